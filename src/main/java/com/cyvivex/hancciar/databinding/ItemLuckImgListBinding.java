/*
 * Keeps typed references to the two children of the item_luck_img_list layout, an ImageView and a
 * RoundAngleImageView, under a RelativeLayout root. The inflate overloads inflate that layout and
 * delegate to bind, which resolves iv_luck_play and then iv_photo and fails on the first one
 * missing.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.RoundAngleImageView;

public final class ItemLuckImgListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLuckPlay;

  @NonNull
  public final RoundAngleImageView ivPhoto;

  private ItemLuckImgListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLuckPlay,
      @NonNull RoundAngleImageView ivPhoto) {
    this.rootView = rootView;
    this.ivLuckPlay = ivLuckPlay;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckImgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below rather than by the inflater, so true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_luck_img_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckImgListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_luck_play;
      ImageView ivLuckPlay = rootView.findViewById(id);
      if (ivLuckPlay == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      RoundAngleImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; bind on any other root type
      // throws ClassCastException here.
      return new ItemLuckImgListBinding((RelativeLayout) rootView, ivLuckPlay, ivPhoto);
    }
    // With iv_luck_play present and iv_photo missing, id is R.id.iv_photo here, so the exception
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
