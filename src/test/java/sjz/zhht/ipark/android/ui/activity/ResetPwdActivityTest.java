package sjz.zhht.ipark.android.ui.activity;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.answerVerifyDialog;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.click;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.field;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.loggedIn;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.openSettings;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.passwordWorks;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.startMain;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.tap;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.text;
import static sjz.zhht.ipark.android.ui.activity.AccountSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    @After
    public void tearDown() {
        AccountSupport.quiet();
    }

    @Test
    public void changePasswordByTheOldOne() {
        ResetPwdActivity reset = openReset("13911130001", R.id.tv_old_pwd);
        ((EditText) reset.findViewById(R.id.et_old_pwd)).setText("old12345");
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12345");
        click(reset, R.id.btn_sure);

        // the result shows for a second, then the screen closes
        waitFor(reset::isFinishing);
        assertTrue(passwordWorks("13911130001", "new12345"));
    }

    @Test
    public void changePasswordByAnSmsCode() {
        ResetPwdActivity reset = openReset("13911130002", R.id.tv_mobile_code);
        answerVerifyDialog((VerifyDialog) field(reset, "verifyDialog"));
        waitFor(() -> text(reset.getWindow().getDecorView(), R.id.tv_send_phone).equals("验证码已发送到手机139****0002"));
        ((EditText) reset.findViewById(R.id.et_code)).setText(server().passcodeFor("13911130002"));
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12345");
        click(reset, R.id.btn_sure);

        waitFor(reset::isFinishing);
        assertTrue(passwordWorks("13911130002", "new12345"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndAShortNewOneCannotBeSent() {
        ResetPwdActivity reset = openReset("13911130003", R.id.tv_old_pwd);
        ((EditText) reset.findViewById(R.id.et_old_pwd)).setText("wrong123");
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12");
        assertFalse(reset.findViewById(R.id.btn_sure).isEnabled());
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12345");
        click(reset, R.id.btn_sure);

        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(reset.getWindow().getDecorView(), R.id.et_password));
        assertFalse(reset.isFinishing());
        assertTrue(passwordWorks("13911130003", "old12345"));
    }

    /** Settings, change password, and the way chosen in the sheet that opens. */
    private static ResetPwdActivity openReset(String phone, int way) {
        loggedIn(phone, "old12345");
        SettingActivity settings = openSettings(startMain());
        click(settings, R.id.rl_reset_pwd);
        tap(ShadowDialog.getLatestDialog().findViewById(way));
        return launch(nextStartedActivity());
    }
}
