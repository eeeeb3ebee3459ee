/*
 * Checks the shipping template screens: the list of the signed-in shop's templates, and the detail
 * table a tapped template opens. It also checks pull-down reload of the list and the refusal of a
 * template moved to another shop. The detail screen is started from the intent the list produced,
 * so the link and the screen it opens are checked together.
 */
package com.renvatra.flyseller.shipping.list;

import android.content.Intent;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShippingTemplatesTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void theShopsTemplatesListAndOneOpensItsTable() {
        View list = TestSupport.open("flylamp://shippingList").getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(list).containsAll(Arrays.asList("全国包邮", "偏远地区加收")));
        TestSupport.tap(list, "偏远地区加收");
        // The tapped 偏远地区加收 is expected to be the last stored template, and the detail link must
        // carry its id.
        Store.ShippingTemplate remote = api.store().shippingTemplates.get(api.store().shippingTemplates.size() - 1);
        Intent next = TestSupport.nextStarted();
        assertEquals("flylamp://shippingDetail?templateId=" + remote.templateId, next.getData().toString());

        // launch runs the captured intent as the next activity.
        View detail = TestSupport.launch(next).getWindow().getDecorView();
        // A row's regions appear joined by a space, as in 新疆 西藏.
        TestSupport.waitFor(() -> TestSupport.texts(detail).contains("新疆 西藏"));
        List<String> texts = TestSupport.texts(detail);
        // The table shows its column heads and its fees with two decimals: 0.00, 15.00 and 5.00.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("偏远地区加收", "快递", "配送区域", "首件(个)",
                "续费(元)", "江浙沪皖", "0.00", "15.00", "5.00")));
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        View list = TestSupport.open("flylamp://shippingList").getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("全国包邮"));
        synchronized (api.store()) {
            api.store().shippingTemplates.get(0).title = "满99包邮";
        }
        // The rename happened only in the store, so seeing it proves that the pull reloaded from
        // the server.
        TestSupport.pullDown(list.findViewById(R.id.rv_list));
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("满99包邮"));
    }

    @Test
    public void anotherShopsTemplateIsRefused() {
        synchronized (api.store()) {
            // Moving the first template to shop 2 puts it outside the signed-in shop, so the
            // detail screen reports it as missing.
            api.store().shippingTemplates.get(0).shopId = Store.SHOP_2_ID;
        }
        TestSupport.open("flylamp://shippingDetail?templateId=" + api.store().shippingTemplates.get(0).templateId);
        TestSupport.waitFor(() -> ShadowToast.showedToast("运费模板不存在"));
    }
}
