/*
 * Tests the distributor list screen. It covers paging through distributors newest first, opening a
 * distributor's data, searching and clearing the search, and sharing an invitation through WeChat
 * from the expand dialog. openDistributors opens the screen and keeps its PtrRecyclerView in the
 * list field, which every test then waits on.
 */
package com.renvatra.flyseller.distributor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
public class DistributorHomeTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * Set by openDistributors; it stays null until a test opens the screen.
     */
    private PtrRecyclerView list;

    private Activity openDistributors() {
        Activity screen = TestSupport.open("flylamp://distributorHome");
        list = (PtrRecyclerView) screen.findViewById(R.id.prv_customerhome);
        return screen;
    }

    @Test
    public void theDistributorsPageNewestFirstAndOpenTheirData() {
        openDistributors();
        // Six distributors: the first page holds the five newest, the end loads 周敏, who sold an order.
        TestSupport.waitForRows(list, 5);
        // texts gives the rows' strings in order, so the first two are the newest distributor's
        // name and sales figure.
        assertEquals(Arrays.asList("冯晓", "销售额¥0.00"), TestSupport.texts(list).subList(0, 2));
        // Pulling up loads the next page, which brings the list from five rows to six.
        TestSupport.pullUp(list);
        TestSupport.waitForRows(list, 6);
        TestSupport.tap(list, "周敏");
        assertEquals("flylamp://distributorData?distributorId=301", TestSupport.nextStarted().getData().toString());
        // Only the sixth row, loaded by the second page, carries sales, which match the order
        // seeded for distributor 301.
        assertTrue(TestSupport.texts(list).contains("销售额¥128.00"));
    }

    @Test
    public void searchingFiltersByNameOrPhoneAndClearingShowsAll() {
        Activity screen = openDistributors();
        TestSupport.waitForRows(list, 5);
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        // The clear button appears as soon as the field holds text, before the search action is
        // sent.
        search.setText("0303");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_clear).getVisibility());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One row remains for the query once the search action has run.
        TestSupport.waitForRows(list, 1);
        assertEquals("郑爽", TestSupport.texts(list).get(0));
        // Clearing empties the field and brings back the first page of five rows, and the clear
        // button hides again.
        screen.findViewById(R.id.iv_clear).performClick();
        TestSupport.waitForRows(list, 5);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void expandingSharesTheInvitationThroughWeChat() {
        // WeChat must look installed before the share is tried. The test then reads the title and
        // page link from the extras of the intent that the share starts.
        TestSupport.installWeChat();
        DistributorHomeActivity screen = (DistributorHomeActivity) openDistributors();
        View root = TestSupport.waitForTexts(screen, "拓展");
        TestSupport.tap(root, "拓展");
        // The share dialog is a fragment found by its tag, and its view holds the 微信好友 target.
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("DialogShareFragment").getView();
        TestSupport.tap(dialog, "微信好友");
        Intent toWeChat = TestSupport.waitForStarted();
        assertEquals("邀请你成为「" + Store.SHOP_1_NAME + "」的分销商", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://shop.example/distributor/apply?shopId=" + Store.SHOP_1_ID,
                toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
    }
}
