/*
 * Starts the server with AppTestSupport, launches the first screen with Screens and reports it. If
 * the latest AlertDialog is showing, it presses that dialog's positive button and reports the
 * screen Screens.next() returns. report gathers the texts of the activity and of its showing
 * dialogs, prints them, and draws all of them into one PNG.
 */
package com.cyvivex.hancciar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start the app"; excluded from the normal test run): launches the
 * manifest's launcher with the server stand-in running, lets the splash run, prints the screen it
 * reaches (activity, visible texts) and draws it into a PNG; then agrees to the consent dialog and
 * does the same for the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Activity screen = Screens.launch();
        report(screen, "1-launch");
        Dialog consent = ShadowAlertDialog.getLatestDialog();
        // Without a showing AlertDialog, only the launch screen is reported.
        if (consent instanceof AlertDialog && consent.isShowing()) {
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            report(Screens.next(), "2-after-consent");
        }
    }

    private static void report(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        List<View> dialogs = new ArrayList<>();
        // Only dialogs that are showing and have a window count, both for the printed texts and
        // for the picture.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                dialogs.add(d.getWindow().getDecorView());
                collect(d.getWindow().getDecorView(), texts);
            }
        }
        // Prints the activity's class name, followed by the number of dialogs on top, if any.
        System.out.println("== screen: " + activity.getClass().getName() + (dialogs.isEmpty() ? "" : " (+" + dialogs.size() + " dialog)"));
        for (String t : texts) {
            System.out.println("   " + t);
        }
        File png = new File(System.getProperty("start.out"), name + ".png");
        try {
            png.getParentFile().mkdirs();
            // Bitmap.createBitmap rejects a zero size, so a view not yet laid out (0 by 0) still
            // gives a 1 by 1 picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Fills the picture with white first, so transparent areas come out white in the PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            for (View d : dialogs) {
                canvas.save();
                // Centres each dialog over the activity: a 1080 by 1920 picture with an 800 by 400
                // dialog moves it by (140, 760).
                canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("   no picture (native graphics could not draw here): " + e);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Newlines become spaces so each text prints on one line; an empty field is listed by
            // its hint in brackets instead.
            if (t.getText().length() > 0) {
                texts.add(t.getText().toString().replace('\n', ' '));
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                texts.add("[" + t.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
