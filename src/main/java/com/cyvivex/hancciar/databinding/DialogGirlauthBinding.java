/*
 * Binds the dialog_girlauth layout, whose root must be a RelativeLayout, to three typed view
 * fields. inflate inflates the layout and passes the root to bind. bind finds closeBtn, realBtn
 * and tvClose in that order and throws with the name of the first ID it cannot find, so a returned
 * binding has no null fields.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class DialogGirlauthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView realBtn;

  @NonNull
  public final TextView tvClose;

  private DialogGirlauthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView realBtn, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.realBtn = realBtn;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGirlauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGirlauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams that suit that
    // parent; addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_girlauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGirlauthBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.realBtn;
      TextView realBtn = rootView.findViewById(id);
      if (realBtn == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // all three IDs were found.
      return new DialogGirlauthBinding((RelativeLayout) rootView, closeBtn, realBtn, tvClose);
    }
    // Example: if closeBtn and realBtn are found but tvClose is not, id still equals R.id.tvClose
    // here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
