/*
 * Binds the activity_manvideofinish layout: its RelativeLayout root and eleven child views become
 * public final fields. The inflate overloads create the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and builds the instance through the private
 * constructor. The first id that is not found ends the lookup with a NullPointerException naming
 * it, so a partly filled instance is never returned.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ActivityManvideofinishBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the root it receives to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * avatarImageView and coverImageView are Fresco SimpleDraweeViews, so their images are set
   * through that library, for example by image URI.
   */
  @NonNull
  public final SimpleDraweeView avatarImageView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final SimpleDraweeView coverImageView;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView msgBtn;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView recallBtn;

  @NonNull
  public final LinearLayout recommendTitle;

  /**
   * Only the RecyclerView reference is held here; this class attaches no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipLabel;

  /**
   * Only bind calls this, after every lookup has produced a non-null view.
   */
  private ActivityManvideofinishBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull SimpleDraweeView avatarImageView,
      @NonNull ImageView backBtn, @NonNull SimpleDraweeView coverImageView,
      @NonNull TextView durationLabel, @NonNull ImageView msgBtn, @NonNull TextView nameLabel,
      @NonNull ImageView recallBtn, @NonNull LinearLayout recommendTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tipLabel) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImageView = avatarImageView;
    this.backBtn = backBtn;
    this.coverImageView = coverImageView;
    this.durationLabel = durationLabel;
    this.msgBtn = msgBtn;
    this.nameLabel = nameLabel;
    this.recallBtn = recallBtn;
    this.recommendTitle = recommendTitle;
    this.recyclerView = recyclerView;
    this.tipLabel = tipLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManvideofinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent without attaching: the returned root carries no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManvideofinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs;
    // attaching, if asked for, is done by hand just after.
    View root = inflater.inflate(R.layout.activity_manvideofinish, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManvideofinishBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the throw after the labeled block can name the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = (FrameLayout) rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      SimpleDraweeView avatarImageView = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = (ImageView) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      SimpleDraweeView coverImageView = (SimpleDraweeView) rootView.findViewById(id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = (TextView) rootView.findViewById(id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.msgBtn;
      ImageView msgBtn = (ImageView) rootView.findViewById(id);
      if (msgBtn == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = (TextView) rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.recallBtn;
      ImageView recallBtn = (ImageView) rootView.findViewById(id);
      if (recallBtn == null) {
        break missingId;
      }

      id = R.id.recommendTitle;
      LinearLayout recommendTitle = (LinearLayout) rootView.findViewById(id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipLabel;
      TextView tipLabel = (TextView) rootView.findViewById(id);
      if (tipLabel == null) {
        break missingId;
      }

      // Getting here needs all eleven ids to be present; a root that is not a RelativeLayout still
      // fails, with ClassCastException from this cast.
      return new ActivityManvideofinishBinding((RelativeLayout) rootView, avatarContainer,
          avatarImageView, backBtn, coverImageView, durationLabel, msgBtn, nameLabel, recallBtn,
          recommendTitle, recyclerView, tipLabel);
    }
    // Example: if recyclerView is absent, the nine lookups before it succeed, id holds
    // R.id.recyclerView, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
