/*
 * Loads an image from the "url" intent extra with Glide and shows it after rebuilding it strip by
 * strip. The loaded bitmap is re-encoded as PNG and read back through a BitmapRegionDecoder in
 * bands 3000 pixels high. The bands are drawn top to bottom onto a new bitmap of the same size,
 * and that bitmap is set on the image view.
 */
package com.cyvivex.hancciar.view.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LongImageActivity extends BaseActivity {
    private ImageView mImageView1;
    /**
     * Reused for every region decoded, so its bounds are reset before each decodeRegion call.
     */
    private Rect mRect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.long_image_activity);
        setTitleName("来电提醒");
        mImageView1 = findViewById(R.id.iv_big);

        String url =getIntent().getStringExtra("url");
        mRect = new Rect();
        // setBitmapToImg runs only when Glide delivers the bitmap; nothing is shown before then.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setBitmapToImg(resource);
            }
        });

    }


        /**
         * The region decoder reads the PNG bytes, not the bitmap, so the image is compressed first
         * and then decoded band by band.
         */
        private void setBitmapToImg(Bitmap bitmap){
            try {
                Bitmap tempBitmap;
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                //png类型
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(os.toByteArray()), true);
                // Bitmap region decoder的使用非常简单，BitmapRegionDecoder的到之后，通过调用decodeRegion传递一个区域给它就可以了，有多少区域就解析多少次

                int width = decoder.getWidth();
                int height = decoder.getHeight();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 假定以3000为高范围一次解析，要知道要解析多少次
                int radix = height/3000;
                int remainder = height%3000;
                List<Bitmap> bitmaps = new ArrayList<>();
                // An image under 3000 pixels high is drawn as the loaded bitmap itself, with no
                // decoded band.
                if(radix<= 0)
                    bitmaps.add(bitmap);
                else{
                    for(int i=0;i<radix;i++){
                        mRect.set(0,3000*i,width,3000*(i+1));
                        tempBitmap = decoder.decodeRegion(mRect, options);
                        bitmaps.add(tempBitmap);
                    }

                    if(remainder > 0){
                        mRect.set(0,3000*radix,width,height);
                        tempBitmap = decoder.decodeRegion(mRect, options);
                        bitmaps.add(tempBitmap);
                    }
                }
                // The bands are independent bitmaps, so the decoder can be released before they
                // are drawn.
                decoder.recycle();
                // It has the same width and height as the decoded image, so the bands stacked by
                // their own heights fill it exactly.
                Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);

                Paint paint = new Paint();
                // 将分段的bitmap拼接起来
                int left=0;int top= 0;

                for(int i= 0;i<bitmaps.size();i++){
                    Bitmap b = bitmaps.get(i);

                    canvas.drawBitmap(b, left, top, paint);
                    // top advances by each band's real height, so a shorter last band still lands
                    // directly under the one before it.
                    top += b.getHeight();
                    // Each decoded piece is recycled as soon as it has been drawn into newBitmap; a
                    // short image is Glide's own bitmap, which Glide still holds.
                    if (b != bitmap) {
                        b.recycle();
                    }
                }
                mImageView1.setImageBitmap(newBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
}
