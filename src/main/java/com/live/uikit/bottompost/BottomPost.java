package com.live.uikit.bottompost;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.live.uikit.R;

/**
 * Bottom input bar that inflates bottom_post_view into itself and pads itself so post_layout moves
 * upward while the soft keyboard covers the lower part of the window.
 */
public class BottomPost extends LinearLayout {

    private Context mContext;

    private Button mPostButton;
    private ImageView mAddPhoto;

    public BottomPost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bottom_post_view, this, true);

        final View layout = view.findViewById(R.id.post_layout);
        mPostButton = view.findViewById(R.id.bottom_post_button);
        mAddPhoto = view.findViewById(R.id.bottom_add_photos);

        // This bar is the padded root and post_layout is the measured layout, so the padding lifts
        // post_layout without changing its own measured height.
        controlKeyboardLayout(this, layout);
    }

    public void controlKeyboardLayout(final View root, final View editLayout) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass. A window with a root height of 2000 and a
                // visible bottom of 1200 gives a difference of 800, which counts as the keyboard
                // being open. A layout at y 1800 with a height of 150 then gets 750 of bottom
                // padding. A difference of 100 or less resets the padding to 0.
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 100) {
                    int[] location = new int[2];
                    editLayout.getLocationInWindow(location);
                    int padding = Math.max(0, root.getPaddingBottom()
                            + (location[1] + editLayout.getHeight()) - r.bottom);
                    if( padding != root.getPaddingBottom() ){
                        root.setPadding(0, 0, 0, padding);
                    }
                } else {
                    root.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    public void setFragment(Fragment fragment) {
        // mContext must be a FragmentActivity, or this cast throws.
        FragmentActivity fragmentActivity = (FragmentActivity)mContext;
        try {
            if (!fragment.isAdded()) {
                fragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.post_fragment_layout, fragment)
                        .show(fragment)
                        .commit();
            } else {
                fragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commit();
            }
        } catch (IllegalStateException ignored) {
            // If the transaction throws IllegalStateException, it is committed again allowing
            // state loss, adding the fragment first when it is not yet added.
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager()
                    .beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(R.id.post_fragment_layout, fragment);
            }
            transaction.show(fragment).commitAllowingStateLoss();
        }
    }
}
