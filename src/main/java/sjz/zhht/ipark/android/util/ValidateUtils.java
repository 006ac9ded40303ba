package sjz.zhht.ipark.android.util;

/**
 * Checks on text the user typed.
 */
public class ValidateUtils {

    /**
     * Whether the text holds an emoji: a character outside the basic plane (a surrogate pair) or
     * one of the symbol and dingbat blocks (U+2600 to U+27BF).
     */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
