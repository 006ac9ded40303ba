/*
 * Makes a text field draw each lowercase ASCII letter as its capital, while the stored text keeps
 * what was typed.
 */
package sjz.zhht.ipark.android.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中的小写字母显示为大写，输入的内容不变
 */
public class UpperCaseTransformation extends ReplacementTransformationMethod {

    /**
     * The arrays pair by index, so LOWER[i] shows as UPPER[i]; both must keep equal length and
     * order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
