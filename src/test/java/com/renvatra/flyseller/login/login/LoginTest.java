/*
 * Robolectric tests of the login screen opened by its deep link. They cover the right and wrong
 * password, input checks made before any request, an unreachable server and the verify-code
 * countdown. Results are read from toasts, from the sign in UserConfig, from the Api rule's store
 * and from the next started intent.
 */
package com.renvatra.flyseller.login.login;

import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.network.HttpClient;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Fills the fields with setText and taps next without waiting; the screen is returned so a
     * test can keep using it.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity screen = (LoginActivity) TestSupport.open("flylamp://login");
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_verify)).setText(password);
        screen.findViewById(R.id.tv_next_step).performClick();
        return screen;
    }

    @Test
    public void theRightPasswordSignsInAndGoesOnToTheShopList() {
        login(Store.SELLER_PHONE, Store.SELLER_PASSWORD);
        // Polls until a sign is stored; the store then resolves it to the seller, which shows it
        // is a real session.
        TestSupport.waitFor(() -> UserConfig.getSign() != null && !UserConfig.getSign().isEmpty());
        assertEquals(api.store().userBySign(UserConfig.getSign()).phone, Store.SELLER_PHONE);
        assertEquals("shopList", TestSupport.nextStarted().getData().getHost());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        login(Store.SELLER_PHONE, "000000");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Server errors are shown as code, colon, message; the code here is 1.
        assertEquals("1:账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void anEmptyPhoneIsAskedForAndAShortOneGetsNoCode() {
        // With both fields empty the phone check comes first and no request is made, so the toast
        // is there at once.
        LoginActivity screen = login("", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("1380013");
        screen.findViewById(R.id.tv_request_verify).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServerIsReportedAsANetworkError() {
        // Points the client at port 1 on the loopback address, where connecting fails; such a
        // failure is shown with code -1.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        login(Store.SELLER_PHONE, Store.SELLER_PASSWORD);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("-1:网络连接错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVerifyCodeButtonSendsTheRequestAndCountsDown() {
        LoginActivity screen = (LoginActivity) TestSupport.open("flylamp://login");
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(Store.SELLER_PHONE);
        TextView verify = (TextView) screen.findViewById(R.id.tv_request_verify);
        verify.performClick();
        TestSupport.waitFor(() -> api.store().verifyCode(Store.SELLER_PHONE) != null);
        // While the countdown runs, the button is disabled and its text begins with a fixed
        // two-character prefix.
        assertFalse(verify.isEnabled());
        assertEquals("剩余", verify.getText().toString().substring(0, 2));
    }
}
