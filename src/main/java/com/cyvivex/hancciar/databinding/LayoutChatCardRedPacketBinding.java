/*
 * Keeps typed references to thirteen children of the layout_chat_card_red_packet layout, whose
 * root is a LinearLayout: two ImageViews, seven TextViews and four containers of different layout
 * classes. The inflate overloads inflate that layout and hand the root to bind. bind resolves the
 * thirteen ids in a fixed order, iv_close first and tv_unit last, and builds the instance only if
 * every one finds a view. Otherwise it throws a NullPointerException naming the first id that
 * failed.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class LayoutChatCardRedPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReward;

  /**
   * Typed as a RelativeLayout, not an ImageView; the lookup for iv_status_no_open casts to that
   * class.
   */
  @NonNull
  public final RelativeLayout ivStatusNoOpen;

  @NonNull
  public final LinearLayout llNumLayout;

  /**
   * Typed as a FrameLayout although looked up under rl_container.
   */
  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final ConstraintLayout rlStatusOpen;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvOpenSubtitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnit;

  private LayoutChatCardRedPacketBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivReward,
      @NonNull RelativeLayout ivStatusNoOpen, @NonNull LinearLayout llNumLayout,
      @NonNull FrameLayout rlContainer, @NonNull ConstraintLayout rlStatusOpen,
      @NonNull TextView tvCoin, @NonNull TextView tvOpenSubtitle, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivReward = ivReward;
    this.ivStatusNoOpen = ivStatusNoOpen;
    this.llNumLayout = llNumLayout;
    this.rlContainer = rlContainer;
    this.rlStatusOpen = rlStatusOpen;
    this.tvCoin = tvCoin;
    this.tvOpenSubtitle = tvOpenSubtitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatCardRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatCardRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching is left to addView, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_card_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns findViewById's generic result to a typed local. A view under one of these
   * ids that has a different class therefore throws ClassCastException at that step instead of
   * taking the missing-id path.
   */
  @NonNull
  public static LayoutChatCardRedPacketBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.iv_status_no_open;
      RelativeLayout ivStatusNoOpen = rootView.findViewById(id);
      if (ivStatusNoOpen == null) {
        break missingId;
      }

      id = R.id.ll_num_layout;
      LinearLayout llNumLayout = rootView.findViewById(id);
      if (llNumLayout == null) {
        break missingId;
      }

      id = R.id.rl_container;
      FrameLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_status_open;
      ConstraintLayout rlStatusOpen = rootView.findViewById(id);
      if (rlStatusOpen == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_open_subtitle;
      TextView tvOpenSubtitle = rootView.findViewById(id);
      if (tvOpenSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast requires the bound root to
      // be a LinearLayout.
      return new LayoutChatCardRedPacketBinding((LinearLayout) rootView, ivClose, ivReward,
          ivStatusNoOpen, llNumLayout, rlContainer, rlStatusOpen, tvCoin, tvOpenSubtitle,
          tvSubTitle, tvTip, tvTitle, tvType, tvUnit);
    }
    // id is set before each lookup, so it names the failing one. With the first eleven views found
    // and tv_type missing, id is R.id.tv_type and tv_unit is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
