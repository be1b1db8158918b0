package com.live.uikit.emoji;

/**
 * What the emoji panel reports: an emoji code such as "[微笑]" or "/DEL" for backspace, or a
 * sticker.
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
