/*
 * Shows one image slot in one of two states: a placeholder state with only the add logo visible,
 * or a loaded state with the photo and a remove button visible. Both constructors inflate the same
 * layout and start in the placeholder state. imageLoad switches to the loaded state and stores the
 * URL, while ready and empty switch back and clear it. Clicks on the three child views are
 * forwarded to one OnImageHandlingListener.
 */
package com.cyvivex.hancciar.view.dynamics.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public class ImageLayout extends LinearLayout implements View.OnClickListener{

    /**
     * This interface is used for notification of image adding/removing
     */
    public interface OnImageHandlingListener {
        /**
         * Called when the ready logo is clicked
         */
        void onReadyLogoClicked();

        /**
         * Called when it wants to remove the image
         */
        void onRemoveLogoClicked();

        /**
         * Called when image clicked
         */
        void onImageClicked();
    }

    /**
     * URL of the shown photo. It is null in the placeholder state, so getImageUrl also tells
     * callers whether the slot holds an image.
     */
    private String mImageUrl;

    private ImageView mCloseButton;
    private SimpleDraweeView mPhoto;
    private View mReadyLogo;
    private ImageView mReadyLogoInner;

    /**
     * onClick calls this directly, so it must be set before the child views can receive clicks.
     */
    private OnImageHandlingListener mListener;

    @Override
    public void onClick(View v) {
        if (v == mCloseButton) {
            // The listener is told first, while getImageUrl still returns the URL being removed;
            // ready() clears it afterwards.
            mListener.onRemoveLogoClicked();
            ready();
        } else if (v == mReadyLogo) {
            mListener.onReadyLogoClicked();
        } else if (v == mPhoto) {
            mListener.onImageClicked();
        }
    }

    public void setOnImageHandlingListener(OnImageHandlingListener listener) {
        mListener = listener;
    }

    public ImageLayout(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_question_post_image, this);

        initView();
        ready();
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_question_post_image, this);

        initView();
        ready();
    }

    /**
     * Looks up children of the inflated item_question_post_image layout, so it can only run after
     * inflation.
     */
    private void initView() {
        mCloseButton = (ImageView) findViewById(R.id.post_image_remove);
        mReadyLogo = findViewById(R.id.post_image_ready_logo);
        mReadyLogoInner = (ImageView) findViewById(R.id.post_image_ready_logo_inner);
        mPhoto = (SimpleDraweeView) findViewById(R.id.post_image_selected);
        mCloseButton.setOnClickListener(this);
        mReadyLogo.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
    }

    public void imageLoad(String imageUrl) {
        // The drawee view loads the image from this URI itself; the stored URL is what getImageUrl
        // later returns.
        mPhoto.setImageURI(imageUrl);
        mImageUrl = imageUrl;

        mReadyLogo.setVisibility(GONE);
        mCloseButton.setVisibility(VISIBLE);
        mPhoto.setVisibility(VISIBLE);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void ready() {
        mPhoto.setVisibility(GONE);
        mCloseButton.setVisibility(GONE);
        mReadyLogo.setVisibility(VISIBLE);
        mImageUrl = null;
    }

    /**
     * Same as ready, but it also resets the inner logo icon to the default photo drawable.
     */
    public void empty() {
        mPhoto.setVisibility(GONE);
        mCloseButton.setVisibility(GONE);
        mReadyLogo.setVisibility(VISIBLE);
        mReadyLogoInner.setImageResource(R.drawable.ic_dynamic_photo);
        mImageUrl = null;
    }
}
