/*
 * Keeps typed references to the children of the item_auto_poll layout: a LinearLayout root, two
 * SimpleDraweeView avatars and one TextView. Both inflate overloads inflate that layout and pass
 * the root to bind, and bind can also be called on a view inflated elsewhere. bind looks the
 * children up in a fixed order and either returns a filled instance or throws a
 * NullPointerException naming the first id it could not find.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ItemAutoPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivSpeedAvatar1;

  @NonNull
  public final SimpleDraweeView ivSpeedAvatar2;

  @NonNull
  public final TextView tvAutoPoll;

  private ItemAutoPollBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivSpeedAvatar1, @NonNull SimpleDraweeView ivSpeedAvatar2,
      @NonNull TextView tvAutoPoll) {
    this.rootView = rootView;
    this.ivSpeedAvatar1 = ivSpeedAvatar1;
    this.ivSpeedAvatar2 = ivSpeedAvatar2;
    this.tvAutoPoll = tvAutoPoll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root's layout_ attributes be
    // resolved through parent while attachment stays under this method's control. A true
    // attachToParent needs a non-null parent for the next line.
    View root = inflater.inflate(R.layout.item_auto_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoPollBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_speed_avatar1;
      SimpleDraweeView ivSpeedAvatar1 = rootView.findViewById(id);
      if (ivSpeedAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_speed_avatar2;
      SimpleDraweeView ivSpeedAvatar2 = rootView.findViewById(id);
      if (ivSpeedAvatar2 == null) {
        break missingId;
      }

      id = R.id.tv_auto_poll;
      TextView tvAutoPoll = rootView.findViewById(id);
      if (tvAutoPoll == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the bound root to be a
      // LinearLayout.
      return new ItemAutoPollBinding((LinearLayout) rootView, ivSpeedAvatar1, ivSpeedAvatar2,
          tvAutoPoll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
