/*
 * Covers changing the password from the settings screen, either by the old password or by an SMS
 * code. openReset registers the phone with old12345 and logs in. It then opens settings from the
 * main screen, picks the way in the sheet the reset row shows, and launches ResetPwdActivity.
 * Success is checked by the screen finishing and by a password login with the new password. The
 * failure case checks that the old password still logs in.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.os.Looper;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.answerVerifyDialog;
import static sjz.zhht.ipark.android.AppTestSupport.field;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.openSettings;
import static sjz.zhht.ipark.android.AppTestSupport.passwordLogin;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.register;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    @After
    public void tearDown() {
        quiet();
    }

    @Test
    public void changePasswordByTheOldOne() throws IOException {
        // tv_old_pwd picks the form with an old-password field.
        ResetPwdActivity reset = openReset("13911130001", R.id.tv_old_pwd);
        ((EditText) reset.findViewById(R.id.et_old_pwd)).setText("old12345");
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12345");
        tap(reset.findViewById(R.id.btn_sure));

        // the result shows for a second, then the screen closes
        waitFor(reset::isFinishing);
        // the server takes the new password
        passwordLogin("13911130001", "new12345");
    }

    @Test
    public void changePasswordByAnSmsCode() throws IOException {
        // tv_mobile_code picks the SMS way, where the image-code dialog is answered before a code
        // is sent.
        ResetPwdActivity reset = openReset("13911130002", R.id.tv_mobile_code);
        answerVerifyDialog((VerifyDialog) field(reset, "verifyDialog"));
        // The sent prompt masks 13911130002 as 139****0002.
        waitFor(() -> text(reset, R.id.tv_send_phone).equals("验证码已发送到手机139****0002"));
        // the user reads the SMS in another app and comes back: a new code can be asked for after the minute
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(reset);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(reset);
        // 61 seconds is one second past the minute, so the get-code view must be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(reset.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) reset.findViewById(R.id.et_code)).setText(server().passcodeFor("13911130002"));
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12345");
        tap(reset.findViewById(R.id.btn_sure));

        waitFor(reset::isFinishing);
        // the server takes the new password
        passwordLogin("13911130002", "new12345");
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndAShortNewOneCannotBeSent() throws IOException {
        ResetPwdActivity reset = openReset("13911130003", R.id.tv_old_pwd);
        ((EditText) reset.findViewById(R.id.et_old_pwd)).setText("wrong123");
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12");
        // new12 has five characters, so the confirm button stays disabled; new12345 enables it.
        assertFalse(reset.findViewById(R.id.btn_sure).isEnabled());
        ((EditText) reset.findViewById(R.id.et_password)).setText("new12345");
        tap(reset.findViewById(R.id.btn_sure));

        // The server answers the wrong old password with a toast.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the new-password field is emptied and the screen stays open.
        assertEquals("", text(reset, R.id.et_password));
        assertFalse(reset.isFinishing());
        // the server still takes the old password
        passwordLogin("13911130003", "old12345");
    }

    /** Settings, change password, and the way chosen in the sheet that opens. */
    private static ResetPwdActivity openReset(String phone, int way) throws IOException {
        // Each test passes its own phone, 13911130001 to 13911130003, so the registrations differ.
        register(phone, "old12345");
        logIn(phone);
        SettingActivity settings = openSettings(openMain());
        tap(settings.findViewById(R.id.rl_reset_pwd));
        // way is the id of a view in the latest dialog, the sheet opened by the reset row.
        tap(ShadowDialog.getLatestDialog().findViewById(way));
        return launch(nextStartedActivity());
    }
}
