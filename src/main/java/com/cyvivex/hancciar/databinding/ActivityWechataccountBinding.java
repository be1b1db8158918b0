/*
 * Binds the activity_wechataccount layout, whose root is a LinearLayout, to typed references for
 * another LinearLayout, an EditText, a TextView and a Fresco SimpleDraweeView. The inflate
 * overloads create the tree and pass it to bind. bind checks the four views in order and throws
 * with the first missing resource name. If all four are found, it builds the binding through the
 * private constructor.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ActivityWechataccountBinding implements ViewBinding {
    /**
     * Unlike the sibling bindings, this root is a LinearLayout, so getRoot and the cast in bind
     * use that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout exampleLayout;

    /**
     * An EditText, so callers can read and change its text through this reference.
     */
    @NonNull
    public final EditText idField;

    @NonNull
    public final TextView name;

    @NonNull
    public final SimpleDraweeView screenshotImageView;

    /**
     * Private; bind is the only caller.
     */
    private ActivityWechataccountBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout exampleLayout, @NonNull EditText idField, @NonNull TextView name,
            @NonNull SimpleDraweeView screenshotImageView) {
        this.rootView = rootView;
        this.exampleLayout = exampleLayout;
        this.idField = idField;
        this.name = name;
        this.screenshotImageView = screenshotImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWechataccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWechataccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params but never attaches. Attaching happens next
        // when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wechataccount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWechataccountBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The first null lookup ends the block with id set. A layout lacking idField stops at the
        // second check, and name and screenshotImageView are not searched.
        missingId: {
            id = R.id.exampleLayout;
            LinearLayout exampleLayout = rootView.findViewById(id);
            if (exampleLayout == null) {
                break missingId;
            }

            id = R.id.idField;
            EditText idField = rootView.findViewById(id);
            if (idField == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.screenshotImageView;
            SimpleDraweeView screenshotImageView = rootView.findViewById(id);
            if (screenshotImageView == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of another type throws ClassCastException
            // here.
            return new ActivityWechataccountBinding((LinearLayout) rootView, exampleLayout, idField,
                    name, screenshotImageView);
        }
        // The resource name of the failed ID goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
