/*
 * Hosts an emoticon picker and forwards the key of each picked emoji to the listener given by
 * setListener; sticker picks are ignored. The listener field is read at pick time, so it can be
 * set before or after the view exists.
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.live.uikit.emoji.IEmoticonSelectedListener;
import com.live.uikit.emoji.view.EmoticonPickerView;
import com.cyvivex.hancciar.R;

public class EmotionFragment extends Fragment{

    private EmoticonPickerView mEmoticonPickerView;

    private EmojiSelectListener mListener;

    public void setListener(EmojiSelectListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoji,container,false);

        initView(rootView);

        return rootView;
    }

    private void initView(View rootView){
        mEmoticonPickerView = (EmoticonPickerView) rootView.findViewById(R.id.emoji_view);
        // The picker starts in onCreateView, so picks can arrive as soon as the view is shown.
        mEmoticonPickerView.show(new IEmoticonSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                // Picks made while no listener is set are dropped.
                if(mListener != null)
                    mListener.onSelected(key);
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName) {

            }
        });
    }



    /**
     * Implemented by the host to receive the key of the selected emoji.
     */
    public interface EmojiSelectListener{
        void onSelected(String key);
    }
}
