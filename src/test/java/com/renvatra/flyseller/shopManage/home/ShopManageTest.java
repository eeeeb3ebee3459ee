/*
 * Checks the shop manage screen: the shop's fields as served, and replacing the logo by picking a
 * photo. The new photo is uploaded, its URL is stored on the shop and the new image is shown. The
 * logo drawable served first is kept, so the test can wait for that object to be replaced.
 */
package com.renvatra.flyseller.shopManage.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void theScreenShowsTheShopAndANewLogoIsUploadedAndShown() {
        Activity screen = TestSupport.open("flylamp://shopManage");
        View root = TestSupport.waitForTexts(screen, Store.SHOP_1_NAME);
        List<String> texts = TestSupport.texts(root);
        // Each of these values must come from the seeded shop 1 record.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("精选好物，次日发货", "食品生鲜",
                "文三路 100 号", "李明", "13900001111", "10001")));
        ImageView logo = (ImageView) screen.findViewById(R.id.iv_shop_photo);
        // The logo loads after the text, so the test waits for the drawable before keeping it.
        TestSupport.waitFor(() -> logo.getDrawable() != null);
        Drawable served = logo.getDrawable();

        // Tapping the logo starts the photo pick, which pickPhoto answers with the given bytes.
        logo.performClick();
        byte[] image = Store.png(0x123456);
        TestSupport.pickPhoto(screen, image);
        TestSupport.waitFor(() -> ShadowToast.showedToast("更换店铺头像成功"));
        String url = api.store().shop(Store.SHOP_1_ID).logo;
        // The shop's logo URL ends in the stored image's name, and that image's bytes must equal
        // the picked ones.
        assertArrayEquals(image, api.store().image(url.substring(url.lastIndexOf('/') + 1)).bytes);
        // A different drawable object shows that the screen has swapped in the uploaded logo.
        TestSupport.waitFor(() -> logo.getDrawable() != served);
    }
}
