/*
 * Binds the activity_textgrettinglist layout to typed references for two TextViews and a
 * RecyclerView, with a RelativeLayout root returned by getRoot. Inflation routes through bind,
 * which looks up each view once. If a view is missing, bind reports the first one by resource
 * name; otherwise it builds the binding through the private constructor.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityTextgrettinglistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addBtn;

    @NonNull
    public final TextView emptyLabel;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Called only from bind, after each view has been found.
     */
    private ActivityTextgrettinglistBinding(@NonNull RelativeLayout rootView, @NonNull TextView addBtn,
            @NonNull TextView emptyLabel, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.emptyLabel = emptyLabel;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTextgrettinglistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTextgrettinglistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that layout params are built for it. Attaching is done in
        // the next step when asked for, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_textgrettinglist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTextgrettinglistBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A failed lookup leaves the block with id set to the view just tried. A layout lacking
        // both emptyLabel and recyclerView therefore reports emptyLabel, the earlier one.
        missingId: {
            id = R.id.addBtn;
            TextView addBtn = rootView.findViewById(id);
            if (addBtn == null) {
                break missingId;
            }

            id = R.id.emptyLabel;
            TextView emptyLabel = rootView.findViewById(id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivityTextgrettinglistBinding((RelativeLayout) rootView, addBtn, emptyLabel,
                    recyclerView);
        }
        // The resource name goes into the message, so the exception text shows the ID by name
        // rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
