/*
 * Checks the shop location editor. A region is chosen in a three-column province, city and
 * district picker dialog, and a street address is typed beside it. The first test picks a new
 * district by hand and checks that the district code, name and address reach the stored shop and
 * show on the management screen. The second opens the editor bare and checks each refusal: no
 * region, a failed locate and no address. In every one of these cases the stored district code
 * must stay unchanged.
 */
package com.renvatra.flyseller.shopManage.location;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShopLocationTest {

    /**
     * Signed-in API rule; shop 1 starts in 浙江省 杭州市 西湖区 at 文三路 100 号 with code 330106.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /** Taps the region, waits for the picker and returns its province, city and district columns. */
    private static List<NumberPicker> openPicker(Activity screen) {
        // The dialog showing before the tap is kept so the wait can tell the new picker apart;
        // comparing with nothing would pass at once if an older dialog existed.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.tv_pca).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // Column order is province, city, district, which the tests index as 0, 1 and 2.
        return TestSupport.pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aRegionPickedByHandAndTheAddressAreSavedAndShownAgain() {
        Activity manage = TestSupport.open("flylamp://shopManage");
        View root = TestSupport.waitForTexts(manage, "文三路 100 号");
        TestSupport.tap(root, "店铺位置");
        Activity edit = TestSupport.launch(TestSupport.nextStarted());
        TextView region = (TextView) edit.findViewById(R.id.tv_pca);
        EditText address = (EditText) edit.findViewById(R.id.et_address);
        // The stored region shows as the three names joined by spaces.
        assertEquals("浙江省 杭州市 西湖区", region.getText().toString());
        assertEquals("文三路 100 号", address.getText().toString());

        // The picker opens on the shop's district; the seller turns the last column to 滨江区.
        List<NumberPicker> columns = openPicker(edit);
        // The district column lists only the districts of the shop's city, here two, and value 0
        // is the stored 西湖区.
        assertArrayEquals(new String[]{"西湖区", "滨江区"}, columns.get(2).getDisplayedValues());
        assertEquals(0, columns.get(2).getValue());
        columns.get(2).setValue(1);
        // The dialog's own 确定 writes the picked names into tv_pca; nothing is saved until the
        // screen's 确定 below.
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("浙江省 杭州市 滨江区", region.getText().toString());
        address.setText("江南大道 8 号");
        TestSupport.tap(edit.getWindow().getDecorView(), "确定");
        TestSupport.waitFor(edit::isFinishing);

        Store.Shop shop = api.store().shop(Store.SHOP_1_ID);
        // The saved code changes from 330106 to 330108 along with the district name.
        assertEquals("330108", shop.districtCode);
        assertEquals("滨江区", shop.district);
        assertEquals("江南大道 8 号", shop.address);
        TestSupport.resume(manage);
        TestSupport.waitForTexts(manage, "江南大道 8 号");
    }

    @Test
    public void aRegionAndAnAddressAreAskedForAndLocatingFails() {
        Activity edit = TestSupport.open("flylamp://shopLocation");
        View root = edit.getWindow().getDecorView();
        // Opened without a region, saving stops first at the region check.
        TestSupport.tap(root, "确定");
        assertEquals("请选择城市位置", ShadowToast.getTextOfLatestToast());

        TestSupport.tap(root, "定位");
        // Locating is expected to fail here; the toast comes later, so the test polls for it with
        // showedToast rather than reading the latest toast.
        TestSupport.waitFor(() -> ShadowToast.showedToast("定位失败"));

        openPicker(edit);
        // Confirming without turning any column fills in the region the picker opened on.
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.tv_pca)).getText().toString());
        // With a region but an empty address, the second check refuses and nothing is sent.
        TestSupport.tap(root, "确定");
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("330106", api.store().shop(Store.SHOP_1_ID).districtCode);
    }
}
