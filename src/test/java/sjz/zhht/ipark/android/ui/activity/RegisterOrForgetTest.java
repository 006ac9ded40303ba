/*
 * Drives the two-step register and forgotten-password flows from the login screen through
 * RegisterOrForget1Activity and RegisterOrForget2Activity. Each flow types a phone in step 1 and
 * answers the image-code VerifyDialog read from the activity's verifyDialog field. In step 2 it
 * enters the SMS code the test server issued for that phone, plus a password. Registration ends
 * logged in with AddCarActivity started. The forgotten-password flow ends on LoginActivity, where
 * the new password must log in. The third test covers refusals: an already registered phone, a too
 * short phone or password, a wrong SMS code, and then the resend countdown.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.fragment.PassCodeLoginFragment;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.answerVerifyDialog;
import static sjz.zhht.ipark.android.AppTestSupport.field;
import static sjz.zhht.ipark.android.AppTestSupport.fragment;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.register;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class RegisterOrForgetTest {

    @After
    public void tearDown() {
        quiet();
    }

    @Test
    public void registerWithPhoneImageCodeSmsCodeAndPasswordLogsIn() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.tv_register));
        RegisterOrForget1Activity step1 = launch(nextStartedActivity());
        // the older register screens' views in the same layouts stay hidden
        assertEquals(View.GONE, step1.findViewById(R.id.action_register1).getVisibility());
        assertEquals(View.GONE, step1.findViewById(R.id.btn_register1_submit).getVisibility());
        RegisterOrForget2Activity step2 = throughStep1(step1, "13911120001");
        assertEquals(View.GONE, step2.findViewById(R.id.btn_register2_submit).getVisibility());

        ((EditText) step2.findViewById(R.id.et_register2_code)).setText(server().passcodeFor("13911120001"));
        ((EditText) step2.findViewById(R.id.et_register2_password)).setText("abc12345");
        // The code comes from server().passcodeFor, so it matches what the server issued for this
        // phone; abc12345 has eight characters, above the six the third test shows as the least
        // accepted.
        tap(step2.findViewById(R.id.register));

        // The first screen started after registering is AddCarActivity; the main screen's
        // singleTask mode is read from the manifest rather than by starting it.
        Intent addCar = nextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), addCar.getComponent().getClassName());
        // after the first car the main screen comes back to the front, closing the screens above it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(MainActivity.class));
        assertTrue(step2.isFinishing());
        // The session holds the registered phone and counts as logged in without a separate login
        // step.
        assertEquals("13911120001", SessionStore.getPhone(step2));
        assertTrue(SessionStore.isLoggedIn(step2));
    }

    @Test
    public void forgottenPasswordIsSetAnewAndTheUserLogsInWithIt() throws IOException {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.tv_pass_login));
        View tab = fragment(login, PassCodeLoginFragment.class).getView();
        ((EditText) tab.findViewById(R.id.et_pass_phone_num)).setText("13911120002");
        // register sets up the account on the test server; the phone typed into the login tab just
        // before is what step 1 must show.
        register("13911120002", "old12345");
        tap(tab.findViewById(R.id.tv_pass_forget_password));

        RegisterOrForget1Activity step1 = launch(nextStartedActivity());
        // The forget link hands the phone already typed on the login screen to step 1.
        assertEquals("13911120002", text(step1, R.id.et_register1_phone));
        RegisterOrForget2Activity step2 = throughStep1(step1, "13911120002");
        // The prompt masks the phone: 13911120002 becomes 139****0002, the first three digits,
        // four stars, then the last four.
        assertEquals("验证码已发送到手机139****0002", text(step2, R.id.tv_send_phone));
        ((EditText) step2.findViewById(R.id.et_register2_code)).setText(server().passcodeFor("13911120002"));
        ((EditText) step2.findViewById(R.id.et_register2_password)).setText("new12345");
        tap(step2.findViewById(R.id.register));

        // the result shows for a second, then the login screen opens
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the login screen below comes back to the front, closing the screens above it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(LoginActivity.class));
        // The login screen is launched from the started intent, and a password login with new12345
        // must end logged in, so the server kept the new password.
        LoginActivity again = launch(next);
        tap(again.findViewById(R.id.tv_pass_login));
        View passwordTab = fragment(again, PassCodeLoginFragment.class).getView();
        ((EditText) passwordTab.findViewById(R.id.et_pass_phone_num)).setText("13911120002");
        ((EditText) passwordTab.findViewById(R.id.et_pass_code)).setText("new12345");
        tap(passwordTab.findViewById(R.id.btn_pass_login_submit));
        waitFor(() -> SessionStore.isLoggedIn(again));
    }

    @Test
    public void aRegisteredPhoneAWrongSmsCodeAndAShortPasswordAreRefused() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.tv_register));
        RegisterOrForget1Activity step1 = launch(nextStartedActivity());
        ((EditText) step1.findViewById(R.id.et_register1_phone)).setText("1380000000");
        // 1380000000 has ten digits, one short of eleven, so next stays disabled; the eleven-digit
        // 13800000000 enables it.
        assertFalse(step1.findViewById(R.id.next).isEnabled());
        ((EditText) step1.findViewById(R.id.et_register1_phone)).setText("13800000000");
        tap(step1.findViewById(R.id.next));
        // 13800000000 is already registered on the server, so after the image code the app shows a
        // message dialog instead of opening step 2.
        answerVerifyDialog((VerifyDialog) field(step1, "verifyDialog"));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        assertEquals("您的手机号已注册\n请直接登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));

        ((EditText) step1.findViewById(R.id.et_register1_phone)).setText("13911120003");
        RegisterOrForget2Activity step2 = throughStep1(step1, "13911120003");
        // The wrong code is chosen to differ from the real one: if the server's code is 0000 the
        // test types 1111, otherwise 0000.
        String code = server().passcodeFor("13911120003");
        ((EditText) step2.findViewById(R.id.et_register2_code)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) step2.findViewById(R.id.et_register2_password)).setText("abc12");
        // abc12 has five characters and keeps the register button disabled; abc123, six
        // characters, enables it, so six is the least length accepted here.
        assertFalse(step2.findViewById(R.id.register).isEnabled());
        ((EditText) step2.findViewById(R.id.et_register2_password)).setText("abc123");
        tap(step2.findViewById(R.id.register));
        // The server refuses the code with a toast, and the session stays logged out.
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionStore.isLoggedIn(step2));

        // the user reads the SMS in another app and comes back: a new code can be asked for after the minute
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(step2);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(step2);
        // Idling 61 seconds passes the minute, after which the get-code view is enabled again and
        // shows the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(step2.findViewById(R.id.tv_register2_get_num).isEnabled());
        assertEquals("重新获取", text(step2, R.id.tv_register2_get_num));
    }

    /**
     * Reads the launchMode declared for the screen in the manifest. A missing entry becomes an
     * AssertionError, failing the test with the lookup error attached as its cause.
     */
    private static int launchMode(Class<?> screen) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts LoginActivity directly from the application context.
     */
    private static LoginActivity openLogin() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Step 1 with the phone: the image code, then the SMS code is sent and step 2 opens. */
    private static RegisterOrForget2Activity throughStep1(RegisterOrForget1Activity step1, String phone) {
        ((EditText) step1.findViewById(R.id.et_register1_phone)).setText(phone);
        tap(step1.findViewById(R.id.next));
        // The verify dialog is read from the activity's verifyDialog field by name, so renaming
        // that field breaks every test that uses this step.
        answerVerifyDialog((VerifyDialog) field(step1, "verifyDialog"));
        Intent next = nextStartedActivity();
        // Fails unless step 1 started step 2; the caller gets the launched step 2 activity.
        assertEquals(RegisterOrForget2Activity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }
}
