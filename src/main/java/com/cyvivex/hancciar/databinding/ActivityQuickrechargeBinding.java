/*
 * Binds the activity_quickrecharge layout: a LinearLayout root and seven child views, including a
 * RecyclerView and a flyco RoundLinearLayout, become final fields. inflate creates the views and
 * hands the root to bind. bind looks up each id in the order the fields are declared. It either
 * builds the instance through the private constructor or, at the first missing id, throws a
 * NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.cyvivex.hancciar.R;

public final class ActivityQuickrechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aliPayBtn;

  @NonNull
  public final RecyclerView caibeiRechargeListview;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView coinLabel;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Comes from the flyco roundview library rather than being a platform LinearLayout; bind casts
   * to this exact class, so the layout must declare it.
   */
  @NonNull
  public final RoundLinearLayout vipBtn;

  @NonNull
  public final LinearLayout wxPayBtn;

  private ActivityQuickrechargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aliPayBtn, @NonNull RecyclerView caibeiRechargeListview,
      @NonNull ImageView closeBtn, @NonNull TextView coinLabel, @NonNull TextView confirmBtn,
      @NonNull RoundLinearLayout vipBtn, @NonNull LinearLayout wxPayBtn) {
    this.rootView = rootView;
    this.aliPayBtn = aliPayBtn;
    this.caibeiRechargeListview = caibeiRechargeListview;
    this.closeBtn = closeBtn;
    this.coinLabel = coinLabel;
    this.confirmBtn = confirmBtn;
    this.vipBtn = vipBtn;
    this.wxPayBtn = wxPayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickrechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickrechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; this is the view bind
    // expects and getRoot later returns.
    View root = inflater.inflate(R.layout.activity_quickrecharge, parent, false);
    // parent has to be non-null in this branch, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickrechargeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.aliPayBtn;
      LinearLayout aliPayBtn = (LinearLayout) rootView.findViewById(id);
      if (aliPayBtn == null) {
        break missingId;
      }

      id = R.id.caibei_recharge_listview;
      RecyclerView caibeiRechargeListview = (RecyclerView) rootView.findViewById(id);
      if (caibeiRechargeListview == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = (ImageView) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.coinLabel;
      TextView coinLabel = (TextView) rootView.findViewById(id);
      if (coinLabel == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = (TextView) rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.vipBtn;
      RoundLinearLayout vipBtn = (RoundLinearLayout) rootView.findViewById(id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.id.wxPayBtn;
      LinearLayout wxPayBtn = (LinearLayout) rootView.findViewById(id);
      if (wxPayBtn == null) {
        break missingId;
      }

      // Only reached with all seven views found; rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityQuickrechargeBinding((LinearLayout) rootView, aliPayBtn,
          caibeiRechargeListview, closeBtn, coinLabel, confirmBtn, vipBtn, wxPayBtn);
    }
    // Example: with closeBtn absent, the first two lookups succeed, id is R.id.closeBtn, and its
    // full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
