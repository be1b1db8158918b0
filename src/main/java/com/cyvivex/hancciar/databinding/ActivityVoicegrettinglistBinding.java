/*
 * Binds the activity_voicegrettinglist layout under a RelativeLayout root to a LinearLayout, a
 * GreetingVoiceRecorderView and a RecyclerView. The inflate overloads create the tree and call
 * bind. bind looks up the three views in order, throwing with the first missing resource name. If
 * all three are found, it passes them to the private constructor.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.settings.greeting.GreetingVoiceRecorderView;

public final class ActivityVoicegrettinglistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final GreetingVoiceRecorderView recordView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, after each lookup has returned non-null.
     */
    private ActivityVoicegrettinglistBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout emptyLayout, @NonNull GreetingVoiceRecorderView recordView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recordView = recordView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoicegrettinglistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoicegrettinglistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching in the next step needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_voicegrettinglist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoicegrettinglistBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Each lookup that fails breaks out with id holding its ID. If emptyLayout exists but
        // recordView is missing, the message names recordView, and recyclerView is not searched.
        missingId: {
            id = R.id.emptyLayout;
            LinearLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.recordView;
            // findViewById is cast to the recorder class on assignment. A view of another class
            // under this ID throws ClassCastException instead of reaching the null check.
            GreetingVoiceRecorderView recordView = rootView.findViewById(id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when all three views were found; the root must be a RelativeLayout for
            // this cast.
            return new ActivityVoicegrettinglistBinding((RelativeLayout) rootView, emptyLayout,
                    recordView, recyclerView);
        }
        // Turns the last tried ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
