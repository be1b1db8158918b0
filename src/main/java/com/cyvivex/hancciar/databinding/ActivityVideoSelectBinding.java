/*
 * Binds the activity_video_select layout to typed references under a RelativeLayout root: two
 * Buttons, two more RelativeLayouts, two ImageViews, a LinearLayout, a RecyclerView and a
 * VideoView. An inflate overload creates the tree and passes it to bind. bind resolves the nine
 * views in declaration order and hands them to the private constructor. If any lookup fails, bind
 * stops at that view and throws with its resource name, so no partly filled binding exists.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityVideoSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button categoryBtn;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final ImageView ivBack;

    /**
     * A separate view with its own ID, iv_back1, distinct from ivBack; both are required.
     */
    @NonNull
    public final ImageView ivBack1;

    @NonNull
    public final LinearLayout linHead;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button videoButton;

    /**
     * Found by ID as a child, so it is a different object from the root even though both are
     * RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout videoLayout;

    @NonNull
    public final VideoView videoView;

    /**
     * Private; bind is the only caller, and it passes only views it has already found.
     */
    private ActivityVideoSelectBinding(@NonNull RelativeLayout rootView,
            @NonNull Button categoryBtn, @NonNull RelativeLayout footer, @NonNull ImageView ivBack,
            @NonNull ImageView ivBack1, @NonNull LinearLayout linHead,
            @NonNull RecyclerView recyclerView, @NonNull Button videoButton,
            @NonNull RelativeLayout videoLayout, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.categoryBtn = categoryBtn;
        this.footer = footer;
        this.ivBack = ivBack;
        this.ivBack1 = ivBack1;
        this.linHead = linHead;
        this.recyclerView = recyclerView;
        this.videoButton = videoButton;
        this.videoLayout = videoLayout;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the inflater use parent for layout params
        // without adding the view. The explicit addView that follows means a null parent with true
        // fails there.
        View root = inflater.inflate(R.layout.activity_video_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoSelectBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The labeled block ends at the first failed lookup with id still set. For example, a
        // layout missing linHead stops at the fifth check, and recycler_view, videoButton,
        // videoLayout and videoView are not searched.
        missingId: {
            id = R.id.category_btn;
            Button categoryBtn = rootView.findViewById(id);
            if (categoryBtn == null) {
                break missingId;
            }

            id = R.id.footer;
            RelativeLayout footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_back1;
            ImageView ivBack1 = rootView.findViewById(id);
            if (ivBack1 == null) {
                break missingId;
            }

            id = R.id.linHead;
            LinearLayout linHead = rootView.findViewById(id);
            if (linHead == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.videoButton;
            Button videoButton = rootView.findViewById(id);
            if (videoButton == null) {
                break missingId;
            }

            id = R.id.videoLayout;
            RelativeLayout videoLayout = rootView.findViewById(id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The root is cast only here. A non-RelativeLayout root throws ClassCastException once
            // all nine views are found.
            return new ActivityVideoSelectBinding((RelativeLayout) rootView, categoryBtn, footer,
                    ivBack, ivBack1, linHead, recyclerView, videoButton, videoLayout, videoView);
        }
        // Reached only through a break; the name of the ID that failed becomes part of the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
