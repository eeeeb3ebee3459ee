package com.renvatra.flyseller.assets.accept;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssetsAcceptTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** The accept screen of Zhou's Alipay withdrawal, once its detail has loaded. */
    private Activity openZhou() {
        TestSupport.signInToShop1(api.store());
        Activity accept = TestSupport.open("flylamp://assetsAccept?withdrawId=" + api.store().withdrawals.get(0).withdrawId);
        TestSupport.waitFor(() -> TestSupport.texts(accept.getWindow().getDecorView()).contains("周敏"));
        return accept;
    }

    private void pickPhoto(Activity accept) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), Store.png(0x336699));
        accept.findViewById(R.id.iv_take_pic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(accept).getNextStartedActivityForResult();
        shadowOf(accept).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result", new ArrayList<>(Arrays.asList(file.getPath()))));
    }

    @Test
    public void withoutProofNothingIsSentAndATappedPhotoIsDropped() throws Exception {
        Activity accept = openZhou();
        View root = accept.getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("账户类型：", "支付宝", "账户名：", "zhoumin@example.com")));
        pickPhoto(accept);
        ViewGroup proof = (ViewGroup) accept.findViewById(R.id.fl_proof);
        assertEquals(View.VISIBLE, proof.getVisibility());
        // The photo goes before the flow's last child; a tap on it takes it away again.
        proof.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, accept.findViewById(R.id.tv_proof).getVisibility());
        assertEquals(View.GONE, proof.getVisibility());

        TestSupport.tap(root, "提交");
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.WITHDRAW_WAITING, api.store().withdrawals.get(0).status);
    }

    @Test
    public void aWithdrawalHandledMeanwhileIsRefusedAndTheScreenStays() throws Exception {
        Activity accept = openZhou();
        synchronized (api.store()) {
            api.store().withdrawals.get(0).status = Store.WITHDRAW_REFUSED;
        }
        pickPhoto(accept);
        TestSupport.tap(accept.getWindow().getDecorView(), "提交");
        TestSupport.waitFor(() -> ShadowToast.showedToast("该提现申请已处理"));
        assertFalse(accept.isFinishing());
        assertTrue(api.store().withdrawals.get(0).images.isEmpty());
    }
}
