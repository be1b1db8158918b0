/*
 * Gives typed access to a FrameLayout root holding one SwipeFlingAdapterView. inflate builds the
 * tree and hands it to bind. bind requires the frame view to be present and throws, naming its id,
 * when it is not.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.live.uikit.flingswipe.SwipeFlingAdapterView;
import com.cyvivex.hancciar.R;

public final class DemoLayout1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeFlingAdapterView frame;

  /**
   * Private; bind is the only way in.
   */
  private DemoLayout1Binding(@NonNull FrameLayout rootView, @NonNull SwipeFlingAdapterView frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params here; the attach step below needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.demo_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoLayout1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frame;
      SwipeFlingAdapterView frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // Casting the root fails with a ClassCastException if the layout's top view is not a
      // FrameLayout.
      return new DemoLayout1Binding((FrameLayout) rootView, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
