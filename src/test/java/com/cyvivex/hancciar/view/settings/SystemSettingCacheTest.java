/*
 * Checks that settings shows the total size of the app's internal and external cache directories
 * and that confirming the clear action empties both. Real files are written into the directories,
 * and DataCleanManager.getTotalCacheSize is also called directly to check the totals.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.DataCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings shows the size of the app's caches (DataCleanManager) and clears them on request. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingCacheTest {

    @Test
    public void settingsShowsTheCacheSizeAndClearingEmptiesBothCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 1024 bytes here plus 2048 in a nested folder of the external cache make 3072 bytes,
        // shown as "3.00K"; the nested folder shows subfolders are counted.
        write(new File(app.getCacheDir(), "a.bin"), 1024);
        File nested = new File(app.getExternalCacheDir(), "images");
        nested.mkdirs();
        write(new File(nested, "b.bin"), 2048);

        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.system_setting_clean_data_text);
        assertEquals("3.00K", size.getText().toString());

        activity.findViewById(R.id.system_setting_clean_data).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.base_message_positive_button).performClick();
        // After the dialog is confirmed, the label and the computed total both read "0M".
        assertEquals("0M", size.getText().toString());
        assertEquals("0M", DataCleanManager.getTotalCacheSize(app));
        // Clearing empties the cache directory but leaves the directory itself in place.
        assertTrue(app.getCacheDir().isDirectory());

        // 2 * 1024 * 1024 = 2097152 bytes, reported as "2.00M", which shows the unit changing from
        // K to M.
        write(new File(app.getCacheDir(), "big.bin"), 2 * 1024 * 1024);
        assertEquals("2.00M", DataCleanManager.getTotalCacheSize(app));
    }

    /**
     * Writes size zero bytes, so only the length affects the cache total.
     */
    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
