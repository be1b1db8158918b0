/*
 * Binds popwindow_greetingtip, which has a single required TextView, tipLabel, under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind finds tipLabel
 * and wraps it together with the root, or throws a NullPointerException naming the tipLabel ID if
 * it is absent.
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

/** Bindings for {@code @layout/popwindow_greetingtip.xml}. */
public final class PopwindowGreetingtipBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outer element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipLabel;

  private PopwindowGreetingtipBinding(@NonNull LinearLayout rootView, @NonNull TextView tipLabel) {
    this.rootView = rootView;
    this.tipLabel = tipLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowGreetingtipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowGreetingtipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only sets the root's layout params; attaching happens below and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.popwindow_greetingtip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowGreetingtipBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.tipLabel;
      TextView tipLabel = rootView.findViewById(id);
      if (tipLabel == null) {
        break missingId;
      }

      return new PopwindowGreetingtipBinding((LinearLayout) rootView, tipLabel);
    }
    // id can only be R.id.tipLabel here, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
