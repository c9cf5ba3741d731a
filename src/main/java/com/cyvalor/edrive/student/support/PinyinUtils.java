/*
 * Turns Chinese text into lowercase, toneless pinyin one character at a time through pinyin4j,
 * leaving other characters as they are, for example "北京A" becomes "beijingA".
 */
package com.cyvalor.edrive.student.support;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /**
     * 汉字转为小写无声调拼音(多音字取第一个读音), 其他字符原样保留
     */
    public static String toPinyin(String text) {
        // A new format is built on every call; the settings below fix lowercase, no tone marks and
        // ü written as v.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder();
        // Works per char, so a character outside the Basic Multilingual Plane arrives as two
        // surrogate chars, and each is appended unchanged. A null text throws a
        // NullPointerException here.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, which the else branch
                // below handles.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The failure is only printed; pinyins stays null, so the character is appended as
                // it is.
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // Characters with several readings keep the first one only, so the result may not
                // match how the word is spoken.
                builder.append(pinyins[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
