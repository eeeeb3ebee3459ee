/*
 * Robolectric tests of the shop application form, reached from the login screen or through its own
 * deep link. A complete form must finish the screen and appear in the applications list of the Api
 * rule's store. An address of only spaces must be refused with nothing stored.
 */
package com.renvatra.flyseller.mine.apply;

import android.app.Activity;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static com.renvatra.flyseller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();


    @Test
    public void fromLoginTheApplicationIsSentAndKept() {
        Activity login = TestSupport.open("flylamp://login");
        TestSupport.tap(login.getWindow().getDecorView(), "申请注册");
        // nextStarted is read right after the tap, so the login screen starts the form during the
        // tap itself.
        Activity apply = TestSupport.launch(TestSupport.nextStarted());
        type(apply, R.id.et_apply_name, "孙丽");
        type(apply, R.id.et_apply_phone, "13700137000");
        type(apply, R.id.et_apply_address, "杭州市西湖区文三路 8 号");
        type(apply, R.id.et_apply_words, "想开一家茶叶店");
        TestSupport.tap(apply.getWindow().getDecorView(), "提交申请");

        // The form finishes only after the server accepts it, so wait for that before reading the
        // store.
        TestSupport.waitFor(apply::isFinishing);
        assertEquals("申请已提交，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // The store starts with no applications, as the second test checks, so the first entry is
        // the one just sent.
        Store.ShopApplication kept = api.store().applications.get(0);
        assertEquals("孙丽", kept.name);
        assertEquals("13700137000", kept.phone);
        assertEquals("杭州市西湖区文三路 8 号", kept.address);
        assertEquals("想开一家茶叶店", kept.words);
    }

    @Test
    public void anEmptyAddressIsRefusedAndTheFormStays() {
        Activity apply = TestSupport.open("flylamp://apply");
        type(apply, R.id.et_apply_name, "孙丽");
        type(apply, R.id.et_apply_phone, "13700137000");
        // Only spaces: the address counts as blank and is refused before anything reaches the
        // store.
        type(apply, R.id.et_apply_address, "  ");
        TestSupport.tap(apply.getWindow().getDecorView(), "提交申请");

        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        assertTrue(api.store().applications.isEmpty());
    }
}
