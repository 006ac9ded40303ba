package sjz.zhht.ipark.android.ui.captcha;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import sjz.zhht.ipark.android.R;

/**
 * Shows a park's charge rule and, when there are any, its remarks. Without a rule the partner-park
 * text is shown.
 */
public class ChargeRuleDialog {

    public static void show(Activity activity, String desc, String remarks) {
        String message = !TextUtils.isEmpty(desc) ? desc : "合作车场计费规则以车场运营方规则为准。";
        if (!TextUtils.isEmpty(remarks)) {
            message += "\n\n" + remarks;
        }
        new AlertDialog.Builder(activity)
                .setTitle("收费规则")
                .setMessage(message)
                .setPositiveButton(R.string.sure, null)
                .show();
    }
}
