/*
 * Wires the chat's bottom bar views and turns user input into IMMessages sent through
 * container.proxy.sendMessage. Text goes out from the send button, and voice goes out from the
 * AudioRecorder callbacks after a hold on the record button. Action results come back through
 * onActivityResult, which decodes the request code that BaseAction built. reload can swap the
 * container, after which actions and messages use the new chat. The picture, camera, gift and call
 * buttons are only forwarded to the OnClickImage listener.
 */
package com.cyvivex.hancciar.im.uikit.business.session.module.input;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.model.session.SessionCustomization;
import com.cyvivex.hancciar.im.uikit.business.ait.AitTextChangeListener;
import com.cyvivex.hancciar.im.uikit.business.session.actions.BaseAction;
import com.cyvivex.hancciar.im.uikit.business.session.module.Container;
import com.cyvivex.hancciar.im.uikit.common.ToastHelper;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.uikit.emoji.IEmoticonSelectedListener;
import com.live.uikit.emoji.utils.MoonUtil;
import com.live.uikit.emoji.view.EmoticonPickerView;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

/**
 * The input bar of a chat (views in R.layout.nim_message_fragment): text with emoji, a voice
 * recorder (hold to talk, slide up to cancel) and the picture, video, gift and call buttons, which
 * the chat screen handles through OnClickImage. Its actions learn their chat and place here, and
 * their activity results come back through onActivityResult.
 */
public class InputPanel implements AitTextChangeListener, IAudioRecordCallback {

    /**
     * Set with setOnClickImage. Until then the four buttons and an empty send do nothing.
     */
    public interface OnClickImage {
        void onClickImage();

        void onClickCamera();

        void onClickGift();

        void onClickVideo();

        void onEmptyText();
    }

    /**
     * Recording limit given to AudioRecorder; when it is reached the recorder calls
     * onRecordReachedMaxTime.
     */
    private static final int MAX_RECORD_SECONDS = 60;

    /**
     * Not final, because reload points the panel and all its actions at a different chat.
     */
    private Container container;
    private final List<BaseAction> actions;
    private final Activity activity;
    private OnClickImage onClickImage;
    /**
     * Holds a single watcher, so addAitTextWatcher replaces any earlier one. The input box's own
     * watcher forwards each phase to it.
     */
    private TextWatcher aitTextWatcher;

    private final EditText messageEditText;
    private final TextView switchAudioButton;
    private final TextView audioRecordButton;
    private final View emojiButton;
    private final EmoticonPickerView emoticonPickerView;
    /**
     * Created on the first press made with the microphone permission and reused afterwards. It is
     * null until then, which isRecording and onDestroy check.
     */
    private AudioRecorder audioRecorder;
    /**
     * Set when recording starts and cleared by endAudioRecord, onRecordFail and
     * onRecordReachedMaxTime. A second end, such as a release followed by onPause, therefore does
     * nothing.
     */
    private boolean recording;

    /**
     * isShowEditBar: the chat is a notice account that takes no input, so the bar is hidden;
     * isShowGiftAndVideo: the chat is customer service, so the gift and call buttons are hidden.
     */
    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isShowEditBar,
                      boolean isShowGiftAndVideo, Activity activity) {
        this.container = container;
        this.actions = actions;
        this.activity = activity;
        // Actions get their index and chat before any view is looked up, so the order of the list
        // fixes each action's request codes.
        initActions();
        // true hides the whole bottom layout; the views inside it are still wired.
        view.findViewById(R.id.messageActivityBottomLayout).setVisibility(isShowEditBar ? View.GONE : View.VISIBLE);
        messageEditText = view.findViewById(R.id.editTextMessage);
        switchAudioButton = view.findViewById(R.id.buttonAudioMessage);
        audioRecordButton = view.findViewById(R.id.audioRecord);
        emojiButton = view.findViewById(R.id.emoji_button);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);
        View gift = view.findViewById(R.id.buttonGift);
        View call = view.findViewById(R.id.buttonVideoCall);
        // The gift and call buttons share one flag.
        gift.setVisibility(isShowGiftAndVideo ? View.GONE : View.VISIBLE);
        call.setVisibility(isShowGiftAndVideo ? View.GONE : View.VISIBLE);
        initTextInput();
        initEmoji();
        initAudioRecord();
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        // One listener serves the four buttons and dispatches by view id; any other id is ignored.
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickImage == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.buttonImage) {
                    onClickImage.onClickImage();
                } else if (id == R.id.buttonCamera) {
                    onClickImage.onClickCamera();
                } else if (id == R.id.buttonGift) {
                    onClickImage.onClickGift();
                } else if (id == R.id.buttonVideoCall) {
                    onClickImage.onClickVideo();
                }
            }
        };
        view.findViewById(R.id.buttonImage).setOnClickListener(buttons);
        view.findViewById(R.id.buttonCamera).setOnClickListener(buttons);
        gift.setOnClickListener(buttons);
        call.setOnClickListener(buttons);
    }

    private void initActions() {
        // Index i makes the action's request codes start at (i+1)<<8, so the first action gets 256
        // to 511.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
    }

    public void setOnClickImage(OnClickImage onClickImage) {
        this.onClickImage = onClickImage;
    }

    /** Nothing of a customization concerns the bar: its actions come with the constructor. */
    public void setCustomization(SessionCustomization customization) {
    }

    public void reload(Container container, SessionCustomization customization) {
        // The text is cleared so a draft is not carried into another chat; the customization is
        // not applied.
        this.container = container;
        initActions();
        messageEditText.setText("");
    }

    /** The app has no robot accounts, so the bar never changes for one. */
    public void switchRobotMode(boolean isRobot) {
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        aitTextWatcher = watcher;
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Inserts at start, which must lie within the current text, or Editable.insert throws.
        messageEditText.getEditableText().insert(start, content);
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public boolean isRecording() {
        // Asks the recorder itself rather than the recording flag.
        return audioRecorder != null && audioRecorder.isRecording();
    }

    /** Closes the emoji panel and the keyboard; true when the emoji panel was open. */
    public boolean collapse(boolean immediately) {
        // The emoji panel is hidden whether or not it was open, and the keyboard is always
        // dismissed.
        boolean open = emoticonPickerView.getVisibility() == View.VISIBLE;
        emoticonPickerView.setVisibility(View.GONE);
        hideKeyboard();
        return open;
    }

    public void onPause() {
        // Leaving the screen ends any recording as cancelled, so it is not sent.
        endAudioRecord(true);
    }

    public void onDestroy() {
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
    }

    /** A result for one of the actions: the code's upper byte names the action (BaseAction.makeRequestCode). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Worked case: action 0 asking for code 1 sends 257. Here 257 >> 8 is 1, giving index 0,
        // and 257 & 0xff gives back 1. Codes below 256 give index -1, and cancelled or failed
        // results never reach an action.
        int index = (requestCode >> 8) - 1;
        if (resultCode != Activity.RESULT_OK || index < 0 || index >= actions.size()) {
            return;
        }
        actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    // ---- text and emoji

    private void initTextInput() {
        messageEditText.addTextChangedListener(new TextWatcher() {
            // start and count of the latest change, saved in onTextChanged, so that
            // afterTextChanged turns only the newly typed range into emoji images.
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(activity, s, start, count);
                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(s);
                }
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typing and the emoji panel exclude each other: focusing the box hides the panel
                // and tells the chat that the input has expanded.
                if (hasFocus) {
                    emoticonPickerView.setVisibility(View.GONE);
                    container.proxy.onInputPanelExpand();
                }
            }
        });
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // Empty text sends nothing, and the listener is told instead.
        if (StringUtil.isEmpty(text)) {
            if (onClickImage != null) {
                onClickImage.onEmptyText();
            }
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // The box is cleared only when the proxy took the message, so a refused text stays for
        // editing.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    private void initEmoji() {
        emoticonPickerView.show(new IEmoticonSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                Editable text = messageEditText.getText();
                // The panel's delete key becomes a backspace press and release, so the box deletes
                // exactly as the keyboard would.
                if (EmoticonPickerView.DELETE.equals(key)) {
                    messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    return;
                }
                // The selection ends are ordered because start can lie after end. They are clamped
                // at 0 because both are -1 when the box has no selection. Example: a selection
                // from 5 back to 2 replaces 2..5, and no selection inserts at 0.
                int start = Math.max(0, Math.min(messageEditText.getSelectionStart(), messageEditText.getSelectionEnd()));
                int end = Math.max(0, Math.max(messageEditText.getSelectionStart(), messageEditText.getSelectionEnd()));
                text.replace(start, end, key);
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName) {
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel first leaves voice mode and hides the keyboard; closing it
                // only hides the panel.
                boolean show = emoticonPickerView.getVisibility() != View.VISIBLE;
                if (show) {
                    switchToTextMode();
                    hideKeyboard();
                    container.proxy.onInputPanelExpand();
                }
                emoticonPickerView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        // Clearing focus lets the next tap on the box take focus again and fire the focus
        // listener.
        messageEditText.clearFocus();
    }

    // ---- voice

    private void switchToTextMode() {
        messageEditText.setVisibility(View.VISIBLE);
        audioRecordButton.setVisibility(View.GONE);
        switchAudioButton.setText("语音");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAudioRecord() {
        switchAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles. From voice mode it returns to text; otherwise it closes the
                // emoji panel and keyboard and switches to voice mode.
                if (audioRecordButton.getVisibility() == View.VISIBLE) {
                    switchToTextMode();
                    return;
                }
                collapse(true);
                messageEditText.setVisibility(View.GONE);
                audioRecordButton.setVisibility(View.VISIBLE);
                switchAudioButton.setText("键盘");
            }
        });
        audioRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A negative y means the finger has moved above the button's top edge, which marks
                // the recording for cancelling.
                boolean cancel = event.getY() < 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAudioRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (recording) {
                            audioRecordButton.setText(cancel ? "松开手指，取消发送" : "松开 结束");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endAudioRecord(cancel);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture always drops the recording.
                        endAudioRecord(true);
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to this button after DOWN.
                return true;
            }
        });
    }

    private void startAudioRecord() {
        // Without the microphone permission the press only asks for it. The grant callback starts
        // nothing, so recording begins on a later press.
        if (!XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO)) {
            XXPermissions.with(activity).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                }
            });
            return;
        }
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(activity, RecordType.AAC, MAX_RECORD_SECONDS, this);
        }
        // The screen stays on while recording, and every end path clears the flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recording = true;
        audioRecordButton.setText("松开 结束");
        audioRecorder.startRecord();
    }

    /** cancel: the recording is dropped; else it is sent. */
    private void endAudioRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecordButton.setText("按住 说话");
        // false lets the recording reach onRecordSuccess, which sends it; true drops it.
        audioRecorder.completeRecord(cancel);
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // The chat is read from container when the callback runs, so it goes to whatever chat the
        // panel holds at that moment.
        container.proxy.sendMessage(MessageBuilder.createAudioMessage(container.account, container.sessionType, audioFile, audioLength));
    }

    @Override
    public void onRecordFail() {
        // Resets the same state as endAudioRecord, because the recorder has stopped on its own.
        recording = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecordButton.setText("按住 说话");
        ToastHelper.showToast(activity, "录音失败，请重试");
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        recording = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecordButton.setText("按住 说话");
        // The button text and flag are reset before the recorder is told to finish at the limit,
        // so a later release does nothing.
        audioRecorder.handleEndRecord(true, maxTime);
    }
}
