/*
 * Tests the two login tabs, SMS code and password, and where a successful login leads. The SMS tab
 * needs a phone number, then the verification dialog answered through the tab's private
 * mVerifyDialog, then the code the server issued for that number. The login screen is reached
 * either from MainActivity, where a step waiting for login goes on afterwards, or by a direct
 * launch. Success is checked in SessionStore and in the next started activity. Failure is checked
 * through toasts and dialogs and by the session staying logged out.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.fragment.PassCodeLoginFragment;
import sjz.zhht.ipark.android.ui.fragment.VerifyLoginFragment;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.model.ShareInfo;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.answerVerifyDialog;
import static sjz.zhht.ipark.android.AppTestSupport.field;
import static sjz.zhht.ipark.android.AppTestSupport.fragment;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        quiet();
    }

    @Test
    public void smsLoginOfAUserWithoutACarGoesOnToAddOne() {
        ActivityController<MainActivity> main = openMain();
        tap(main.get().findViewById(R.id.tv_login_now));
        LoginActivity login = launch(nextStartedActivity());
        VerifyLoginFragment tab = fragment(login, VerifyLoginFragment.class);
        View view = tab.getView();

        ((EditText) view.findViewById(R.id.et_quick_phone_num)).setText("13911110001");
        tap(view.findViewById(R.id.tv_get_num));
        answerVerifyDialog((VerifyDialog) field(tab, "mVerifyDialog"));
        // Once the code is sent, the button is disabled and shows a countdown ending in s, which
        // the next two checks read.
        waitFor(() -> !view.findViewById(R.id.tv_get_num).isEnabled());
        assertTrue(text(view, R.id.tv_get_num).endsWith("s"));

        ((EditText) view.findViewById(R.id.et_quick_code)).setText(server().passcodeFor("13911110001"));
        // The code is read back from the server for this number rather than written into the test.
        tap(view.findViewById(R.id.btn_quick_login_submit));

        Intent addCar = nextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), addCar.getComponent().getClassName());
        // A user with no cars is sent to AddCarActivity with hasMore set in carTypeVo;
        // AddCarActivityTest expects that flag to lead on to the main screen after the first car.
        assertTrue(((CarListVo) addCar.getSerializableExtra("carTypeVo")).hasMore);
        assertTrue(login.isFinishing());
        assertEquals("13911110001", SessionStore.getPhone(login));
        assertTrue(SessionStore.isLoggedIn(login));
    }

    @Test
    public void passwordLoginKeepsThePhoneOfTheOtherTabAndShowsTheUserOnHomeAndMine() {
        ActivityController<MainActivity> main = openMain();
        main.get().mNavigation.setSelectedItemId(R.id.navigation_mine);
        settle();
        // editing the profile needs a login first
        tap(main.get().findViewById(R.id.rl_profile_edit));
        LoginActivity login = launch(nextStartedActivity());
        // The phone is typed on the SMS tab before switching, so the test can check that the
        // password tab picks it up.
        View smsTab = fragment(login, VerifyLoginFragment.class).getView();
        ((EditText) smsTab.findViewById(R.id.et_quick_phone_num)).setText("13800000000");

        tap(login.findViewById(R.id.tv_pass_login));
        View passwordTab = fragment(login, PassCodeLoginFragment.class).getView();
        assertEquals("13800000000", text(passwordTab, R.id.et_pass_phone_num));
        ((EditText) passwordTab.findViewById(R.id.et_pass_code)).setText("a123456");
        tap(passwordTab.findViewById(R.id.btn_pass_login_submit));

        // the user has a car: the waiting step (editing the profile) goes on
        assertEquals(EditUserActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Resuming makes Mine show the new session, with the phone masked: 13800000000 shows as
        // 138****0000.
        main.pause().resume();
        waitFor(() -> text(main.get(), R.id.tv_phone).equals("138****0000"));
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_login_now).getVisibility());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        VerifyLoginFragment tab = fragment(login, VerifyLoginFragment.class);
        View view = tab.getView();
        ((EditText) view.findViewById(R.id.et_quick_phone_num)).setText("23911110002");
        // A number starting with 2 is refused with the invalid-phone toast.
        tap(view.findViewById(R.id.tv_get_num));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.et_quick_phone_num)).setText("13911110002");
        tap(view.findViewById(R.id.tv_get_num));
        answerVerifyDialog((VerifyDialog) field(tab, "mVerifyDialog"));
        waitFor(() -> server().passcodeFor("13911110002") != null);
        // Picks a code certain to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        String wrong = server().passcodeFor("13911110002").equals("0000") ? "1111" : "0000";
        ((EditText) view.findViewById(R.id.et_quick_code)).setText(wrong);
        tap(view.findViewById(R.id.btn_quick_login_submit));

        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SessionStore.isLoggedIn(login));
    }

    @Test
    public void aWrongPasswordOffersToFindItAndAShortOneCannotBeSent() {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login.findViewById(R.id.tv_pass_login));
        View tab = fragment(login, PassCodeLoginFragment.class).getView();
        ((EditText) tab.findViewById(R.id.et_pass_phone_num)).setText("13800000000");
        ((EditText) tab.findViewById(R.id.et_pass_code)).setText("a123");
        // A password of four characters keeps the submit button disabled.
        assertFalse(tab.findViewById(R.id.btn_pass_login_submit).isEnabled());

        ((EditText) tab.findViewById(R.id.et_pass_code)).setText("a12345x");
        // a12345x differs from a123456, the password that logs this number in during the previous
        // test, so login is refused and the dialog offers password recovery.
        tap(tab.findViewById(R.id.btn_pass_login_submit));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        assertEquals("您的密码错误,请找回密码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        // tv_right is the dialog button that leads to password recovery.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));

        Intent forget = nextStartedActivity();
        assertEquals(RegisterOrForget1Activity.class.getName(), forget.getComponent().getClassName());
        // Recovery is opened with a ShareInfo whose type is 3 and whose title holds the phone
        // number.
        ShareInfo info = (ShareInfo) forget.getSerializableExtra("registerVo");
        assertEquals(3, info.type);
        assertEquals("13800000000", info.title);
        assertFalse(SessionStore.isLoggedIn(login));
    }
}
