/*
 * Binds the activity_greetingsetting layout, a LinearLayout root with three RelativeLayout
 * children, into an object with a final field per child. inflate builds the tree and passes it to
 * bind, which checks the three children in order and throws a NullPointerException naming the
 * first missing id. A binding is created only when all three exist.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityGreetingsettingBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three fields are RelativeLayout containers rather than Button widgets, so listeners are
   * attached to the whole container.
   */
  @NonNull
  public final RelativeLayout photoBtn;

  @NonNull
  public final RelativeLayout textBtn;

  @NonNull
  public final RelativeLayout voiceBtn;

  private ActivityGreetingsettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout photoBtn, @NonNull RelativeLayout textBtn,
      @NonNull RelativeLayout voiceBtn) {
    this.rootView = rootView;
    this.photoBtn = photoBtn;
    this.textBtn = textBtn;
    this.voiceBtn = voiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetingsettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching waits for the check below.
    View root = inflater.inflate(R.layout.activity_greetingsetting, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingsettingBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.photoBtn;
      RelativeLayout photoBtn = rootView.findViewById(id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.textBtn;
      RelativeLayout textBtn = rootView.findViewById(id);
      if (textBtn == null) {
        break missingId;
      }

      id = R.id.voiceBtn;
      RelativeLayout voiceBtn = rootView.findViewById(id);
      if (voiceBtn == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityGreetingsettingBinding((LinearLayout) rootView, photoBtn, textBtn,
          voiceBtn);
    }
    // When textBtn and voiceBtn are both missing, the message ends in id/textBtn, since textBtn is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
