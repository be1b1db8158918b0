/*
 * Binds view_video and exposes holderView and a StandardGSYVideoPlayer under a FrameLayout root.
 * inflate builds the tree and calls bind. bind finds holderView, then video_player, and constructs
 * the binding only when both exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.cyvivex.hancciar.R;

/** Bindings for {@code @layout/view_video.xml}. */
public final class ViewVideoBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so view_video's outer element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View holderView;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ViewVideoBinding(@NonNull FrameLayout rootView, @NonNull View holderView,
      @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.holderView = holderView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; adding to it happens below and needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked before video_player, so if both are missing this is the ID reported.
      id = R.id.holderView;
      View holderView = rootView.findViewById(id);
      if (holderView == null) {
        break missingId;
      }

      id = R.id.video_player;
      StandardGSYVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Throws ClassCastException here if a root that is not a FrameLayout was passed to bind.
      return new ViewVideoBinding((FrameLayout) rootView, holderView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
