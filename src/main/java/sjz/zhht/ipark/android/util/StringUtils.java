/*
 * Text helpers for the UI: coloring the first occurrence of a substring, turning a distance in
 * metres into a short m/km label, reading a query parameter from a URL, simple phone and password
 * checks, two-decimal money formatting and masking the middle digits of a phone number.
 */
package sjz.zhht.ipark.android.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static SpannableString highlight(Context ctx, int color, String target, String str) {

        SpannableString ss = new SpannableString(str);
        // Only the first occurrence of target is colored.
        int start = str.indexOf(target);
        int end = start + target.length();
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static String formatDistance(double d) {

        // Input is in metres. 12345 becomes "12.3km", and 1500 becomes "1.5km".
        if(d > 10000) {
            return new DecimalFormat("#.0").format(d / 1000) + "km";
        } else if(d > 1000) {
            return new DecimalFormat("#.0").format((float) d / 1000) + "km";
        } else if(d > 100) {

            // d / 50 * 50 is floating-point arithmetic, so the value is kept and only rounded to
            // whole metres: 456.7 prints "457m".
            return new DecimalFormat("#").format(d / 50 * 50) + "m";
        } else {
            d = d / 10 * 10;
            // Zero is shown as "10m"; otherwise 42.4 prints "42m".
            if(d == 0) {
                d = 10;
            }
            return new DecimalFormat("#").format(d) + "m";
        }
    }

    public static String extractParam(String url, String param) {

        String value = null;
        url = url + "&";
        Pattern p = Pattern.compile("(\\?|&){1}#{0,1}" + param + "=[a-zA-Z0-9]*(&{1})");
        Matcher m = p.matcher(url);
        if(m.find()) {
            String val = m.group(0);
            value = val.split("=")[1].replace("&", "");
        }

        return value;
    }

    public static boolean isValidPhoneLength(String phoneNum){
        // Only the length is checked, with at least 11 characters required.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11;
    }

    /**
     * 验证密码合法性（6~12 )
     * */
    public static boolean isValidPassword(String password){
        return !TextUtils.isEmpty(password)
                && password.length() >= 6
                && password.length() <= 12
                && password.matches("[0-9a-zA-Z]*");
    }

    public static boolean isMobileNumber(String phoneNum){
        // startsWith tests the trimmed text while the length test uses the raw string, so
        // surrounding spaces count toward the 11 characters.
        return !TextUtils.isEmpty(phoneNum)
                && phoneNum.trim().startsWith("1")
                && phoneNum.length() == 11;
    }

    public static String formatMoney(String money) {
        BigDecimal b = new BigDecimal(money);

        // DecimalFormat rounds half-even, so "2.345" gives "2.34". Text that is not numeric makes
        // BigDecimal throw.
        return new DecimalFormat("0.00").format(b);
    }

    /**
     * 手机号码脱敏
     * @param mobile 手机号
     */
    public static String maskPhone(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            // Masks the middle four digits of the first 3-4-4 digit run: "13812345678" becomes
            // "138****5678".
            return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            return null;
        }
    }
}
