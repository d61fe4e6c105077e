/*
 * Drives the sign-in screens: SMS-code login reached from the home cart icon, the input checks and
 * code countdown, password login with its show/hide toggle, and the forgotten-password flow ending
 * in a new password. Activities are built with setup() and clicked through helpers. Codes come
 * from the base class's server via phoneCode. Results are read from toasts, from started intents
 * and from the UserPrefs singleton. The last test keeps one password-login screen open across the
 * whole reset flow and then logs in on it, proving that the old password stops working.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends ShopTestCase {
    /**
     * A phone distinct from the base class's PHONE. Logging in with it is expected to give a user
     * id above 1.
     */
    private static final String NEW_PHONE = "13912345678";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // Waits for an exact match of the latest toast, since the messages come back from server
        // requests.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null rather than throwing when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The intent may be null. The tests pass null when no extras are needed.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newUserLogsInWithAnSmsCodeFromTheHomeCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart icon on the first fragment (home) sends a logged-out user to login.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_vehicle_white).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.et_tel, NEW_PHONE);
        click(login, R.id.tv_get_code);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // The button switches to a 60 s countdown and disables itself on the click, before the
        // server confirms the send.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        waitForToast("验证码已发送");
        type(login, R.id.et_code, server.phoneCode(NEW_PHONE));
        // The agreement box must be ticked, or the login click is refused.
        click(login, R.id.ivCheck);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        UserPrefs prefs = UserPrefs.getInstance();
        assertTrue(prefs.isLoggedIn());
        assertEquals(NEW_PHONE, prefs.getUserPhone());
        assertTrue(prefs.getUserId() > 1);
        // The new token is also placed in OkGo's common URL parameters, so later requests carry
        // it.
        assertEquals(prefs.getToken(), OkGo.getInstance().getCommonParams().urlParamsMap.get("token"));
    }

    @Test
    public void codeLoginRefusesBadPhoneMissingAgreementAndWrongCode() {
        LoginActivity login = open(LoginActivity.class, null);
        // Ten digits are refused with the phone prompt, and the code button stays enabled.
        type(login, R.id.et_tel, "1380013800");
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());

        type(login, R.id.et_tel, PHONE);
        click(login, R.id.tv_get_code);
        waitForToast("验证码已发送");
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        // 61 seconds runs the 60 s countdown out, restoring the label and enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", ((TextView) login.findViewById(R.id.tv_get_code)).getText().toString());
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());

        type(login, R.id.et_code, "12345");
        click(login, R.id.btn_login);
        // With a five-digit code, the missing agreement is reported first, then the code format
        // once the box is ticked.
        assertEquals("请阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.ivCheck);
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号和验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code is a six-digit value chosen to differ from the real one.
        String wrong = server.phoneCode(PHONE).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.getInstance().isLoggedIn());

        click(login, R.id.ivCheck);   // unticked again: the button is off
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.tvAgreement);
        // The agreement link fetches its URL first, so the intent is waited for with peek and then
        // consumed.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebLoadActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/agreement.html", agreement.getStringExtra("loadurl"));

        click(login, R.id.tv_password_login);
        assertEquals(LoginPasswordActivity.class.getName(), opened(login));
        // Switching to password login finishes this screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginChecksItsInputAndShowsOrHidesThePassword() {
        LoginPasswordActivity login = open(LoginPasswordActivity.class, null);
        EditText password = login.findViewById(R.id.et_password);
        click(login, R.id.btn_login);
        // The phone is checked before the password.
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_tel, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "abc12346");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the eye icon toggles between the password mask and plain text.
        click(login, R.id.iv_look);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_look);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.ivCheck);   // ticked at the start; unticking turns the button off
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.ivCheck);
        click(login, R.id.btn_login);
        // A wrong password leaves the user on the screen and logged out.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // A successful login stores the account's user name in UserPrefs.
        assertEquals("小禾", UserPrefs.getInstance().getUsername());
    }

    @Test
    public void forgotPasswordVerifiesTheCodeThenSetsANewPasswordForPasswordLogin() {
        LoginPasswordActivity passwordLogin = open(LoginPasswordActivity.class, null);
        click(passwordLogin, R.id.tv_forget_password);
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, shadowOf(passwordLogin).getNextStartedActivity());
        assertEquals("找回密码", ((TextView) verify.findViewById(R.id.tv_middle)).getText().toString());
        click(verify, R.id.ib_back);
        // Back on the verify screen starts password login rather than only closing this screen.
        assertEquals(LoginPasswordActivity.class.getName(), opened(verify));

        click(verify, R.id.btn_next);
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_tel, PHONE);
        click(verify, R.id.tv_get_code);
        waitForToast("验证码已发送");
        String code = server.phoneCode(PHONE);
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btn_next);
        waitForToast("验证码错误");
        type(verify, R.id.et_code, code);
        click(verify, R.id.btn_next);
        waitFor(verify::isFinishing);
        Intent next = shadowOf(verify).getNextStartedActivity();
        // The verified phone is passed to the set-password screen under "username".
        assertEquals(PHONE, next.getStringExtra("username"));

        SetPasswordActivity set = open(SetPasswordActivity.class, next);
        click(set, R.id.btn_ensure);
        assertEquals("请输入密码并确认密码", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_one, "newpass88");
        type(set, R.id.et_two, "newpass89");
        click(set, R.id.btn_ensure);
        assertEquals("请保证两次密码输入一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_one, "short77");
        type(set, R.id.et_two, "short77");
        click(set, R.id.btn_ensure);
        // Worked example: "short77" has 7 characters, below the 8 to 16 range. "newpass88" has 9
        // and is accepted.
        assertEquals("密码长度要在8-16位之间", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_one, "newpass88");
        type(set, R.id.et_two, "newpass88");
        click(set, R.id.btn_ensure);
        waitFor(set::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());

        // The open password-login screen is reused: the old PASSWORD is now refused and the new
        // one logs in.
        type(passwordLogin, R.id.et_tel, PHONE);
        type(passwordLogin, R.id.et_password, PASSWORD);
        click(passwordLogin, R.id.btn_login);
        waitForToast("手机号或密码错误");
        type(passwordLogin, R.id.et_password, "newpass88");
        click(passwordLogin, R.id.btn_login);
        waitFor(passwordLogin::isFinishing);
        assertTrue(UserPrefs.getInstance().isLoggedIn());
    }
}
