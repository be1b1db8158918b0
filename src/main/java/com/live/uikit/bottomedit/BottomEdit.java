/*
 * Builds four children in code, top to bottom: the body frame, the input row, the function row and
 * the bottom panel, which starts hidden and 250dp tall. Panel fragments are switched by hide/show
 * in one transaction, so each keeps its view once added, and mShownBottom records which one is in
 * the panel. Function keys 2 and 3 open panel fragments 0 and 1 and then tell the listener; keys 1
 * and 4 only tell the listener. The context must be a FragmentActivity, since every transaction
 * goes through its support fragment manager.
 */
package com.live.uikit.bottomedit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.live.uikit.R;
import com.live.uikit.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen body (setFragment) above a text input bar with an emoji key and send, a row of
 * function keys (1 picture, 2 emoji, 3 gift, 4 video) and a panel below them that shows one of
 * the bottom fragments: the first is the emoji panel, the second the gift panel. A bottom fragment
 * is added to the screen only when first shown, so it can be given its data until then.
 */
public class BottomEdit extends LinearLayout {

    private final FrameLayout mFragmentLayout;
    private final LinearLayout mInputLayout;
    private final EditText mEditText;
    private final LinearLayout mFunctionLayout;
    private final TextView mVideoButton;
    private final FrameLayout mBottomLayout;
    private final List<Fragment> mBottomFragments = new ArrayList<>();
    /**
     * Kept while the panel is hidden, so toggleBottom can tell a second tap on the same key from a
     * switch to the other panel.
     */
    private Fragment mShownBottom;
    /**
     * Replaced by the keyboard height once setBottomFragmentHeight receives a plausible one.
     */
    private int mBottomHeight;

    private SubmitButtonClickListener mSubmitListener;
    private FunctionButtonClickListener mFunctionListener;

    public BottomEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBottomHeight = UiUtils.dip2px(context, 250);

        mFragmentLayout = new FrameLayout(context);
        // Fragment transactions find their containers by id, so both frames get fixed ids.
        mFragmentLayout.setId(R.id.uikit_bottom_edit_content);
        // Height 0 with weight 1: the body takes whatever height the bars and the panel leave, so
        // it shrinks while the panel shows.
        addView(mFragmentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mInputLayout = new LinearLayout(context);
        mInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        mInputLayout.setBackgroundColor(Color.WHITE);
        TextView emoji = newKey("表情");
        emoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji key in the input row opens the same panel as function key 2.
                toggleBottom(0);
            }
        });
        mInputLayout.addView(emoji);
        mEditText = new EditText(context);
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the field closes the panel.
                hideBottom();
            }
        });
        mInputLayout.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubmitListener != null) {
                    // The text goes out as typed; the field is not cleared here.
                    mSubmitListener.onSubmitButtonClicked(mEditText.getText().toString());
                }
            }
        });
        mInputLayout.addView(send);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFunctionLayout = new LinearLayout(context);
        mFunctionLayout.setBackgroundColor(Color.WHITE);
        addFunctionKey("图片", 1);
        addFunctionKey("表情", 2);
        addFunctionKey("礼物", 3);
        mVideoButton = addFunctionKey("视频", 4);
        addView(mFunctionLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBottomLayout = new FrameLayout(context);
        mBottomLayout.setId(R.id.uikit_bottom_edit_panel);
        mBottomLayout.setVisibility(GONE);
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mBottomHeight));
    }

    private TextView newKey(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        int padding = UiUtils.dip2px(getContext(), 10);
        key.setPadding(padding, padding, padding, padding);
        return key;
    }

    private TextView addFunctionKey(String text, final int which) {
        TextView key = newKey(text);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys 2 and 3 switch the panel before the listener hears of the tap.
                if (which == 2) {
                    toggleBottom(0);
                } else if (which == 3) {
                    toggleBottom(1);
                }
                if (mFunctionListener != null) {
                    mFunctionListener.onClicked(which);
                }
            }
        });
        mFunctionLayout.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return key;
    }

    private FragmentActivity activity() {
        // Throws ClassCastException when the view is inflated under a context that is not a
        // FragmentActivity.
        return (FragmentActivity) getContext();
    }

    /** The screen body above the input. */
    public void setFragment(Fragment fragment) {
        // commit() only schedules the transaction; the fragment is attached later on the main
        // thread.
        activity().getSupportFragmentManager().beginTransaction()
                .add(mFragmentLayout.getId(), fragment).commit();
    }

    public void addBottomFragment(Fragment fragment) {
        // The order of adding decides the index: the first is opened by the emoji keys, the second
        // by the gift key; if one is missing, its keys leave the panel alone.
        mBottomFragments.add(fragment);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The panel takes the soft keyboard's height; heights too small for a keyboard are ignored. */
    public void setBottomFragmentHeight(int height) {
        // Example: at density 3, 100dp is 300px, so a reported height of 200 is ignored and 800 is
        // taken.
        if (height > UiUtils.dip2px(getContext(), 100) && height != mBottomHeight) {
            mBottomHeight = height;
            mBottomLayout.getLayoutParams().height = height;
            mBottomLayout.requestLayout();
        }
    }

    private void toggleBottom(int index) {
        // A missing fragment makes the toggle do nothing; a function key still reaches its
        // listener.
        if (index >= mBottomFragments.size()) {
            return;
        }
        Fragment fragment = mBottomFragments.get(index);
        // A second tap on the key of the panel already showing closes it.
        if (fragment == mShownBottom && mBottomLayout.getVisibility() == VISIBLE) {
            hideBottom();
            return;
        }
        // The keyboard is put away first so it and the panel are not both open.
        hideKeyboard();
        FragmentTransaction transaction = activity().getSupportFragmentManager().beginTransaction();
        if (mShownBottom != null) {
            transaction.hide(mShownBottom);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The first showing adds the fragment to the panel; later ones only show it again,
            // keeping its view and state.
            transaction.add(mBottomLayout.getId(), fragment);
        }
        transaction.commit();
        mShownBottom = fragment;
        mBottomLayout.setVisibility(VISIBLE);
    }

    private void hideBottom() {
        // Only the container goes; the fragment stays added and mShownBottom is unchanged, so the
        // next toggle shows it again.
        mBottomLayout.setVisibility(GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it works whether or not the field has focus.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /** Closes the panel and the keyboard. */
    public void dismissAllBottom() {
        hideBottom();
        hideKeyboard();
    }

    /** Hides the function keys, leaving the input bar. */
    public void dimissBottomFunction() {
        // The input row stays; only the row of function keys goes.
        mFunctionLayout.setVisibility(GONE);
    }

    public void dimissVideo() {
        // Only the video key goes; the remaining keys split the row again by their equal weights.
        mVideoButton.setVisibility(GONE);
    }

    /** Hides the input bar, its keys and the panel. */
    public void dismissInput() {
        dismissAllBottom();
        // The function row goes too, and showInput brings back only the input row.
        mInputLayout.setVisibility(GONE);
        mFunctionLayout.setVisibility(GONE);
    }

    /** Shows the input bar again and opens the keyboard on it. */
    public void showInput() {
        mInputLayout.setVisibility(VISIBLE);
        // Focus comes first so the soft keyboard has a view to attach to; SHOW_IMPLICIT is a
        // request the system may decline.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setSubmitButtonClickedListener(SubmitButtonClickListener listener) {
        mSubmitListener = listener;
    }

    public void setFunctionButtonClickListener(FunctionButtonClickListener listener) {
        mFunctionListener = listener;
    }

    public interface SubmitButtonClickListener {
        void onSubmitButtonClicked(String text);
    }

    public interface FunctionButtonClickListener {
        /**
         * whichButton is 1 picture, 2 emoji, 3 gift or 4 video, as set when the keys were built.
         */
        void onClicked(int whichButton);
    }
}
