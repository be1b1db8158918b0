/*
 * View binding for the activity_caibei_recharge layout, whose root is a RelativeLayout. inflate
 * creates the view tree and calls bind, which fetches sixteen views by id. These include the
 * confirm button, the hint and pay texts, the amount RecyclerView, the two payment rows with their
 * check icons and labels, the back and record-detail labels, and several container layouts.
 * Lookups stop at the first missing id, and bind throws a NullPointerException naming it. When all
 * are found, every view is kept in a final field for the screen to use directly.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityCaibeiRechargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button caibeiRechargeConfirmButton;

  @NonNull
  public final ImageView caibeiRechargeConfirmWeixin;

  @NonNull
  public final TextView caibeiRechargeHint;

  @NonNull
  public final LinearLayout caibeiRechargeLayout;

  @NonNull
  public final RecyclerView caibeiRechargeListview;

  @NonNull
  public final TextView caibeiRechargePay;

  @NonNull
  public final LinearLayout caibeiRechargeTitle;

  @NonNull
  public final ImageView ivRechargeSure1;

  @NonNull
  public final ImageView ivRechargeSure2;

  @NonNull
  public final RelativeLayout llRechargeAlipay;

  @NonNull
  public final LinearLayout llRechargeWay;

  @NonNull
  public final RelativeLayout llRechargeWeixin;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvRechargeAlipay;

  @NonNull
  public final TextView tvRechargeWeixin;

  @NonNull
  public final TextView tvRecordDetail;

  /**
   * Only bind calls this constructor, once every lookup has returned a non-null view, so no field
   * is ever null.
   */
  private ActivityCaibeiRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button caibeiRechargeConfirmButton,
      @NonNull ImageView caibeiRechargeConfirmWeixin, @NonNull TextView caibeiRechargeHint,
      @NonNull LinearLayout caibeiRechargeLayout, @NonNull RecyclerView caibeiRechargeListview,
      @NonNull TextView caibeiRechargePay, @NonNull LinearLayout caibeiRechargeTitle,
      @NonNull ImageView ivRechargeSure1, @NonNull ImageView ivRechargeSure2,
      @NonNull RelativeLayout llRechargeAlipay, @NonNull LinearLayout llRechargeWay,
      @NonNull RelativeLayout llRechargeWeixin, @NonNull TextView tvBack,
      @NonNull TextView tvRechargeAlipay, @NonNull TextView tvRechargeWeixin,
      @NonNull TextView tvRecordDetail) {
    this.rootView = rootView;
    this.caibeiRechargeConfirmButton = caibeiRechargeConfirmButton;
    this.caibeiRechargeConfirmWeixin = caibeiRechargeConfirmWeixin;
    this.caibeiRechargeHint = caibeiRechargeHint;
    this.caibeiRechargeLayout = caibeiRechargeLayout;
    this.caibeiRechargeListview = caibeiRechargeListview;
    this.caibeiRechargePay = caibeiRechargePay;
    this.caibeiRechargeTitle = caibeiRechargeTitle;
    this.ivRechargeSure1 = ivRechargeSure1;
    this.ivRechargeSure2 = ivRechargeSure2;
    this.llRechargeAlipay = llRechargeAlipay;
    this.llRechargeWay = llRechargeWay;
    this.llRechargeWeixin = llRechargeWeixin;
    this.tvBack = tvBack;
    this.tvRechargeAlipay = tvRechargeAlipay;
    this.tvRechargeWeixin = tvRechargeWeixin;
    this.tvRecordDetail = tvRecordDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaibeiRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaibeiRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the RelativeLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.activity_caibei_recharge, parent, false);
    if (attachToParent) {
      // The layout is added to parent only when asked to, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaibeiRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup below sets id before calling findViewById, so a break leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.caibei_recharge_confirm_button;
      Button caibeiRechargeConfirmButton = rootView.findViewById(id);
      if (caibeiRechargeConfirmButton == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_confirm_weixin;
      ImageView caibeiRechargeConfirmWeixin = rootView.findViewById(id);
      if (caibeiRechargeConfirmWeixin == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_hint;
      TextView caibeiRechargeHint = rootView.findViewById(id);
      if (caibeiRechargeHint == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_layout;
      LinearLayout caibeiRechargeLayout = rootView.findViewById(id);
      if (caibeiRechargeLayout == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_listview;
      // The list view is typed as RecyclerView; the element with this id must be a RecyclerView or
      // a subclass of it.
      RecyclerView caibeiRechargeListview = rootView.findViewById(id);
      if (caibeiRechargeListview == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_pay;
      TextView caibeiRechargePay = rootView.findViewById(id);
      if (caibeiRechargePay == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_title;
      LinearLayout caibeiRechargeTitle = rootView.findViewById(id);
      if (caibeiRechargeTitle == null) {
        break missingId;
      }

      // The two check icons are fetched one after the other; if either is missing, that view's
      // name is reported.
      id = R.id.iv_recharge_sure1;
      ImageView ivRechargeSure1 = rootView.findViewById(id);
      if (ivRechargeSure1 == null) {
        break missingId;
      }

      id = R.id.iv_recharge_sure2;
      ImageView ivRechargeSure2 = rootView.findViewById(id);
      if (ivRechargeSure2 == null) {
        break missingId;
      }

      id = R.id.ll_recharge_alipay;
      // findViewById casts to the declared type, so this id must belong to a RelativeLayout, not a
      // LinearLayout, or a ClassCastException is thrown.
      RelativeLayout llRechargeAlipay = rootView.findViewById(id);
      if (llRechargeAlipay == null) {
        break missingId;
      }

      id = R.id.ll_recharge_way;
      // This container is a LinearLayout while the two payment rows inside the same lookup list
      // are RelativeLayouts; each cast must match its layout element.
      LinearLayout llRechargeWay = rootView.findViewById(id);
      if (llRechargeWay == null) {
        break missingId;
      }

      id = R.id.ll_recharge_weixin;
      RelativeLayout llRechargeWeixin = rootView.findViewById(id);
      if (llRechargeWeixin == null) {
        break missingId;
      }

      id = R.id.tv_back;
      // tv_back is the same R.id constant the bank binding uses; the lookup searches only this
      // root, so each layout resolves its own view.
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_recharge_alipay;
      TextView tvRechargeAlipay = rootView.findViewById(id);
      if (tvRechargeAlipay == null) {
        break missingId;
      }

      id = R.id.tv_recharge_weixin;
      TextView tvRechargeWeixin = rootView.findViewById(id);
      if (tvRechargeWeixin == null) {
        break missingId;
      }

      id = R.id.tv_record_detail;
      // This is the last lookup; if it succeeds, all sixteen views are present.
      TextView tvRecordDetail = rootView.findViewById(id);
      if (tvRecordDetail == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // RelativeLayout.
      return new ActivityCaibeiRechargeBinding((RelativeLayout) rootView,
          caibeiRechargeConfirmButton, caibeiRechargeConfirmWeixin, caibeiRechargeHint,
          caibeiRechargeLayout, caibeiRechargeListview, caibeiRechargePay, caibeiRechargeTitle,
          ivRechargeSure1, ivRechargeSure2, llRechargeAlipay, llRechargeWay, llRechargeWeixin,
          tvBack, tvRechargeAlipay, tvRechargeWeixin, tvRecordDetail);
    }
    // Resolves the missing id to its resource name for the message, so only the first absent view
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
