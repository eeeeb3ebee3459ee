/*
 * Tests the seller's own partner info screen: a partner sees their position, superior, amount and
 * commission once the screen loads. A seller with no partner record gets a toast and no position
 * text.
 */
package com.renvatra.flyseller.partner.mine;

import android.app.Activity;
import android.view.View;

import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void theSellersPositionAndSuperiorShow() {
        TestSupport.signInToShop1(api.store());
        View root = TestSupport.open("flylamp://partnerMyInfo").getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("职位：社区合伙人"));
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("我的资料", "上级：李明 13700000001",
                "金额：2000.00", "商品成交提成：10%")));
    }

    @Test
    public void aSellerWhoIsNoPartnerIsToldSo() {
        TestSupport.signInToShop1(api.store());
        // Emptying the store's partner members after sign-in leaves the seller with no partner
        // record.
        api.store().partnerMembers.clear();
        Activity screen = TestSupport.open("flylamp://partnerMyInfo");
        TestSupport.waitFor(() -> ShadowToast.showedToast("你还不是合伙人"));
        // The whole text list is searched as one string so no text containing 职位 can appear
        // anywhere.
        assertFalse(TestSupport.texts(screen.getWindow().getDecorView()).toString().contains("职位"));
    }
}
