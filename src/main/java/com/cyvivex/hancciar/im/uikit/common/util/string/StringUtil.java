package com.cyvivex.hancciar.im.uikit.common.util.string;

/**
 * Text helpers.
 */
public class StringUtil {

    /** null, empty or only blanks. */
    public static boolean isEmpty(CharSequence input) {
        return input == null || input.toString().trim().length() == 0;
    }

    /** A bank card number with all but its last four digits hidden: "**** **** **** 1234". */
    public static String handleBankCard(String card) {
        if (card == null || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }
}
