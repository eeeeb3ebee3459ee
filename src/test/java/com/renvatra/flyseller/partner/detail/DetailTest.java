/*
 * Tests the partner contract detail screen for a direct contract, for the top position and for a
 * replenish contract reached from its list. open signs in and waits until the QR container is
 * visible, which marks the end of loading. qrText reads the shown QR code back with ZXing, so the
 * tests check the encoded text rather than the image. The two tables hold the superior positions'
 * commissions and the introducers' commissions.
 */
package com.renvatra.flyseller.partner.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Every test here signs into shop 1 first, so the helper does it before opening the link.
     */
    private Activity open(String link) {
        TestSupport.signInToShop1(api.store());
        Activity screen = TestSupport.open(link);
        TestSupport.waitFor(() -> screen.findViewById(R.id.fl_qrcode).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Copies the ImageView's bitmap into an ARGB pixel array, binarizes it and decodes it with
     * ZXing's QR reader; decode throws if no code is found, which fails the test.
     */
    private static String qrText(Activity screen) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void aDirectContractShowsItsTermsQrCodeAndCommissions() throws Exception {
        Activity screen = open("flylamp://partnerDetail?partnerId=3");
        List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("直接契约详情", "分享",
                "职位：社区合伙人", "价格：2000.00", "商品成交提成：10%")));
        // The QR code holds the contract link for the direct contract of partner 3.
        assertEquals("https://shop.example/partner/contract?partnerId=3", qrText(screen));
        // The superior table lists each higher position followed by its commission, so two
        // positions give four texts.
        assertEquals(Arrays.asList("区县合伙人", "5%", "城市合伙人", "3%"),
                TestSupport.texts(screen.findViewById(R.id.tl_parent_items)));
        // Two introducer levels, padded with an empty row to three.
        ViewGroup introducers = (ViewGroup) screen.findViewById(R.id.tl_introducer_items);
        // The introducer table has three rows even though only two hold texts, so the text list
        // still has four entries.
        assertEquals(3, introducers.getChildCount());
        assertEquals(Arrays.asList("直接推荐人", "10%", "间接推荐人", "5%"), TestSupport.texts(introducers));
    }

    @Test
    public void theTopPositionHasNoSuperiorTable() {
        Activity screen = open("flylamp://partnerDetail?partnerId=1");
        // Partner 1 is the top position; with no superior its table is hidden, while the
        // introducer table stays visible.
        assertEquals(View.GONE, screen.findViewById(R.id.tl_parent).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tl_introducer).getVisibility());
    }

    @Test
    public void aReplenishContractFromTheListShowsTheLowerPositionAndTheDifference() throws Exception {
        TestSupport.signInToShop1(api.store());
        Activity replenish = TestSupport.open("flylamp://partnerReplenish?partnerId=2");
        View list = ((PtrRecyclerView) replenish.findViewById(R.id.rv_list)).getRefreshContentView();
        // The first child holds the current position; each lower position adds three texts:
        // position, amount and 契约详情. Two lower positions give 1 + 2 × 3 = 7 texts once loaded.
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 7);
        assertEquals(Arrays.asList("当前职位：区县合伙人", "下级职位：社区合伙人", "补位金额：6000.00", "契约详情",
                "下级职位：店长", "补位金额：7500.00", "契约详情"), TestSupport.texts(list));

        // Child 1 is the first lower position, 社区合伙人 at 6000.00.
        TestSupport.tap(((ViewGroup) list).getChildAt(1), "契约详情");
        Activity screen = TestSupport.launch(TestSupport.nextStarted());
        TestSupport.waitFor(() -> screen.findViewById(R.id.fl_qrcode).getVisibility() == View.VISIBLE);
        List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("补位契约详情", "职位：区县合伙人",
                "下级职位：社区合伙人", "补位金额：6000.00")));
        // A replenish contract's QR link carries the lower partner's id as relatedPartnerId next
        // to the partner's own id.
        assertEquals("https://shop.example/partner/contract?partnerId=2&relatedPartnerId=3", qrText(screen));
    }
}
