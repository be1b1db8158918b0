/*
 * View binding for the activity_addgreet layout, whose root must be a LinearLayout. Both inflate
 * overloads inflate the layout and hand the root to bind, which looks up addBtn, contentField and
 * countLabel by id and stores them in final fields. If a view is missing, bind throws a
 * NullPointerException naming the first id it could not find.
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

public final class ActivityAddgreetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final EditText contentField;

  @NonNull
  public final TextView countLabel;

  private ActivityAddgreetBinding(@NonNull LinearLayout rootView, @NonNull TextView addBtn,
      @NonNull EditText contentField, @NonNull TextView countLabel) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.contentField = contentField;
    this.countLabel = countLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddgreetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddgreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned; inflating with attach
    // set would return the parent instead.
    View root = inflater.inflate(R.layout.activity_addgreet, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddgreetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id of the
    // view it was searching for.
    missingId: {
      id = R.id.addBtn;
      TextView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.contentField;
      EditText contentField = rootView.findViewById(id);
      if (contentField == null) {
        break missingId;
      }

      id = R.id.countLabel;
      TextView countLabel = rootView.findViewById(id);
      if (countLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAddgreetBinding((LinearLayout) rootView, addBtn, contentField,
          countLabel);
    }
    // Turns the numeric id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
