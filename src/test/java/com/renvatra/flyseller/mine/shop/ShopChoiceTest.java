package com.renvatra.flyseller.mine.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopChoiceTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Before
    public void signIn() {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
    }

    /** Taps the name, confirms the dialog and checks that the choice is saved and main opens. */
    private void choose(Activity screen, String name, String shopId, String platformId) {
        // The list loads after the screen opens, so wait for the name before tapping it.
        TestSupport.waitFor(() -> TestSupport.texts(screen.getWindow().getDecorView()).contains(name));
        TestSupport.tap(screen.getWindow().getDecorView(), name);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_positive).performClick();
        // Polls for the shop id, then checks the platform id and the store's current shop once it
        // is set.
        TestSupport.waitFor(() -> shopId.equals(UserConfig.getShopId()));
        assertEquals(platformId, UserConfig.getPlatformId());
        assertEquals(shopId, api.store().userByPhone(Store.SELLER_PHONE).currentShopId);
        Intent next = TestSupport.nextStarted();
        // The started intent is launched to prove that it resolves to MainActivity.
        assertEquals(MainActivity.class, TestSupport.launch(next).getClass());
    }

    @Test
    public void choosingAShopFromTheListSavesItAndOpensTheMainScreen() {
        Activity screen = TestSupport.open("flylamp://shopList");
        choose(screen, Store.SHOP_1_NAME, Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
    }

    @Test
    public void choosingAPartnerSavesItsShop() {
        Activity screen = TestSupport.open("flylamp://shopList");
        // The partner view lists partners by name; choosing one saves that partner's shop, whose
        // platform id is read from the store.
        screen.findViewById(R.id.tv_partner).performClick();
        choose(screen, Store.PARTNER_2_NAME, Store.PARTNER_2_SHOP_ID, api.store().shop(Store.PARTNER_2_SHOP_ID).platformId);
    }

    @Test
    public void choosingAShopFromTheGridSavesItAndOpensTheMainScreen() {
        Activity screen = TestSupport.open("flylamp://gridShop");
        choose(screen, Store.SHOP_2_NAME, Store.SHOP_2_ID, Store.SHOP_2_PLATFORM_ID);
    }
}
