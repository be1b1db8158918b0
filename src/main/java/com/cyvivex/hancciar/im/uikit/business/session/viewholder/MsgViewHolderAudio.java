/*
 * Shows a voice message's length and plays it on tap. One AudioPlayer and the uuid of the playing
 * message are static, shared by every holder, so only one voice plays across all rows. A tap first
 * stops whatever plays; tapping the playing row again just stops it. When playback completes, is
 * interrupted or fails, the listener clears the uuid and refreshes the list, so labels return to
 * the length. stopPlaying is static so MessageListPanelEx can call it on pause and destroy.
 */
package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import android.media.AudioManager;

import java.lang.ref.WeakReference;

import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;

/**
 * A voice message: its length; a tap plays it (or stops it). One voice plays at a time.
 */
public class MsgViewHolderAudio extends MsgViewHolderText {

    private static AudioPlayer player;
    private static String playingUuid;

    public MsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        if (message.getUuid().equals(playingUuid)) {
            return "[语音] 播放中…";
        }
        // Duration in milliseconds, rounded to whole seconds, never below 1: 400 ms shows 1, 2600
        // ms shows 3.
        long seconds = Math.max(1, Math.round(((AudioAttachment) message.getAttachment()).getDuration() / 1000.0));
        return "[语音] " + seconds + "″";
    }

    @Override
    protected void onItemClick() {
        // Read before stopPlaying clears playingUuid; afterwards the tap could not tell "stop this
        // one" from "play this one".
        boolean wasPlaying = message.getUuid().equals(playingUuid);
        stopPlaying();
        if (wasPlaying) {
            return;
        }
        if (player == null) {
            // The application context, because the static player outlives any one activity.
            player = new AudioPlayer(context.getApplicationContext());
        }
        // A weak reference so the long-lived player's listener does not keep the adapter alive
        // after its list is gone.
        player.setOnPlayListener(newPlayListener(new WeakReference<BaseMultiItemFetchLoadAdapter>(adapter)));
        playingUuid = message.getUuid();
        player.setDataSource(((AudioAttachment) message.getAttachment()).getPath());
        player.start(AudioManager.STREAM_MUSIC);
        // Redraws so this row shows the playing label and any row that was playing shows its
        // length again.
        adapter.notifyDataSetChanged();
    }

    private static OnPlayListener newPlayListener(final WeakReference<BaseMultiItemFetchLoadAdapter> list) {
        return new OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                ended(list.get());
            }

            @Override
            public void onInterrupt() {
                ended(list.get());
            }

            @Override
            public void onError(String error) {
                ended(list.get());
            }

            @Override
            public void onPlaying(long curPosition) {
            }
        };
    }

    private static void ended(BaseMultiItemFetchLoadAdapter list) {
        playingUuid = null;
        // The adapter may already have been collected when playback ends.
        if (list != null) {
            list.notifyDataSetChanged();
        }
    }

    /** Stops the voice that is playing, if any. */
    public static void stopPlaying() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        // Cleared even when nothing was playing, so no row keeps the playing label.
        playingUuid = null;
    }
}
