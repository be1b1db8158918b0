/*
 * Holds the views of one photo slot: a normal photo, a header photo, an empty placeholder, a
 * delete button and an add selector. InfoEditPhotoRecyclerAdapter switches their visibility for
 * each entry it binds.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.ViewHolder;

public class InfoEditPhotoHolder extends ViewHolder {
    SimpleDraweeView mPhotoView;
    /**
     * The adapter uses this instead of mPhotoView only for a photo at position 0.
     */
    SimpleDraweeView mHeadPhotoView;
    View mEmptyView;
    View mDeleteView;
    View mSelectorView;

    public InfoEditPhotoHolder(Context context, View itemView) {
        super(context, itemView);
        mPhotoView = (SimpleDraweeView) itemView.findViewById(R.id.info_edit_photo_normal);
        mHeadPhotoView = (SimpleDraweeView) itemView.findViewById(R.id.info_edit_photo_header);
        mEmptyView = itemView.findViewById(R.id.info_edit_photo_empty);
        mDeleteView = itemView.findViewById(R.id.info_edit_photo_delete);
        mSelectorView = itemView.findViewById(R.id.info_edit_photo_selector);
    }
}
