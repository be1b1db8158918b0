/*
 * Keeps typed references to thirteen views of the item_luck_list layout, whose root is a
 * LinearLayout holding ImageViews, RoundTextViews, nested LinearLayouts, TextViews and a
 * SimpleDraweeView. Both inflate overloads end in bind, which resolves twelve ids one after
 * another and stops at the first that finds no view. The root itself fills two fields, the private
 * rootView returned by getRoot and the public linLuckItem, so callers reach the root through
 * either.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.cyvivex.hancciar.R;

public final class ItemLuckListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsRealPeople;

  @NonNull
  public final ImageView ivLuckHi;

  @NonNull
  public final ImageView ivManSvip;

  @NonNull
  public final ImageView ivManVip;

  /**
   * Typed as RoundTextView even though it is looked up under iv_status.
   */
  @NonNull
  public final RoundTextView ivStatus;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout linLuckItem;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final RoundTextView tvLuckMsg;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final SimpleDraweeView userHead;

  private ItemLuckListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIsRealPeople,
      @NonNull ImageView ivLuckHi, @NonNull ImageView ivManSvip, @NonNull ImageView ivManVip,
      @NonNull RoundTextView ivStatus, @NonNull LinearLayout linLuckItem,
      @NonNull LinearLayout llLabel, @NonNull LinearLayout llPhotos, @NonNull TextView tvAge,
      @NonNull TextView tvCity, @NonNull RoundTextView tvLuckMsg, @NonNull TextView tvNickName,
      @NonNull SimpleDraweeView userHead) {
    this.rootView = rootView;
    this.ivIsRealPeople = ivIsRealPeople;
    this.ivLuckHi = ivLuckHi;
    this.ivManSvip = ivManSvip;
    this.ivManVip = ivManVip;
    this.ivStatus = ivStatus;
    this.linLuckItem = linLuckItem;
    this.llLabel = llLabel;
    this.llPhotos = llPhotos;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvLuckMsg = tvLuckMsg;
    this.tvNickName = tvNickName;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. A true attachToParent adds the root in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_luck_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is assigned to a typed local. A view found under one of these ids but
   * of another class therefore throws ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public static ItemLuckListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_is_real_people;
      ImageView ivIsRealPeople = rootView.findViewById(id);
      if (ivIsRealPeople == null) {
        break missingId;
      }

      id = R.id.iv_luck_hi;
      ImageView ivLuckHi = rootView.findViewById(id);
      if (ivLuckHi == null) {
        break missingId;
      }

      id = R.id.iv_man_svip;
      ImageView ivManSvip = rootView.findViewById(id);
      if (ivManSvip == null) {
        break missingId;
      }

      id = R.id.iv_man_vip;
      ImageView ivManVip = rootView.findViewById(id);
      if (ivManVip == null) {
        break missingId;
      }

      id = R.id.iv_status;
      RoundTextView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.iv_status. The cast also means a root that is not
      // a LinearLayout fails before ll_label is looked up.
      LinearLayout linLuckItem = (LinearLayout) rootView;

      id = R.id.ll_label;
      LinearLayout llLabel = rootView.findViewById(id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_photos;
      LinearLayout llPhotos = rootView.findViewById(id);
      if (llPhotos == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_luck_msg;
      RoundTextView tvLuckMsg = rootView.findViewById(id);
      if (tvLuckMsg == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.user_head;
      SimpleDraweeView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view; the root is passed twice, as rootView
      // and as linLuckItem.
      return new ItemLuckListBinding((LinearLayout) rootView, ivIsRealPeople, ivLuckHi, ivManSvip,
          ivManVip, ivStatus, linLuckItem, llLabel, llPhotos, tvAge, tvCity, tvLuckMsg, tvNickName,
          userHead);
    }
    // With every view up to tv_city found and tv_luck_msg missing, id is R.id.tv_luck_msg and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
