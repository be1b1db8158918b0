/*
 * Builds and shows a consent AlertDialog whose message has clickable links, and sends each button
 * press and link tap to one OnTipItemClickListener. The fluent setters only store the message, the
 * button labels and the listener; create() reads them when it runs, so it must be called last.
 * Subclasses change the dialog's wording by overriding defaultMessage() and title(). Without a
 * listener, the buttons only close the dialog and the links do nothing.
 */
package com.live.uikit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.live.uikit.UiUtils;

/**
 * The consent dialog of the first start: the privacy summary with links to the user agreement
 * and the privacy policy, agree and decline. It cannot be dismissed without an answer.
 */
public class PrivateDialog {

    /**
     * link() searches the message for these exact strings, so a custom message must contain them
     * verbatim or it shows no links. The default messages of this class and its subclass are built
     * from them.
     */
    static final String USER_AGREEMENT = "《用户协议》";
    static final String PRIVACY_POLICY = "《隐私政策》";

    private String mMessage;
    private String mSure = "同意";
    private String mCancle = "不同意";
    /**
     * May stay null; every callback checks for null before calling it.
     */
    private OnTipItemClickListener mListener;

    /**
     * Each call returns a new dialog, not a shared one.
     */
    public static PrivateDialog getInstace() {
        return new PrivateDialog();
    }

    /** An empty message shows the built-in text. */
    public PrivateDialog message(String message) {
        mMessage = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        mSure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        mCancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        mListener = listener;
        return this;
    }

    protected String defaultMessage() {
        return "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读" + USER_AGREEMENT + "和"
                + PRIVACY_POLICY + "，了解我们收集、使用和保护您个人信息的方式。点击“同意”即表示您已阅读并同意上述条款。";
    }

    protected String title() {
        return "用户协议和隐私政策";
    }

    /** Builds the dialog on the activity and shows it. */
    public void create(Activity activity) {
        // TextUtils.isEmpty treats both null and "" as empty, so either of them gives
        // defaultMessage().
        String text = TextUtils.isEmpty(mMessage) ? defaultMessage() : mMessage;
        SpannableString message = new SpannableString(text);
        // The flag chooses the callback: true sends a tap to userClick(), false to termsClick().
        link(message, USER_AGREEMENT, true);
        link(message, PRIVACY_POLICY, false);
        TextView content = new TextView(activity);
        int padding = UiUtils.dip2px(activity, 20);
        // The side padding is 20dp; the top gets half of it and the bottom none, since the buttons
        // follow below.
        content.setPadding(padding, padding / 2, padding, 0);
        content.setText(message);
        // Without LinkMovementMethod the ClickableSpans are drawn but get no taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // With setCancelable(false), the back key and taps outside do not close the dialog, so it
        // ends only through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title())
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(mSure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.sureClick();
                    }
                })
                .setNegativeButton(mCancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.cancleClick();
                    }
                })
                .show();
    }

    private void link(SpannableString text, String name, final boolean userAgreement) {
        // Each search starts one character after the last hit, so every occurrence gets its own
        // span; a message that names the agreement twice has two links. If the name is missing,
        // indexOf returns -1 and nothing is added.
        for (int start = text.toString().indexOf(name); start >= 0; start = text.toString().indexOf(name, start + 1)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener == null) return;
                    if (userAgreement) {
                        mListener.userClick();
                    } else {
                        mListener.termsClick();
                    }
                }
            }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface OnTipItemClickListener {
        void sureClick();

        void cancleClick();

        void userClick();

        void termsClick();
    }
}
