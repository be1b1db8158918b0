/*
 * Keeps typed references to the children of the item_poster_save layout, a ConstraintLayout root
 * with two SimpleDraweeViews and a Guideline. It looks up the same three ids as ItemPosterBinding,
 * banner_image, guideLine and qrImageView, but inflates its own layout, so the two classes bind
 * different view trees. Both inflate overloads end in bind, which stops at the first id without a
 * view.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ItemPosterSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final SimpleDraweeView qrImageView;

  private ItemPosterSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView bannerImage, @NonNull Guideline guideLine,
      @NonNull SimpleDraweeView qrImageView) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.guideLine = guideLine;
    this.qrImageView = qrImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent at this step. The root is attached below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_poster_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterSaveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner_image;
      SimpleDraweeView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      // The lookup searches rootView and its descendants, so a qrImageView id anywhere in the tree
      // satisfies it.
      SimpleDraweeView qrImageView = rootView.findViewById(id);
      if (qrImageView == null) {
        break missingId;
      }

      return new ItemPosterSaveBinding((ConstraintLayout) rootView, bannerImage, guideLine,
          qrImageView);
    }
    // With banner_image and guideLine found but qrImageView absent, id is R.id.qrImageView and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
