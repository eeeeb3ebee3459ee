/*
 * Robolectric tests of password recovery. They drive the login screen, step one (phone and code)
 * and step two (new password) by typing and tapping, then check the results against the seller API
 * store held by the Api rule. That store is the shared state: tests read issued codes and saved
 * passwords from it and issue new codes into it. Results that do not appear at once are awaited
 * with TestSupport.waitFor. Started intents are taken with waitForStarted or nextStarted and
 * launched by hand.
 */
package com.renvatra.flyseller.login.forget;

import android.app.Activity;
import android.content.Intent;

import com.jalrodex.common.network.HttpConnection;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.login.login.LoginActivity;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static com.renvatra.flyseller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Must differ from Store.SELLER_PASSWORD, or the refusal of the old password at the end of the
     * first test would prove nothing; it is also searched for in the logged HTTP messages.
     */
    private static final String NEW_PASSWORD = "abc789";

    /**
     * JUnit builds a new test instance for each method, so each test gets its own Api; the tests
     * assume its store starts with the seller's original password.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();


    /**
     * Types the seller's phone and the given password into the second field, then taps next
     * without waiting, so callers must poll for the toast or the sign.
     */
    private static void login(String password) {
        LoginActivity login = (LoginActivity) TestSupport.open("flylamp://login");
        type(login, R.id.et_phone_number, Store.SELLER_PHONE);
        type(login, R.id.et_verify, password);
        login.findViewById(R.id.tv_next_step).performClick();
    }

    /**
     * Starts step two directly with the phone and a code as extras, skipping step one, so a test
     * chooses which code reaches the server.
     */
    private static ForgetPasswordStep2Activity step2(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordStep2Activity.class)
                .putExtra(ForgetPasswordStep2Activity.EXTRA_PHONE, Store.SELLER_PHONE)
                .putExtra(ForgetPasswordStep2Activity.EXTRA_CODE, code);
        return (ForgetPasswordStep2Activity) TestSupport.launch(intent);
    }

    @Test
    public void fromLoginTheSellerSetsANewPasswordWhichThenWorksInsteadOfTheOldOne() {
        LoginActivity login = (LoginActivity) TestSupport.open("flylamp://login");
        // Taps whichever view shows this text, so the test depends on the label rather than on a
        // view id.
        TestSupport.tap(login.getWindow().getDecorView(), "忘记密码");
        // Robolectric only records the intent of a started activity, so it is taken here and
        // launched by hand.
        Activity step1 = TestSupport.launch(TestSupport.waitForStarted());
        type(step1, R.id.et_phone, Store.SELLER_PHONE);
        TestSupport.tap(step1.getWindow().getDecorView(), "获取验证码");
        // The store has a code only after the request arrives, so wait for it before reading and
        // typing it.
        TestSupport.waitFor(() -> api.store().verifyCode(Store.SELLER_PHONE) != null);
        type(step1, R.id.et_code, api.store().verifyCode(Store.SELLER_PHONE));
        TestSupport.tap(step1.getWindow().getDecorView(), "下一步");

        Activity step2 = TestSupport.launch(TestSupport.waitForStarted());
        type(step2, R.id.et_password, NEW_PASSWORD);
        type(step2, R.id.et_password_confirm, NEW_PASSWORD);
        TestSupport.tap(step2.getWindow().getDecorView(), "确定");
        // Success leads back to login: the next started intent carries a URI whose host is login.
        assertEquals("login", TestSupport.waitForStarted().getData().getHost());
        assertEquals("更改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PASSWORD, api.store().userByPhone(Store.SELLER_PHONE).password);
        // The new password went in the request's body, not in its logged URL.
        for (ShadowLog.LogItem url : ShadowLog.getLogsForTag(HttpConnection.TAG)) {
            assertFalse(url.msg, url.msg.contains(NEW_PASSWORD));
        }

        login(Store.SELLER_PASSWORD);
        // Wait for the "1:" prefix rather than for any toast, because the latest toast is still
        // the success message from step two.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("1:"));
        assertEquals("1:账号或密码错误", ShadowToast.getTextOfLatestToast());
        login(NEW_PASSWORD);
        // A non-empty sign means the new password logged in; the store maps that sign back to the
        // seller's phone.
        TestSupport.waitFor(() -> !UserConfig.getSign().isEmpty());
        assertEquals(Store.SELLER_PHONE, api.store().userBySign(UserConfig.getSign()).phone);
    }

    @Test
    public void aWrongCodeStaysOnStepOneWithTheServersMessage() {
        // A code exists for the phone, so "000000" is checked as a mismatch against a real code.
        api.store().issueCode(Store.SELLER_PHONE);
        Activity step1 = TestSupport.open("flylamp://forgetPassword");
        type(step1, R.id.et_phone, Store.SELLER_PHONE);
        type(step1, R.id.et_code, "000000");
        TestSupport.tap(step1.getWindow().getDecorView(), "下一步");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The confirm button is still enabled and no intent was started, which shows the screen
        // stayed on step one.
        assertTrue(step1.findViewById(R.id.tv_confirm_phone).isEnabled());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void stepTwoRefusesDifferingPasswordsAndClosesWhenTheCodeIsNoLongerValid() {
        String code = api.store().issueCode(Store.SELLER_PHONE);
        ForgetPasswordStep2Activity step2 = step2(code);
        type(step2, R.id.et_password, NEW_PASSWORD);
        // Differs from NEW_PASSWORD only in its last character; the mismatch is caught before any
        // request, so the toast is asserted without waiting.
        type(step2, R.id.et_password_confirm, "abc788");
        TestSupport.tap(step2.getWindow().getDecorView(), "确定");
        assertEquals("请密码和确认密码一致", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());

        // Issuing a fresh code makes the one passed in the extras stale, so this submit reaches
        // the server and is refused.
        api.store().issueCode(Store.SELLER_PHONE);
        type(step2, R.id.et_password_confirm, NEW_PASSWORD);
        TestSupport.tap(step2.getWindow().getDecorView(), "确定");
        // A refused code makes step two finish itself; the stored password stays the old one and
        // nothing new is started.
        TestSupport.waitFor(step2::isFinishing);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.SELLER_PASSWORD, api.store().userByPhone(Store.SELLER_PHONE).password);
        assertNull(TestSupport.nextStarted());
    }
}
