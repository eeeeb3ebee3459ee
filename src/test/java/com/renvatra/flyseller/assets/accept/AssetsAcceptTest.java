/*
 * Tests for the withdrawal accept screen, opened by route with the first seeded withdrawal's id
 * and used once its detail (the name "周敏") shows. A proof photo comes from answering the photo
 * picker the screen starts. Submitting without proof only toasts and leaves the withdrawal
 * waiting. A withdrawal refused on the server after the screen loaded gets a toast, stores no
 * images, and the screen stays open.
 */
package com.renvatra.flyseller.assets.accept;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssetsAcceptTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** The accept screen of Zhou's Alipay withdrawal, once its detail has loaded. */
    private Activity openZhou() {
        TestSupport.signInToShop1(api.store());
        // The withdrawId query parameter tells the screen which withdrawal to load.
        Activity accept = TestSupport.open("flylamp://assetsAccept?withdrawId=" + api.store().withdrawals.get(0).withdrawId);
        TestSupport.waitFor(() -> TestSupport.texts(accept.getWindow().getDecorView()).contains("周敏"));
        return accept;
    }

    private void pickPhoto(Activity accept) {
        // The click makes the screen start the picker for a result; TestSupport.pickPhoto answers
        // it with a file of the png bytes from Store.png.
        accept.findViewById(R.id.iv_take_pic).performClick();
        TestSupport.pickPhoto(accept, Store.png(0x336699));
    }

    @Test
    public void withoutProofNothingIsSentAndATappedPhotoIsDropped() {
        Activity accept = openZhou();
        View root = accept.getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("账户类型：", "支付宝", "账户名：", "zhoumin@example.com")));
        pickPhoto(accept);
        ViewGroup proof = (ViewGroup) accept.findViewById(R.id.fl_proof);
        assertEquals(View.VISIBLE, proof.getVisibility());
        // The photo goes before the flow's last child; a tap on it takes it away again.
        proof.getChildAt(0).performClick();
        // Once the only photo is removed, the tv_proof view shows again and the fl_proof flow is
        // hidden.
        assertEquals(View.VISIBLE, accept.findViewById(R.id.tv_proof).getVisibility());
        assertEquals(View.GONE, proof.getVisibility());

        TestSupport.tap(root, "提交");
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        // The status is still waiting, so nothing that was sent changed it.
        assertEquals(Store.WITHDRAW_WAITING, api.store().withdrawals.get(0).status);
    }

    @Test
    public void aWithdrawalHandledMeanwhileIsRefusedAndTheScreenStays() {
        Activity accept = openZhou();
        // The change is made under the store's own monitor, the lock that TestSupport.openLaidOut
        // also takes to hold back the server's answers.
        synchronized (api.store()) {
            api.store().withdrawals.get(0).status = Store.WITHDRAW_REFUSED;
        }
        pickPhoto(accept);
        TestSupport.tap(accept.getWindow().getDecorView(), "提交");
        // The answer comes in asynchronously, so the toast is waited for; showedToast looks at
        // every toast shown, not only the latest.
        TestSupport.waitFor(() -> ShadowToast.showedToast("该提现申请已处理"));
        assertFalse(accept.isFinishing());
        assertTrue(api.store().withdrawals.get(0).images.isEmpty());
    }
}
