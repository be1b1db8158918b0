/*
 * Wraps the holder_footer layout, whose LinearLayout root has no child views to bind. The inflate
 * overloads inflate the layout and hand the root to bind, which checks only that the root is not
 * null before wrapping it.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class HolderFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HolderFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderFooterBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would touch rootView, and a cast of null succeeds.
    // Without this check, a binding with a null root could be built, so the check keeps getRoot
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any class other than LinearLayout fails this cast with
    // ClassCastException.
    return new HolderFooterBinding((LinearLayout) rootView);
  }
}
