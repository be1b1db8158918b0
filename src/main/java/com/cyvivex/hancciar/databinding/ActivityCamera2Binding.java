/*
 * Wraps the activity_camera2 layout in one object whose public fields hold its views, so callers
 * look each view up only once. Both inflate overloads end in bind, which finds the four views
 * under the root in a fixed order and builds the binding only when every one is present. The first
 * view that is absent stops the lookup with an exception, and the root itself must be a
 * RelativeLayout because bind casts it.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityCamera2Binding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it as a RelativeLayout instead of a plain View, so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnTakePic;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final SurfaceView surfaceView;

  private ActivityCamera2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnTakePic, @NonNull TextView cancelBtn,
      @NonNull RelativeLayout rlBottom, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnTakePic = btnTakePic;
    this.cancelBtn = cancelBtn;
    this.rlBottom = rlBottom;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built against it; attaching is
    // left to the step below, after inflation ends.
    View root = inflater.inflate(R.layout.activity_camera2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamera2Binding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btnTakePic;
      ImageButton btnTakePic = rootView.findViewById(id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityCamera2Binding((RelativeLayout) rootView, btnTakePic, cancelBtn, rlBottom,
          surfaceView);
    }
    // getResourceName yields the full resource name, so a missing cancelBtn gives a message ending
    // in id/cancelBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
