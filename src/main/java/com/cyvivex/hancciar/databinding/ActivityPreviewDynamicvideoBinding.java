/*
 * Binds the activity_preview_dynamicvideo layout, whose FrameLayout root holds one required child,
 * a GSYVideoPlayer StandardGSYVideoPlayer exposed as videoView. inflate builds the tree and passes
 * the root to bind, which throws a NullPointerException naming the id if that child is missing.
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

public final class ActivityPreviewDynamicvideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the player view is held; this class does not start, pause or release playback.
   */
  @NonNull
  public final StandardGSYVideoPlayer videoView;

  private ActivityPreviewDynamicvideoBinding(@NonNull FrameLayout rootView,
      @NonNull StandardGSYVideoPlayer videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewDynamicvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewDynamicvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; parent must be non-null when
    // attachToParent is true, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_preview_dynamicvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewDynamicvideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoView;
      StandardGSYVideoPlayer videoView = (StandardGSYVideoPlayer) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
      return new ActivityPreviewDynamicvideoBinding((FrameLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
