/*
 * Holds typed references to the views of the activity_video_list_item layout: a TextView, two
 * ImageViews and a RelativeLayout, alongside the RelativeLayout root. Both inflate overloads route
 * through bind, so every path to an instance runs the same lookups. When a view is absent, bind
 * puts the resource name of the first missing ID into the thrown exception.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityVideoListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView videoListItemBy;

    @NonNull
    public final ImageView videoListItemImage;

    @NonNull
    public final ImageView videoListItemPlay;

    /**
     * Obtained through its own findViewById call, not by casting the root, and kept apart from
     * rootView.
     */
    @NonNull
    public final RelativeLayout videoListLayout;

    /**
     * Private, so bind is the only caller and no field can be null.
     */
    private ActivityVideoListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView videoListItemBy, @NonNull ImageView videoListItemImage,
            @NonNull ImageView videoListItemPlay, @NonNull RelativeLayout videoListLayout) {
        this.rootView = rootView;
        this.videoListItemBy = videoListItemBy;
        this.videoListItemImage = videoListItemImage;
        this.videoListItemPlay = videoListItemPlay;
        this.videoListLayout = videoListLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Adding to it happens in the next step, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // If only video_list_item_play is absent, the first two lookups pass and the third breaks
        // out with id set to it. video_list_layout is never searched.
        missingId: {
            id = R.id.video_list_item_by;
            TextView videoListItemBy = rootView.findViewById(id);
            if (videoListItemBy == null) {
                break missingId;
            }

            id = R.id.video_list_item_image;
            ImageView videoListItemImage = rootView.findViewById(id);
            if (videoListItemImage == null) {
                break missingId;
            }

            id = R.id.video_list_item_play;
            ImageView videoListItemPlay = rootView.findViewById(id);
            if (videoListItemPlay == null) {
                break missingId;
            }

            id = R.id.video_list_layout;
            RelativeLayout videoListLayout = rootView.findViewById(id);
            if (videoListLayout == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; another type throws ClassCastException
            // rather than the missing-view exception.
            return new ActivityVideoListItemBinding((RelativeLayout) rootView, videoListItemBy,
                    videoListItemImage, videoListItemPlay, videoListLayout);
        }
        // Converts the recorded integer ID to its resource name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
