/*
 * Gives typed access to the activity_video_edit layout under a RelativeLayout root: a
 * RecyclerView, a LinearLayout, a FrameLayout, an ImageView and a VideoView. The inflate overloads
 * create the tree and delegate to bind. bind resolves the five views in a fixed order. It then
 * either returns a binding with every field filled or throws, naming the first absent ID. Fields
 * are final and are set only in the private constructor.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityVideoEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView idRvId;

    @NonNull
    public final LinearLayout idSeekBarLayout;

    @NonNull
    public final FrameLayout layoutBottom;

    @NonNull
    public final ImageView positionIcon;

    @NonNull
    public final VideoView uVideoView;

    /**
     * Only bind calls this, and by then each argument has been checked non-null.
     */
    private ActivityVideoEditBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView idRvId,
            @NonNull LinearLayout idSeekBarLayout, @NonNull FrameLayout layoutBottom,
            @NonNull ImageView positionIcon, @NonNull VideoView uVideoView) {
        this.rootView = rootView;
        this.idRvId = idRvId;
        this.idSeekBarLayout = idSeekBarLayout;
        this.layoutBottom = layoutBottom;
        this.positionIcon = positionIcon;
        this.uVideoView = uVideoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
        // Attaching is done here rather than by the inflater, so parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoEditBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Lookup order decides the error. If both layout_bottom and uVideoView are absent, the
        // break happens at layout_bottom, the third check, and only that ID is named.
        missingId: {
            id = R.id.id_rv_id;
            RecyclerView idRvId = rootView.findViewById(id);
            if (idRvId == null) {
                break missingId;
            }

            id = R.id.id_seekBarLayout;
            LinearLayout idSeekBarLayout = rootView.findViewById(id);
            if (idSeekBarLayout == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            FrameLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.positionIcon;
            ImageView positionIcon = rootView.findViewById(id);
            if (positionIcon == null) {
                break missingId;
            }

            id = R.id.uVideoView;
            VideoView uVideoView = rootView.findViewById(id);
            if (uVideoView == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded; a root that is not a RelativeLayout
            // throws ClassCastException at this cast.
            return new ActivityVideoEditBinding((RelativeLayout) rootView, idRvId, idSeekBarLayout,
                    layoutBottom, positionIcon, uVideoView);
        }
        // getResourceName yields a package:type/entry string, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
