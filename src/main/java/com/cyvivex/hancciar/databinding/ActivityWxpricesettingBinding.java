/*
 * Holds final references to a LinearLayout root and four of its views: three TextViews and one
 * EditText. inflate builds the tree from the layout and hands it to bind. bind looks the views up
 * in a fixed order and either returns a binding with all of them or throws, naming the first one
 * it could not find.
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

public final class ActivityWxpricesettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView limitLabel;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText priceField;

  @NonNull
  public final TextView saveBtn;

  /**
   * Private, so every instance comes from bind after all four views were found.
   */
  private ActivityWxpricesettingBinding(@NonNull LinearLayout rootView, @NonNull TextView limitLabel,
      @NonNull TextView name, @NonNull EditText priceField, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.limitLabel = limitLabel;
    this.name = name;
    this.priceField = priceField;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxpricesettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxpricesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params from it; attaching happens in
    // the next step, and a null parent with attachToParent true throws a NullPointerException on
    // addView.
    View root = inflater.inflate(R.layout.activity_wxpricesetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxpricesettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves the id of the failing view behind; if
    // priceField is absent, id is R.id.priceField and the message names it.
    missingId: {
      id = R.id.limitLabel;
      TextView limitLabel = rootView.findViewById(id);
      if (limitLabel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.priceField;
      EditText priceField = rootView.findViewById(id);
      if (priceField == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      return new ActivityWxpricesettingBinding((LinearLayout) rootView, limitLabel, name,
          priceField, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
