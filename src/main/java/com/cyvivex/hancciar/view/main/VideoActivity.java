/*
 * Runs the video call screen. A BottomEdit control hosts a VideoFragment, an emoji panel and a
 * text input whose submissions are passed to the fragment as messages. initView wires the emoji
 * selection, keyboard-height tracking, the submit button and emoticon rendering while typing. The
 * back key is routed to the fragment according to whether the call has started and been hung up.
 * The application-wide video flag is set true in onCreate and false in onDestroy, so it reflects
 * whether this activity exists.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.live.uikit.bottomedit.BottomEdit;
import com.live.uikit.emoji.utils.MoonUtil;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.news.fragment.EmotionFragment;

public class VideoActivity extends BaseActivity  {

    private BottomEdit mBottomEdit;
    private VideoFragment mVideoFragment;
    private EmotionFragment mEmotionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        hideTitleBar();
        initView();
        BaseApplication.getInstance().setVideo(true);
    }



    /**
     * 初始化数据
     */
    private void initView() {
        mBottomEdit = (BottomEdit) findViewById(R.id.video_bottom_edit);
        mVideoFragment = new VideoFragment();
        mEmotionFragment = new EmotionFragment();
        mEmotionFragment.setListener(new EmotionFragment.EmojiSelectListener() {
            @Override
            public void onSelected(String aName) {

                // Emoji picks go through submitEmoji, which either inserts the name at the cursor
                // or performs a backspace.
                submitEmoji(aName);

            }
        });
        mBottomEdit.setFragment(mVideoFragment);
        mBottomEdit.addBottomFragment(mEmotionFragment);
        mBottomEdit.getEditText().setEms(200);
        mBottomEdit.dimissBottomFunction();
        mBottomEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect vR = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(vR);
                // Screen height minus the bottom of the visible window frame is the area covered
                // by the soft keyboard. For example, 1920 minus 1100 gives 820 px, and the emoji
                // panel is given that height to match the keyboard.
                int vHeight = getResources().getDisplayMetrics().heightPixels - (vR.bottom);  //键盘高度跟随底部控件高度


                mBottomEdit.setBottomFragmentHeight(vHeight);
            }
        });


        mBottomEdit.setSubmitButtonClickedListener(new BottomEdit.SubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClicked(String aNickName) {
                // The text is read from the edit text rather than from the callback argument.
                // Empty input is ignored, and the field is cleared only after a message was sent.
                if (!TextUtils.isEmpty(mBottomEdit.getEditText().getText().toString())) {
                    mVideoFragment.submitMessage(mBottomEdit.getEditText().getText().toString());
                    mBottomEdit.getEditText().setText("");
                }
            }
        });
        mBottomEdit.getEditText().addTextChangedListener(new TextWatcher() {
            // The start and count of the latest change are saved in onTextChanged so that
            // afterTextChanged can pass just that changed range to MoonUtil.replaceEmoticons.
            private int start;
            private int count;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MoonUtil.replaceEmoticons(VideoActivity.this, editable, start, count);
            }
        });


        mBottomEdit.dismissInput();
    }

    /**
     * 显示输入框
     */
    public void showInput() {
        mBottomEdit.showInput();
    }

    /**
     * 隐藏输入框
     */
    public void dismissInput() {
        mBottomEdit.dismissInput();
    }

    /**
     * 添加表情
     * @param aName
     */
    public void submitEmoji(String aName) {
        Editable vEditable = mBottomEdit.getEditText().getText();

        // The "/DEL" entry sends a backspace key press, so deletion follows the edit text's normal
        // backspace behaviour.
        if (aName.equals("/DEL")) {
            mBottomEdit.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {

            int start = mBottomEdit.getEditText().getSelectionStart();
            int end = mBottomEdit.getEditText().getSelectionEnd();
            // The selection start is -1 when the field has no selection. It is clamped to 0, which
            // inserts the name at the beginning and replaces the text up to the selection end.
            if (start < 0) {
                start = 0;
            }
            if (start >= 0) {
                vEditable.replace(start, end, aName);
            } else {
                vEditable.replace(start, 0, aName);
            }

        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling: while the call is live it shows the leave prompt, after a hang-up it
        // closes the screen, and before the call starts it sends a refusal. The key is consumed in
        // every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoFragment.isStarted() && !mVideoFragment.isHangup()) {
                mVideoFragment.showLeaveMessage();
            } else if (mVideoFragment.isStarted() && mVideoFragment.isHangup()){
                finish();
            } else {
                mVideoFragment.refuseMessage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().setVideo(false);
    }

}
