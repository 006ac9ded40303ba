/*
 * Accepts an address only when it is non-empty and Android's email pattern matches the whole
 * string.
 */
package sjz.zhht.ipark.android.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * 邮箱格式校验
 */
public class EmailValidator {

    public static boolean isValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
