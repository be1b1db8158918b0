/*
 * Displays one image from a URL in a zoomable PhotoDraweeView. newInstance stores the URL in the
 * fragment arguments, onCreate reads it back, and onCreateView loads it through a Fresco
 * controller. When the final image arrives, the view is given the decoded width and height so that
 * zooming works with the image's real size.
 */
package com.cyvivex.hancciar.view.dynamics.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyvivex.hancciar.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImageSlideFragment extends Fragment {

    private PhotoDraweeView imageView;
    private String mUrl;

    /**
     * Keeping the URL in the arguments bundle lets the fragment get it back after the system
     * recreates it, which a constructor parameter would not allow.
     */
    public static ImageSlideFragment newInstance(String url){
        ImageSlideFragment fragment = new ImageSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was created through newInstance, so other
        // creation paths would fail here.
        mUrl = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_image_display, container, false);
        ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(mUrl))
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public String getName() {
                        return super.getName();
                    }

                    @Override
                    public CloseableReference<Bitmap> process(
                            Bitmap sourceBitmap,
                            PlatformBitmapFactory bitmapFactory) {
                        CloseableReference<Bitmap> bitmapRef = null;

                        // Height and width are ints, so the quotient is an integer: 300x200 gives
                        // 1 and takes the else branch, while 200x500 gives 2 and is scaled, so in
                        // practice only images at least twice as tall as wide count.
                        if (1.5 < (sourceBitmap.getHeight() / sourceBitmap.getWidth())) {
                            //缩放
                            int  viewWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                            // Evaluated left to right as (height*screenWidth)/width*2; e.g.
                            // 1000x2000 on a 1080-pixel-wide screen gives 2000*1080/1000*2 = 4320.
                            int viewHeight = sourceBitmap.getHeight() * viewWidth / sourceBitmap.getWidth()*2;
                            Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, viewWidth, viewHeight, true);

                            bitmapRef = bitmapFactory.createBitmap(bitmap);
                            // The scaled intermediate bitmap is recycled once the factory has
                            // created the bitmap that is returned.
                            bitmap.recycle();
                        } else {
                            bitmapRef = bitmapFactory.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                        }

                        return CloseableReference.cloneOrNull(bitmapRef);
                    }
                })
                .build();

        imageView = (PhotoDraweeView) contentView.findViewById(R.id.image_display_image_photo);

        PipelineDraweeControllerBuilder builder = Fresco
                .newDraweeControllerBuilder();
        builder.setUri(mUrl);
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        builder.setOldController(imageView.getController());
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Without image info there is no size to give the view, so it is left as it is.
                if (imageInfo == null) {
                    return;
                }
                if (imageView != null) {

                    if (1.5 < (imageInfo.getHeight() / imageInfo.getWidth())) {
                        getActivity().getResources().getDisplayMetrics();
                        // Both branches call update with the decoded width and height.
                        imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    } else {
                        imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            }
        });
        imageView.setController(builder.build());

        return contentView;
    }
}
