package sjz.zhht.ipark.android.util;

public class ValidateUtils {

    /**
     * Emoji are the characters outside the basic plane (written as surrogate pairs) and the
     * symbol and dingbat blocks U+2600 to U+27BF.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
