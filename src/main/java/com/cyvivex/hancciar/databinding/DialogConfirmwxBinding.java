/*
 * Gives typed access to a LinearLayout root and three TextViews: cancelBtn, confirmBtn and
 * wxIdLabel. inflate creates the views from the layout, and bind finds them by id. bind returns a
 * binding holding all three or throws for the first id with no matching view.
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

public final class DialogConfirmwxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView wxIdLabel;

  /**
   * Private; reached only through bind, once all three lookups have returned non-null views.
   */
  private DialogConfirmwxBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull TextView wxIdLabel) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.wxIdLabel = wxIdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmwxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmwxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; only the attach step below requires it.
    View root = inflater.inflate(R.layout.dialog_confirmwx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmwxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.wxIdLabel;
      TextView wxIdLabel = rootView.findViewById(id);
      if (wxIdLabel == null) {
        break missingId;
      }

      // Root cast to LinearLayout; any other root type throws a ClassCastException.
      return new DialogConfirmwxBinding((LinearLayout) rootView, cancelBtn, confirmBtn, wxIdLabel);
    }
    // Converts the int id left by the failed lookup into its resource name, such as one ending in
    // wxIdLabel when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
