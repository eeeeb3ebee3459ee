/*
 * Checks the shop home tab of the main screen: its title and the day's figures come from the
 * server, a pull-down reloads them, and an entry opens its screen. The rule's API is not signed
 * in. Instead, openShopHome signs in the seeded seller through UserConfig and selects shop 1
 * before opening the main screen. It then waits for the shop name in the fragment tagged 小店.
 */
package com.renvatra.flyseller.shopHome;

import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** The main screen of a seller signed in to shop 1, once its home has loaded. */
    private View openShopHome() {
        // The seller is found in the store by phone and signed in with a fresh sign from the same
        // store.
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
        // The config is set before the main screen opens, so its first load already uses this
        // seller and shop.
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
        MainActivity main = (MainActivity) TestSupport.open("flylamp://main");
        View home = main.getSupportFragmentManager().findFragmentByTag("小店").getView();
        // The shop name shows only once the home data has loaded.
        TestSupport.waitFor(() -> TestSupport.texts(home).contains(Store.SHOP_1_NAME));
        return home;
    }

    @Test
    public void theTitleFiguresAndEntriesComeFromTheServer() {
        List<String> texts = TestSupport.texts(openShopHome());
        // The seed's shop 1 today: three paid orders of seven items for 334.70, five visitors.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("334.70", "5", "3", "7")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("商品管理", "发布商品", "订单管理")));
    }

    @Test
    public void pullingDownReloads() {
        View home = openShopHome();
        // The rename happens only in the store, so the title changes only after the pull's reload.
        api.store().shop(Store.SHOP_1_ID).name = "新店名";
        TestSupport.pullDown(home.findViewById(R.id.rv_list));
        TextView title = (TextView) home.findViewById(R.id.tv_title);
        TestSupport.waitFor(() -> "新店名".equals(title.getText().toString()));
    }

    @Test
    public void tappingAnEntryOpensItsScreen() {
        TestSupport.tap(openShopHome(), "订单管理");
        // The entry's started intent must carry the order management link.
        assertEquals("flylamp://orderManage", TestSupport.nextStarted().getData().toString());
    }
}
