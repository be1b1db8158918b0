/*
 * A screen that sizes an info card to the screen width and scrolls its content to the bottom once
 * shown. Its button decodes the bundled ic_erweima drawable, writes it as a JPEG into a folder
 * under ConstUrl.DEFAULT_PATH, registers the file with MediaStore and the media scanner, and shows
 * a toast for success or failure.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.main.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OfficialAccountsActivity extends BaseActivity
{

    private RelativeLayout mRl_official_info;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_official_accounts ) ;
        setTitleName( "关注公众号" );
        initView();
    }

    private void initView()
    {
        mRl_official_info = findViewById( R.id.rl_official_info );

        // The screen width less 32dp of margin. The card height is that width divided by 1.8. For
        // example, a 1080px screen at density 3 gives 1080 − 96 = 984px wide and (int)(984 / 1.8)
        // = 546px tall.
        int widthPixels = getResources().getDisplayMetrics().widthPixels - UiUtils.dp2px(this,32f);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels / 1.8));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mRl_official_info.setLayoutParams( lp );

        // Posting the scroll makes it run after the current layout pass, when fullScroll can reach
        // the real bottom of the content.
        final ScrollView svResult = findViewById( R.id.svResult );
        //一开始就滑动到最底部
        svResult.post( new Runnable()
        {
            @Override
            public void run()
            {
                svResult.fullScroll( View.FOCUS_DOWN );
            }
        } );
        findViewById( R.id.bt_save ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_erweima);
                // decodeResource returns null when the resource can't be decoded, and that case
                // gets the same failure toast as a failed save.
                if ( bitmap != null )
                {
                    if ( saveImageToGallery( bitmap ) )
                    {
                        MaleToast.showMessage( OfficialAccountsActivity.this, "二维码保存成功" );
                    } else
                    {
                        MaleToast.showMessage( OfficialAccountsActivity.this, "二维码保存失败" );
                    }
                } else
                {
                    MaleToast.showMessage( OfficialAccountsActivity.this, "二维码保存失败" );
                }

            }
        } );
    }

    /**
     * 保存图片到图库
     *
     * @param bmp
     */
    public boolean saveImageToGallery(Bitmap bmp) {
        String fileDirectory = ConstUrl.DEFAULT_PATH + File.separator + "倾声";
        File appDir = new File(fileDirectory);
        // mkdir creates only the last folder level and its result is not checked. If the folder
        // can't be made, the FileOutputStream below throws and the method returns false.
        if (!appDir.exists()) {
            // 创建路径
            appDir.mkdir();
        }

        // 生成文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // The name is the current time in milliseconds, so two saves in the same millisecond would
        // use the same file.
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. Only this compress result decides the
            // return value, and the gallery steps below run even if it is false.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //更新数据库
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            // The line above copies the file into MediaStore. The scan broadcast then targets the
            // file's own URI so gallery apps pick up the copy on disk.
            Uri uri = Uri.fromFile(file);
            //发送广播，通知刷新图库的显示
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            return isSuccess;
        } catch (IOException e) {
            // An IOException from writing or from insertImage ends here, and the method returns
            // false.
            e.printStackTrace();
        }

        return false;
    }
}
