package sjz.zhht.ipark.android.ui.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * Shows a park's charge rule and its remarks.
 */
public class ChargeRuleDialog {

    public static void show(Activity activity, String rule, String remarks) {
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(rule) ? "暂无收费规则" : rule);
        if (!TextUtils.isEmpty(remarks)) {
            text.append("\n").append(remarks);
        }
        new AlertDialog.Builder(activity)
                .setTitle("收费规则")
                .setMessage(text)
                .setPositiveButton("知道了", null)
                .show();
    }
}
