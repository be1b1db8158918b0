/*
 * Wraps the activity_speed_dating layout in one object holding typed references to its seventeen
 * public views plus the root, so callers read fields instead of repeating lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind can also take a tree inflated elsewhere.
 * It resolves each view once, in a fixed order, and then calls the private constructor. Every
 * reference is final, so a binding always describes the tree it was built from, and a new tree
 * needs a new binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.AutoPollRecyclerView;
import com.cyvivex.hancciar.utils.WaveView;

public final class ActivitySpeedDatingBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it typed as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final SimpleDraweeView ivSpeedAvatar1;

    @NonNull
    public final SimpleDraweeView ivSpeedAvatar2;

    @NonNull
    public final SimpleDraweeView ivSpeedAvatar3;

    @NonNull
    public final SimpleDraweeView ivSpeedAvatar4;

    @NonNull
    public final SimpleDraweeView ivSpeedAvatar5;

    @NonNull
    public final ImageView ivSpeedBack;

    @NonNull
    public final ConstraintLayout rlSpeedAvatar;

    /**
     * Refers to the same object as rootView, because bind assigns the cast root here instead of
     * searching for a child.
     */
    @NonNull
    public final RelativeLayout rlSpeedBg;

    @NonNull
    public final AutoPollRecyclerView rvBanner1;

    @NonNull
    public final AutoPollRecyclerView rvBanner2;

    /**
     * Holds an SVGAImageView from the svgaplayer library, found by ID like the other children.
     */
    @NonNull
    public final SVGAImageView svgaImageView;

    @NonNull
    public final TextView tvSpeedHint;

    @NonNull
    public final TextView tvSpeedHint2;

    @NonNull
    public final TextView tvSpeedType;

    @NonNull
    public final WaveView waveView;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already passed
     * its null check by the time it arrives here.
     */
    private ActivitySpeedDatingBinding(@NonNull RelativeLayout rootView, @NonNull Guideline guideline1,
            @NonNull Guideline guideline2, @NonNull SimpleDraweeView ivSpeedAvatar1,
            @NonNull SimpleDraweeView ivSpeedAvatar2, @NonNull SimpleDraweeView ivSpeedAvatar3,
            @NonNull SimpleDraweeView ivSpeedAvatar4, @NonNull SimpleDraweeView ivSpeedAvatar5,
            @NonNull ImageView ivSpeedBack, @NonNull ConstraintLayout rlSpeedAvatar,
            @NonNull RelativeLayout rlSpeedBg, @NonNull AutoPollRecyclerView rvBanner1,
            @NonNull AutoPollRecyclerView rvBanner2, @NonNull SVGAImageView svgaImageView,
            @NonNull TextView tvSpeedHint, @NonNull TextView tvSpeedHint2, @NonNull TextView tvSpeedType,
            @NonNull WaveView waveView) {
        this.rootView = rootView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.ivSpeedAvatar1 = ivSpeedAvatar1;
        this.ivSpeedAvatar2 = ivSpeedAvatar2;
        this.ivSpeedAvatar3 = ivSpeedAvatar3;
        this.ivSpeedAvatar4 = ivSpeedAvatar4;
        this.ivSpeedAvatar5 = ivSpeedAvatar5;
        this.ivSpeedBack = ivSpeedBack;
        this.rlSpeedAvatar = rlSpeedAvatar;
        this.rlSpeedBg = rlSpeedBg;
        this.rvBanner1 = rvBanner1;
        this.rvBanner2 = rvBanner2;
        this.svgaImageView = svgaImageView;
        this.tvSpeedHint = tvSpeedHint;
        this.tvSpeedHint2 = tvSpeedHint2;
        this.tvSpeedType = tvSpeedType;
        this.waveView = waveView;
    }

    /**
     * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeedDatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root unattached; the caller decides where it
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedDatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, but it still receives parent so it can build
        // layout params for that container. Attachment, when asked for, happens in the next step,
        // so passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_speed_dating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedDatingBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A labeled block: each failed lookup breaks out with id still holding the ID just tried.
        // The code after the block therefore runs only when a view is missing, and it reports the
        // first missing view in this order.
        missingId: {
            id = R.id.guideline1;
            Guideline guideline1 = rootView.findViewById(id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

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

            id = R.id.iv_speed_avatar3;
            SimpleDraweeView ivSpeedAvatar3 = rootView.findViewById(id);
            if (ivSpeedAvatar3 == null) {
                break missingId;
            }

            id = R.id.iv_speed_avatar4;
            SimpleDraweeView ivSpeedAvatar4 = rootView.findViewById(id);
            if (ivSpeedAvatar4 == null) {
                break missingId;
            }

            id = R.id.iv_speed_avatar5;
            SimpleDraweeView ivSpeedAvatar5 = rootView.findViewById(id);
            if (ivSpeedAvatar5 == null) {
                break missingId;
            }

            id = R.id.iv_speed_back;
            ImageView ivSpeedBack = rootView.findViewById(id);
            if (ivSpeedBack == null) {
                break missingId;
            }

            id = R.id.rl_speed_avatar;
            ConstraintLayout rlSpeedAvatar = rootView.findViewById(id);
            if (rlSpeedAvatar == null) {
                break missingId;
            }

            // No lookup is made for the background layout. The root is cast directly, so a root
            // that is not a RelativeLayout throws ClassCastException here rather than the
            // missing-view exception.
            RelativeLayout rlSpeedBg = (RelativeLayout) rootView;

            id = R.id.rv_banner1;
            AutoPollRecyclerView rvBanner1 = rootView.findViewById(id);
            if (rvBanner1 == null) {
                break missingId;
            }

            id = R.id.rv_banner2;
            AutoPollRecyclerView rvBanner2 = rootView.findViewById(id);
            if (rvBanner2 == null) {
                break missingId;
            }

            id = R.id.svga_image_view;
            SVGAImageView svgaImageView = rootView.findViewById(id);
            if (svgaImageView == null) {
                break missingId;
            }

            id = R.id.tv_speed_hint;
            TextView tvSpeedHint = rootView.findViewById(id);
            if (tvSpeedHint == null) {
                break missingId;
            }

            id = R.id.tv_speed_hint2;
            TextView tvSpeedHint2 = rootView.findViewById(id);
            if (tvSpeedHint2 == null) {
                break missingId;
            }

            id = R.id.tv_speed_type;
            TextView tvSpeedType = rootView.findViewById(id);
            if (tvSpeedType == null) {
                break missingId;
            }

            id = R.id.waveView;
            WaveView waveView = rootView.findViewById(id);
            if (waveView == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found their views; the root is cast again for
            // the rootView argument, giving the same object as rlSpeedBg.
            return new ActivitySpeedDatingBinding((RelativeLayout) rootView, guideline1, guideline2,
                    ivSpeedAvatar1, ivSpeedAvatar2, ivSpeedAvatar3, ivSpeedAvatar4, ivSpeedAvatar5,
                    ivSpeedBack, rlSpeedAvatar, rlSpeedBg, rvBanner1, rvBanner2, svgaImageView,
                    tvSpeedHint, tvSpeedHint2, tvSpeedType, waveView);
        }
        // Turns the last tried ID into its full resource name. For example, if iv_speed_avatar3 is
        // absent, the checks pass avatar1 and avatar2, break at the third with id set to
        // R.id.iv_speed_avatar3, and the message ends in id/iv_speed_avatar3. The back, banner,
        // text and wave lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never receives a binding with an absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
