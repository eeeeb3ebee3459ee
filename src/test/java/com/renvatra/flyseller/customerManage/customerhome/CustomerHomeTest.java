/*
 * Tests the customer list. The isSupportDistribution preference decides whether the scope tabs are
 * shown: with it, 分销 and 自营 filter the customers, and without it the title reads 客户管理 and only the
 * shop's own customers are listed. The tests also cover paging by fives, searching by name or
 * phone, which runs only on the keyboard's search action, and sharing the shop to WeChat.
 * openCustomers sets the list field, so it must run before any test reads list.
 */
package com.renvatra.flyseller.customerManage.customerhome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerHomeTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private PtrRecyclerView list;

    private CustomerHomeActivity openCustomers(int supportDistribution) {
        // The preference is written before the screen starts, so the screen sees it when it
        // builds.
        Preferences.putInt("isSupportDistribution", supportDistribution);
        CustomerHomeActivity screen = (CustomerHomeActivity) TestSupport.open("flylamp://customerHome");
        list = (PtrRecyclerView) screen.findViewById(R.id.prv_customerhome);
        return screen;
    }

    /** Three more customers of the shop's own, so its own list runs to a second page. */
    private void addThreeCustomers() {
        synchronized (api.store()) {
            for (int i = 0; i < 3; i++) {
                Store.Customer customer = new Store.Customer();
                // Ids come from the store, and the index suffix keeps the three phones distinct.
                customer.customerId = api.store().newId();
                customer.shopId = Store.SHOP_1_ID;
                customer.name = "新客" + i;
                customer.phone = "1390000010" + i;
                api.store().customers.add(customer);
            }
        }
    }

    @Test
    public void withDistributionTheScopesFilterTheCustomersAndARowOpensTheirData() {
        Activity screen = openCustomers(1);
        View root = screen.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_top_title).getVisibility());
        // Each customer row shows a name and then the spending, so the first four texts are two
        // customers.
        TestSupport.waitForRows(list, 4);
        assertEquals(Arrays.asList("陈静", "消费¥39.00", "刘洋", "消费¥284.00"), TestSupport.texts(list).subList(0, 4));
        // 刘洋 bought through a distributor.
        TestSupport.tap(root, "分销");
        // Only 刘洋 has bought through a distributor, so the 分销 scope holds one row.
        TestSupport.waitForRows(list, 1);
        TestSupport.tap(root, "自营");
        TestSupport.waitForRows(list, 3);
        assertEquals("陈静", TestSupport.texts(list).get(0));

        TestSupport.tap(list, "陈静");
        // Customer index 3 is 陈静, and the row opens the data screen by that customer's id.
        Store.Customer chen = api.store().customers.get(3);
        assertEquals("flylamp://customerData?userId=" + chen.customerId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void withoutDistributionTheShopsOwnCustomersShowUnderTheTitleAndTheEndLoadsMore() {
        addThreeCustomers();
        Activity screen = openCustomers(0);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_top_title).getVisibility());
        assertEquals("客户管理", screen.getTitle().toString());
        // Six of their own: a page of five, then the last.
        TestSupport.waitForRows(list, 5);
        TestSupport.pullUp(list);
        TestSupport.waitForRows(list, 6);
        // 王芳 arrives on the second page.
        assertTrue(TestSupport.texts(list).contains("王芳"));
    }

    @Test
    public void textTypedButNotSearchedLeavesTheNextPageUnfiltered() {
        addThreeCustomers();
        Activity screen = openCustomers(0);
        TestSupport.waitForRows(list, 5);
        // The text is only typed, with no search action, so it must not narrow the page that loads
        // next: that page still brings 王芳.
        TestSupport.type(screen, R.id.et_search, "张");
        TestSupport.pullUp(list);
        TestSupport.waitForRows(list, 6);
        assertTrue(TestSupport.texts(list).contains("王芳"));
    }

    @Test
    public void searchingFiltersByNameOrPhone() {
        Activity screen = openCustomers(1);
        TestSupport.waitForRows(list, 4);
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        search.setText("张");
        // Searching runs on the editor's search action, not on typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitForRows(list, 1);
        assertEquals("张伟", TestSupport.texts(list).get(0));
        search.setText("");
        // Clearing the field brings back the full list of four without a search action.
        TestSupport.waitForRows(list, 4);
    }

    @Test
    public void expandingSharesTheShopThroughWeChat() {
        // WeChat must count as installed for the share to start an intent.
        TestSupport.installWeChat();
        CustomerHomeActivity screen = openCustomers(1);
        View root = TestSupport.waitForTexts(screen, "拓展");
        TestSupport.tap(root, "拓展");
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("DialogShareFragment").getView();
        TestSupport.tap(dialog, "微信好友");
        Intent toWeChat = TestSupport.waitForStarted();
        // The share carries the shop's name as its title and the shop's page URL built from
        // SHOP_1_ID.
        assertEquals(Store.SHOP_1_NAME, toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://shop.example/shop/" + Store.SHOP_1_ID, toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
    }
}
