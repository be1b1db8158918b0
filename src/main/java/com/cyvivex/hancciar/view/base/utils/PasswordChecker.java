/*
 * Classifies a password: fewer than 6 characters gives TYPE_TOO_FEW, any character that is not an
 * ASCII digit or letter gives TYPE_ILLEGE_CHAR, and anything else gives TYPE_NORMAL. Length is
 * checked first, so "a!" gives TYPE_TOO_FEW and "abc12!" gives TYPE_ILLEGE_CHAR.
 */
package com.cyvivex.hancciar.view.base.utils;

public class PasswordChecker {

    public static int TYPE_ILLEGE_CHAR = 2;
    public static int TYPE_TOO_FEW = 1;
    public static int TYPE_NORMAL = 0;

    public static int check(String str) {
        if (6 > str.length()) {
            return TYPE_TOO_FEW;
        }
        String allChar = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        boolean ished = false;
        int j;
        for (int i = 0; i < str.length(); i++) {
            for (j = 0; j < allChar.length(); j++) {
                if (str.charAt(i) == allChar.charAt(j)) {
                    ished = false;
                    break;
                }
                // Stays true only when the inner loop ran to its end without finding the character
                // in allChar.
                ished = true;
            }
            if (ished)
                return TYPE_ILLEGE_CHAR;
        }
        return TYPE_NORMAL;
    }
}
