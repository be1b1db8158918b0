/*
 * Holds typed references to the two required views of the fragment_setting_common layout, a
 * RecyclerView and a RoundLinearLayout, under a LinearLayout root. The inflate overloads inflate
 * the layout and hand its root to bind. bind checks lin_my_list and then ll_certification, and
 * throws a NullPointerException naming the first one it cannot find. Only a fully resolved lookup
 * reaches the private constructor, so both fields are non-null.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.cyvivex.hancciar.R;

public final class FragmentSettingCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linMyList;

  @NonNull
  public final RoundLinearLayout llCertification;

  private FragmentSettingCommonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView linMyList, @NonNull RoundLinearLayout llCertification) {
    this.rootView = rootView;
    this.linMyList = linMyList;
    this.llCertification = llCertification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with false so it returns the layout root rather than the parent;
    // attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_setting_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lin_my_list;
      RecyclerView linMyList = rootView.findViewById(id);
      if (linMyList == null) {
        break missingId;
      }

      id = R.id.ll_certification;
      RoundLinearLayout llCertification = rootView.findViewById(id);
      if (llCertification == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails this cast with ClassCastException
      // even when both ids are present.
      return new FragmentSettingCommonBinding((LinearLayout) rootView, linMyList, llCertification);
    }
    // getResourceName gives the package:type/entry form, so a missing list is reported as
    // com.cyvivex.hancciar:id/lin_my_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
