/*
 * Binds the dialog_poster layout to typed fields, among them an MZBannerView from an external UI
 * kit and a Guideline. The inflate methods inflate the layout and pass the root to bind. bind
 * looks up six IDs in a fixed order and builds the binding only when all of them are present;
 * otherwise it throws with the resource name of the first missing ID. The root is kept as a
 * ConstraintLayout and returned by getRoot.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.live.uikit.mzbanner.MZBannerView;
import com.cyvivex.hancciar.R;

public final class DialogPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MZBannerView banner;

  @NonNull
  public final FrameLayout bannerCotnainer;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView closeBtn;

  /**
   * A Guideline is a ConstraintLayout helper view, but it is required here like the visible views,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView saveBtn;

  private DialogPosterBinding(@NonNull ConstraintLayout rootView, @NonNull MZBannerView banner,
      @NonNull FrameLayout bannerCotnainer, @NonNull ImageView cancelBtn,
      @NonNull ImageView closeBtn, @NonNull Guideline guideLine, @NonNull ImageView saveBtn) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCotnainer = bannerCotnainer;
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.guideLine = guideLine;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any addView has already happened, so if bind throws, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      // The result is cast to MZBannerView, so a different view class under this ID throws
      // ClassCastException instead of being reported as missing.
      MZBannerView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerCotnainer;
      FrameLayout bannerCotnainer = rootView.findViewById(id);
      if (bannerCotnainer == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      ImageView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      return new DialogPosterBinding((ConstraintLayout) rootView, banner, bannerCotnainer,
          cancelBtn, closeBtn, guideLine, saveBtn);
    }
    // Only the first missing ID is named: for example, with banner present and bannerCotnainer
    // absent, id equals R.id.bannerCotnainer when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
