/*
 * Binds layout_select_type and exposes two RelativeLayout rows, their two text views and a cancel
 * TextView. inflate builds the view tree and passes it to bind. bind finds the five views by ID in
 * order and builds the binding only when all exist; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

/** Bindings for {@code @layout/layout_select_type.xml}. */
public final class LayoutSelectTypeBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to LinearLayout, so the layout's outer element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSelect1;

  @NonNull
  public final RelativeLayout rlSelect2;

  @NonNull
  public final TextView tvSelectCancel;

  @NonNull
  public final TextView tvSelectText1;

  @NonNull
  public final TextView tvSelectText2;

  /**
   * Private, so instances come only from bind, where every argument has already been checked for
   * null.
   */
  private LayoutSelectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSelect1, @NonNull RelativeLayout rlSelect2,
      @NonNull TextView tvSelectCancel, @NonNull TextView tvSelectText1,
      @NonNull TextView tvSelectText2) {
    this.rootView = rootView;
    this.rlSelect1 = rlSelect1;
    this.rlSelect2 = rlSelect2;
    this.tvSelectCancel = tvSelectCancel;
    this.tvSelectText1 = tvSelectText1;
    this.tvSelectText2 = tvSelectText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by the next step when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters only for the error: if rl_select1 is absent, its name is reported even when
      // later views are missing too.
      id = R.id.rl_select1;
      RelativeLayout rlSelect1 = rootView.findViewById(id);
      if (rlSelect1 == null) {
        break missingId;
      }

      id = R.id.rl_select2;
      RelativeLayout rlSelect2 = rootView.findViewById(id);
      if (rlSelect2 == null) {
        break missingId;
      }

      id = R.id.tv_select_cancel;
      TextView tvSelectCancel = rootView.findViewById(id);
      if (tvSelectCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_text1;
      TextView tvSelectText1 = rootView.findViewById(id);
      if (tvSelectText1 == null) {
        break missingId;
      }

      id = R.id.tv_select_text2;
      TextView tvSelectText2 = rootView.findViewById(id);
      if (tvSelectText2 == null) {
        break missingId;
      }

      return new LayoutSelectTypeBinding((LinearLayout) rootView, rlSelect1, rlSelect2,
          tvSelectCancel, tvSelectText1, tvSelectText2);
    }
    // Uses the ID left in id by the step whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
