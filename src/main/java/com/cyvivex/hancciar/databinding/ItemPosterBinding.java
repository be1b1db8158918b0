/*
 * Keeps typed references to the children of the item_poster layout: a ConstraintLayout root with
 * two SimpleDraweeViews and a Guideline. Both inflate overloads inflate that layout and pass the
 * root to bind, which resolves banner_image, guideLine and qrImageView in that order and throws on
 * the first one it cannot find.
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

public final class ItemPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView bannerImage;

  /**
   * A Guideline is a ConstraintLayout helper that takes part in layout but draws nothing. Exposing
   * it lets code read or move its position.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final SimpleDraweeView qrImageView;

  private ItemPosterBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by the addView call, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterBinding bind(@NonNull View rootView) {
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
      SimpleDraweeView qrImageView = rootView.findViewById(id);
      if (qrImageView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the bound root to be a
      // ConstraintLayout.
      return new ItemPosterBinding((ConstraintLayout) rootView, bannerImage, guideLine,
          qrImageView);
    }
    // If banner_image is found but guideLine is not, id is R.id.guideLine here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
