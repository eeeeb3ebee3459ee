/*
 * Robolectric tests of seller registration. A phone is confirmed with a code on the verify screen;
 * the profile screen then takes a nickname, a gender from a dialog and an avatar, and submits.
 * Some tests open the profile screen straight from a register deep link that carries the phone,
 * code, name and avatar URL, and optionally a third-party type and open id. Results are checked in
 * the Api rule's store, in the sign in UserConfig and in the started intents, including a later
 * code login by the new seller.
 */
package com.renvatra.flyseller.login.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.login.login.LoginActivity;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A phone the store does not hold yet, so submitting creates a new user; it must stay
     * different from Store.SELLER_PHONE, which is used as the already registered case.
     */
    private static final String NEW_PHONE = "13900139000";

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Taps the gender row, then the option in the dialog that opens; the dialog is taken as the
     * latest one shown, so no other dialog may open in between.
     */
    private static void chooseGender(Activity screen, String gender) {
        TestSupport.tap(screen.getWindow().getDecorView(), "性别");
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gender);
    }

    /** Opens registerVerify and sends the phone with the code typed. */
    private static RegisterVerifyActivity verify(String phone, String code) {
        RegisterVerifyActivity screen = (RegisterVerifyActivity) TestSupport.open("flylamp://registerVerify");
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.tv_next_step).performClick();
        return screen;
    }

    @Test
    public void aNewSellerVerifiesThePhoneCompletesTheProfileAndCanLogIn() throws Exception {
        RegisterVerifyActivity verify = (RegisterVerifyActivity) TestSupport.open("flylamp://registerVerify");
        ((EditText) verify.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        // Requests a real code so that the store holds one for NEW_PHONE.
        TestSupport.tap(verify.getWindow().getDecorView(), "获取验证码");
        TestSupport.waitFor(() -> api.store().verifyCode(NEW_PHONE) != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(api.store().verifyCode(NEW_PHONE));
        TestSupport.tap(verify.getWindow().getDecorView(), "下一步");

        // A confirmed phone starts the profile screen; its intent is launched here by hand.
        RegisterActivity register = (RegisterActivity) TestSupport.launch(TestSupport.waitForStarted());
        ((EditText) register.findViewById(R.id.et_register_nickname)).setText("小周");
        chooseGender(register, "女");
        // The avatar row starts the photo picker; TestSupport.pickPhoto then delivers a generated
        // PNG to the register screen as the pick result.
        TestSupport.tap(register.getWindow().getDecorView(), "上传头像");
        Intent picker = TestSupport.waitForStarted();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        TestSupport.pickPhoto(register, Store.png(0x26A69A));
        // Submit stays disabled until the form is complete, which here includes the picked avatar.
        TestSupport.waitFor(() -> register.findViewById(R.id.tv_register_submit).isEnabled());
        TestSupport.tap(register.getWindow().getDecorView(), "提交");

        // Success starts main and signs the new user in: the stored sign resolves to the same
        // user.
        assertEquals("main", TestSupport.waitForStarted().getData().getHost());
        Store.User seller = api.store().userByPhone(NEW_PHONE);
        assertEquals(seller, api.store().userBySign(UserConfig.getSign()));
        assertEquals("小周", seller.name);
        // Gender is stored as a string: the option "女" becomes "2" here, and "男" becomes "1" in
        // the test below.
        assertEquals("2", seller.gender);
        // The last path segment of the avatar URL names the uploaded image in the store.
        assertNotNull(api.store().image(seller.avatar.substring(seller.avatar.lastIndexOf('/') + 1)));

        // Later the new seller logs in with a fresh code.
        LoginActivity login = (LoginActivity) TestSupport.open("flylamp://login");
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(NEW_PHONE);
        // This login uses a fresh code typed into the same field that LoginTest fills with a
        // password.
        login.findViewById(R.id.tv_request_verify).performClick();
        TestSupport.waitFor(() -> api.store().verifyCode(NEW_PHONE) != null);
        ((EditText) login.findViewById(R.id.et_verify)).setText(api.store().verifyCode(NEW_PHONE));
        login.findViewById(R.id.tv_next_step).performClick();
        TestSupport.waitFor(() -> !UserConfig.getSign().isEmpty());
        assertEquals(seller, api.store().userBySign(UserConfig.getSign()));
    }

    @Test
    public void aWrongCodeOrAKnownPhoneIsRefusedWithTheServersMessage() {
        // A code exists for the new phone, so "000000" is checked as a mismatch.
        api.store().issueCode(NEW_PHONE);
        RegisterVerifyActivity screen = verify(NEW_PHONE, "000000");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.tv_confirm_phone).isEnabled());
        assertNull(TestSupport.nextStarted());

        // A valid code for an already registered phone; the shop logo serves as the avatar URL, so
        // no upload is needed.
        String code = api.store().issueCode(Store.SELLER_PHONE);
        RegisterActivity register = (RegisterActivity) TestSupport.open("flylamp://register?phone="
                + Store.SELLER_PHONE + "&code=" + code + "&name=Again&avatarUrl=" + api.store().shops.get(0).logo);
        chooseGender(register, "男");
        TestSupport.tap(register.getWindow().getDecorView(), "提交");
        // showedToast matches any toast shown so far, not only the latest.
        TestSupport.waitFor(() -> ShadowToast.showedToast("该手机号已注册，请直接登录"));
        assertNull(TestSupport.nextStarted());
        // The existing seller keeps the name "周掌柜", so the refused submit overwrote nothing.
        assertEquals("周掌柜", api.store().userByPhone(Store.SELLER_PHONE).name);
    }

    @Test
    public void withAnOpenIdTheThirdPartyAccountIsBoundToThePhone() {
        // Binding uses a valid code for the existing seller's phone together with a type and an
        // open id from the link.
        String code = api.store().issueCode(Store.SELLER_PHONE);
        String avatar = api.store().shops.get(0).logo;
        RegisterActivity register = (RegisterActivity) TestSupport.open("flylamp://register?phone=" + Store.SELLER_PHONE
                + "&code=" + code + "&type=qq&openId=QQ-OPEN-1&name=老王&avatarUrl=" + avatar);
        // The name in the link fills in the nickname field.
        assertEquals("老王", ((EditText) register.findViewById(R.id.et_register_nickname)).getText().toString());
        // A gender is still missing, so submitting is refused until one is chosen.
        assertFalse(register.findViewById(R.id.tv_register_submit).isEnabled());
        TestSupport.tap(register.getWindow().getDecorView(), "提交");
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        chooseGender(register, "男");
        assertTrue(register.findViewById(R.id.tv_register_submit).isEnabled());
        TestSupport.tap(register.getWindow().getDecorView(), "提交");

        // Binding goes on to main and saves the type, the open id and the linked avatar URL on the
        // existing user, with "男" stored as gender "1".
        assertEquals("main", TestSupport.waitForStarted().getData().getHost());
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        assertEquals(seller, api.store().userBySign(UserConfig.getSign()));
        assertEquals("qq", seller.thirdType);
        assertEquals("QQ-OPEN-1", seller.openId);
        assertEquals(avatar, seller.avatar);
        assertEquals("1", seller.gender);
    }
}
