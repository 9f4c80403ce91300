/*
 * Reports that text contains emoji when any UTF-16 unit falls outside the ordinary ranges listed
 * in isOrdinaryCharacter.
 */
package com.renritor.yise.utils;


public class EmojiFilter{

    public static boolean containsEmoji(char[] source) {

        int len = source.length;

        for (int i = 0; i < len; i++) {
            // Each char is checked alone, so a surrogate half in 0xD800–0xDFFF fails every range
            // and returns true; an empty array returns false.
            int codePoint = source[i];

            if (!isOrdinaryCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    // 返回 true 表示是普通字符（不属于表情）
    private  static boolean isOrdinaryCharacter(int codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
