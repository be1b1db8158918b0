/*
 * Binds the xx_com_cyvivex_xxtlive_apkwcy24_activity_jeklxd3 layout, which has one required
 * TextView, tvTextZzkjri, under a LinearLayout root. Both inflate methods pass the inflated root
 * to bind. bind either finds that view and builds the binding or throws a NullPointerException
 * with the ID's resource name.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

/** Bindings for {@code @layout/xx_com_cyvivex_xxtlive_apkwcy24_activity_jeklxd3.xml}. */
public final class XxComCyvivexXxtliveApkwcy24ActivityJeklxd3Binding implements ViewBinding {
  /**
   * Private root; getRoot returns it, and bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextZzkjri;

  private XxComCyvivexXxtliveApkwcy24ActivityJeklxd3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextZzkjri) {
    this.rootView = rootView;
    this.tvTextZzkjri = tvTextZzkjri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxComCyvivexXxtliveApkwcy24ActivityJeklxd3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxComCyvivexXxtliveApkwcy24ActivityJeklxd3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.xx_com_cyvivex_xxtlive_apkwcy24_activity_jeklxd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxComCyvivexXxtliveApkwcy24ActivityJeklxd3Binding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_text_zzkjri;
      TextView tvTextZzkjri = rootView.findViewById(id);
      if (tvTextZzkjri == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new XxComCyvivexXxtliveApkwcy24ActivityJeklxd3Binding((LinearLayout) rootView,
          tvTextZzkjri);
    }
    // id is R.id.tv_text_zzkjri here, since that is the only lookup done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
