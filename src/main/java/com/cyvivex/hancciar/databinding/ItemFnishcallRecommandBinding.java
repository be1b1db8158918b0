/*
 * Keeps typed references to the children of the item_fnishcall_recommand layout, whose root is a
 * ConstraintLayout holding a SimpleDraweeView, two TextViews and an ImageView. Each inflate
 * overload ends in bind, which resolves the four ids in the order avatarImageView, nameLabel,
 * priceLabel, videoBtn. A completed lookup builds the instance, while the first id that resolves
 * to no view stops the lookup and turns into a NullPointerException.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ItemFnishcallRecommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImageView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ImageView videoBtn;

  private ItemFnishcallRecommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarImageView, @NonNull TextView nameLabel,
      @NonNull TextView priceLabel, @NonNull ImageView videoBtn) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.nameLabel = nameLabel;
    this.priceLabel = priceLabel;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFnishcallRecommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFnishcallRecommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build layout params for the root. Adding to it
    // is done separately, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fnishcall_recommand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFnishcallRecommandBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      SimpleDraweeView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      // The result is assigned to an ImageView, so a view with this id of another class fails with
      // ClassCastException rather than breaking out.
      ImageView videoBtn = rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      return new ItemFnishcallRecommandBinding((ConstraintLayout) rootView, avatarImageView,
          nameLabel, priceLabel, videoBtn);
    }
    // id still holds the failed lookup. With avatarImageView found but nameLabel absent, id is
    // R.id.nameLabel and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
