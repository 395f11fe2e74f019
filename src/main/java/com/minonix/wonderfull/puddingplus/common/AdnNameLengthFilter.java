/*
 * Length-limiting InputFilter in which characters from the CJK ideograph, punctuation and
 * fullwidth blocks count as 2 units and all others as 1. filter works out the units left after the
 * replaced range of dest is taken out. It then rejects the input, accepts it unchanged, or cuts it
 * to the characters that fit, using isCjkChar through countCjkChars.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.text.InputFilter;
import android.text.Spanned;

public class AdnNameLengthFilter implements InputFilter {

    private int maxLength;

    public AdnNameLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep;

        int countSrcCjk = countCjkChars(source.toString());
        int countDestCjk = countCjkChars(dest.toString());

        // 剩余可输入长度，中文字符按 2 计算
        keep = this.maxLength - countDestCjk - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            // 没有剩余长度，拒绝输入
            return "";
        } else if ((keep - countSrcCjk) >= end - start) {
            // 长度合格，默认原始
            return null;
        } else {

            // Takes characters until the budget reaches 0. With 3 units left and "abcd", a, b and
            // c bring it to 0, index becomes 3, and "abc" is kept.
            char[] chars = source.toString().toCharArray();

            int index = 0;
            for (int i = 0; i < chars.length; i++) {
                char item = chars[i];
                if (isCjkChar(item)) {
                    keep -= 2;
                } else {
                    keep--;
                }
                index++;
                if (keep <= 0) {
                    break;
                }
            }
            return source.subSequence(start, start + index);
        }
    }

    @SuppressWarnings("deprecation")
    private final static boolean isCjkChar(char x) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(x);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * Counts the double-width characters in text, which is each extra unit they cost beyond the
     * string's length.
     */
    int countCjkChars(String text) {
        int count = 0;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isCjkChar(chars[i])) {
                count++;
            }
        }
        return count;
    }

}
