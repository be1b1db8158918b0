package com.cyvivex.hancciar.im.uikit.business.ait;

/**
 * The input box that AitManager writes @-mentions into.
 */
public interface AitTextChangeListener {

    /** Insert content at start of the input text. */
    void onTextAdd(String content, int start, int length);
}
