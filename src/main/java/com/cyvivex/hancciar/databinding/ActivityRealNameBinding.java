/*
 * Binds the activity_real_name layout: its LinearLayout root and three required children, two
 * EditTexts and a TextView, become final fields. bind finds them by id in turn and throws a
 * NullPointerException naming the first id not found; inflate creates the view tree and forwards
 * its root to bind.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityRealNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * edIdNum and edName only reference the EditTexts; this class reads or checks nothing in them.
   */
  @NonNull
  public final EditText edIdNum;

  @NonNull
  public final EditText edName;

  @NonNull
  public final TextView tvCommit;

  private ActivityRealNameBinding(@NonNull LinearLayout rootView, @NonNull EditText edIdNum,
      @NonNull EditText edName, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.edIdNum = edIdNum;
    this.edName = edName;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_id_num;
      EditText edIdNum = (EditText) rootView.findViewById(id);
      if (edIdNum == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = (EditText) rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = (TextView) rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // All three views were found; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityRealNameBinding((LinearLayout) rootView, edIdNum, edName, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
