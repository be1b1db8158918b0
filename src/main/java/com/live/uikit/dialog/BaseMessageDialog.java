/*
 * Message dialog that shows a title and message, or a custom view, above either a single OK button
 * or a positive and negative pair. Its fields are filled by the public constructors and chained
 * setters, or copied from a Builder. init inflates the frame and caches the buttons once per
 * instance. onStart rebuilds the content area, wires the click handlers and picks the button row
 * from mType each time the dialog starts. Setters change only fields, so their values appear at
 * the next start, and a button with no listener simply dismisses the dialog.
 */
package com.live.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.uikit.R;

public class BaseMessageDialog extends BaseDialog {
    public static final int TYPE_ONE_BUTTON = 1;
    public static final int TYPE_TWO_BUTTON = 2;
    /**
     * This picks the button row in onStart. The Builder path works it out from the negative
     * values, while the public constructors take it as given.
     */
    private int mType = TYPE_ONE_BUTTON;
    private CharSequence mMessage;
    private CharSequence mTitle;
    private CharSequence mPositive;
    private CharSequence mNegative;
    private DialogInterface.OnClickListener mPositiveButtonListener = null;
    private DialogInterface.OnClickListener mNegativeButtonListener = null;
    /**
     * This is compared with DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE to choose which
     * button is bold. The default of 0 matches neither, so no button is bolded.
     */
    private int mHighLightButton;
    /**
     * When non-null, this view replaces both the title and the message in the content area.
     */
    private View mCustomView;

    private Button confirm;
    private Button cancel;
    private Button okBtn;
    private View oneBtnLayout;
    private View twoBtnLayout;

    public BaseMessageDialog(Context context, int type) {
        super(context);
        mType = type;
        init();
    }

    /**
     * The builder's fields are copied first, and init runs last so the content view exists before
     * any button is looked up.
     */
    private BaseMessageDialog(Builder builder) {
        super(builder.mContext);
        mPositiveButtonListener = builder.mPositiveButtonListener;
        mNegativeButtonListener = builder.mNegativeButtonListener;
        mMessage = builder.mMessage;
        mPositive = builder.mPositive;
        mNegative = builder.mNegative;
        mTitle = builder.mTitle;
        mCustomView = builder.mCustomView;

        // A negative label or listener alone is enough for two buttons. With only a negative label
        // set, the dialog gets TYPE_TWO_BUTTON; with neither set it gets TYPE_ONE_BUTTON, even if
        // positive values are present.
        if (mNegative != null || mNegativeButtonListener != null) {
            mType = TYPE_TWO_BUTTON;
        } else {
            mType = TYPE_ONE_BUTTON;
        }
        mHighLightButton = builder.mHighLightButton;

        setCancelable(builder.mCancelable);
        setOnCancelListener(builder.mOnCancelListener);

        init();
    }

    public BaseMessageDialog(Context context) {
        this(context, TYPE_ONE_BUTTON);
    }

    /**
     * This runs from every constructor, so the button and layout fields are set before a method
     * such as setPositiveEnable can use them.
     */
    private void init() {
        setContentView(R.layout.muna_base_dialog_message);
        confirm = (Button) findViewById(R.id.base_message_positive_button);
        cancel = (Button) findViewById(R.id.base_message_negative_button);
        okBtn = (Button) findViewById(R.id.base_message_ok_button);
        oneBtnLayout = findViewById(R.id.base_message_one_button_layout);
        twoBtnLayout = findViewById(R.id.base_message_two_button_layout);
    }

    @Override
    public void onStart() {
        super.onStart();

        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.base_message_content_text);
        // This clears whatever a previous start added, so showing the same dialog again does not
        // stack a second copy of the content.
        contentLayout.removeAllViews();

        if (mCustomView != null) {
            contentLayout.addView(mCustomView);
        } else if (TextUtils.isEmpty(mTitle)) {
            contentLayout.addView(View.inflate(getContext(), R.layout.muna_base_dialog_message_content_no_title, null));
            ((TextView) findViewById(R.id.base_message_message_text))
                    .setText(mMessage);
        } else {
            contentLayout.addView(View.inflate(getContext(), R.layout.muna_base_dialog_message_content, null));
            ((TextView) findViewById(R.id.base_message_title_text))
                    .setText(mTitle);
            ((TextView) findViewById(R.id.base_message_message_text))
                    .setText(mMessage);
        }

        // okBtn and confirm share the positive listener, so both rows report BUTTON_POSITIVE. A
        // supplied listener must dismiss the dialog itself if that is wanted, since dismiss runs
        // only when no listener is set.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(BaseMessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(BaseMessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(BaseMessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        if (mType == TYPE_ONE_BUTTON) {
            oneBtnLayout.setVisibility(View.VISIBLE);
            twoBtnLayout.setVisibility(View.GONE);

            // An empty label keeps the text that the layout gives the button.
            if (!TextUtils.isEmpty(mPositive)) {
                okBtn.setText(mPositive);
            }
            if (mHighLightButton == DialogInterface.BUTTON_POSITIVE) {
                okBtn.getPaint().setFakeBoldText(true);
            }
        } else {
            oneBtnLayout.setVisibility(View.GONE);
            twoBtnLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mPositive)) {
                confirm.setText(mPositive);
            }
            if (!TextUtils.isEmpty(mNegative)) {
                cancel.setText(mNegative);
            }
            // At most one button is bolded, and any other value of mHighLightButton leaves both at
            // normal weight.
            if (mHighLightButton == DialogInterface.BUTTON_POSITIVE) {
                confirm.getPaint().setFakeBoldText(true);
            } else if (mHighLightButton == DialogInterface.BUTTON_NEGATIVE) {
                cancel.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * The setters only store values and onStart reads them, so a change made while the dialog is
     * showing appears only after it starts again.
     */
    public BaseMessageDialog setDialogTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public BaseMessageDialog setDialogTitle(int rescId) {
        // The string is read through the dialog's context, and an unknown ID throws
        // Resources.NotFoundException.
        mTitle = getContext().getResources().getString(rescId);
        return this;
    }

    public BaseMessageDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public BaseMessageDialog setMessage(int resId) {
        mMessage = getContext().getResources().getString(resId);
        return this;
    }

    public BaseMessageDialog setPositiveButton(DialogInterface.OnClickListener listener) {
        mPositiveButtonListener = listener;
        return this;
    }

    public BaseMessageDialog setNegativeButton(DialogInterface.OnClickListener listener) {
        mNegativeButtonListener = listener;
        return this;
    }

    public BaseMessageDialog setPositiveText(CharSequence positiveText) {
        mPositive = positiveText;
        return this;
    }

    public BaseMessageDialog setNegativeText(CharSequence negativeText) {
        mNegative = negativeText;
        return this;
    }

    /**
     * This acts on the button views directly and takes effect at once. onStart never resets the
     * enabled state, so it lasts through later starts, and it covers both okBtn and confirm
     * whichever row is shown.
     */
    public void setPositiveEnable(boolean enable) {
        confirm.setEnabled(enable);
        okBtn.setEnabled(enable);
    }

    public void setNegativeEnable(boolean enable) {
        cancel.setEnabled(enable);
    }

    /**
     * Collects options for the private constructor. Unlike the public constructors, it also
     * carries the cancelable flag and a cancel listener, and the button type is worked out from
     * its negative values.
     */
    public static class Builder {
        private CharSequence mMessage;
        private CharSequence mTitle;
        private CharSequence mPositive;
        private CharSequence mNegative;
        private DialogInterface.OnClickListener mPositiveButtonListener = null;
        private DialogInterface.OnClickListener mNegativeButtonListener = null;
        private DialogInterface.OnCancelListener mOnCancelListener = null;
        private int mHighLightButton;
        private View mCustomView;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean mCancelable = true;
        private Context mContext;

        /**
         * This leaves mContext null, so setContext must be called before build, because the
         * dialog's superclass receives this context.
         */
        public Builder() {
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositive(CharSequence positive) {
            mPositive = positive;
            return this;
        }

        public Builder setNegative(CharSequence negative) {
            mNegative = negative;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButtonListener(
                DialogInterface.OnClickListener positiveListener) {
            mPositiveButtonListener = positiveListener;
            return this;
        }

        public Builder setNegativeButtonListener(
                DialogInterface.OnClickListener negativeListener) {
            mNegativeButtonListener = negativeListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            mOnCancelListener = cancelListener;
            return this;
        }

        public Builder setCustomView(View customView) {
            mCustomView = customView;
            return this;
        }

        public Builder setContext(Context c) {
            this.mContext = c;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setHighLightButton(int whickButton) {
            mHighLightButton = whickButton;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * make several dialogs.
         */
        public BaseMessageDialog build() {
            return new BaseMessageDialog(this);
        }
    }
}
