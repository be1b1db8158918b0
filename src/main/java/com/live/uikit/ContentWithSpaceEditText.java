/*
 * Reformats the whole text after every change. beforeTextChanged records whether the user deleted
 * a single space. afterTextChanged calls format, which strips the spaces, drops the character
 * before a deleted space, regroups, writes the result back and puts the cursor after the same
 * count of typed characters. mFormatting keeps the watcher from reacting to format's own write.
 */
package com.live.uikit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that groups what is typed with spaces while typing: a phone number as 3-4-4 (type 0,
 * the default), a bank card in fours (type 1), an ID card number as 6-8-4 (type 2). Deleting a
 * space deletes the character before it. getText() keeps the spaces.
 */
public class ContentWithSpaceEditText extends EditText {

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_ID_CARD = 2;

    private int[] mGroups;
    private boolean mFormatting;
    private int mDeletedSpaceAt = -1;

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentType(TYPE_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only a user deletion of exactly one space sets the index; every other change
                // resets it to -1, so a stale index never acts later.
                mDeletedSpaceAt = !mFormatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace in format fires the watcher again; the flag stops that from recursing.
                if (!mFormatting) {
                    format(s);
                }
            }
        });
    }

    public void setContentType(int contentType) {
        int maxLength;
        if (contentType == TYPE_CARD) {
            mGroups = new int[]{4};
            // The limit counts the spaces: 19 card digits in fours (4+4+4+4+3) need 4 spaces, 11
            // phone digits 2, 18 ID characters 2.
            maxLength = 19 + 4;
        } else if (contentType == TYPE_ID_CARD) {
            mGroups = new int[]{6, 8, 4};
            maxLength = 18 + 2;
        } else {
            mGroups = new int[]{3, 4, 4};
            maxLength = 11 + 2;
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Regroups any text already present under the new group sizes.
        if (getText() != null) {
            format(getText());
        }
    }

    private void format(Editable s) {
        // With no selection (negative end) the cursor is taken to be at the end.
        int cursor = getSelectionEnd() < 0 ? s.length() : getSelectionEnd();
        StringBuilder raw = new StringBuilder(s.toString().replace(" ", ""));
        int typedBeforeCursor = countNonSpace(s, cursor);
        // Example: deleting the space of "138 1234" leaves s = "1381234" and index 3; three
        // non-space characters precede it, so '8' at raw index 2 goes, giving "131 234" with the
        // cursor after "13".
        if (mDeletedSpaceAt > 0) {
            // the space went; the character before it goes with it
            int index = countNonSpace(s, mDeletedSpaceAt) - 1;
            raw.deleteCharAt(index);
            typedBeforeCursor = index;
            mDeletedSpaceAt = -1;
        }
        StringBuilder formatted = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        for (int i = 0; i < raw.length(); i++) {
            // Past the last group the last size repeats, so the card's single {4} groups every
            // four characters.
            int size = mGroups[Math.min(group, mGroups.length - 1)];
            if (inGroup == size) {
                formatted.append(' ');
                group++;
                inGroup = 0;
            }
            formatted.append(raw.charAt(i));
            inGroup++;
        }
        // Already formatted text is left alone, which also ends the round caused by format's own
        // write.
        if (formatted.toString().equals(s.toString())) {
            return;
        }
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        int position = 0;
        // Example: typing a fourth digit into "138" gives "1381", four typed characters before the
        // cursor; in "138 1" the fourth non-space character ends at position 5, so the cursor
        // lands after the new digit.
        for (int seen = 0; position < formatted.length() && seen < typedBeforeCursor; position++) {
            if (formatted.charAt(position) != ' ') {
                seen++;
            }
        }
        // The length filter can leave the text shorter than formatted, so the position is clamped
        // to what the field holds.
        setSelection(Math.min(position, length()));
    }

    /**
     * Counts the non-space characters among the first end characters, stopping early at the end of
     * the text.
     */
    private static int countNonSpace(CharSequence s, int end) {
        int n = 0;
        for (int i = 0; i < end && i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                n++;
            }
        }
        return n;
    }
}
