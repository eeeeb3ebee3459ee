/*
 * Robolectric tests of the "我的" tab in the main screen: profile fields and links, avatar upload,
 * gender and name changes, logout, and the scan and media-scanner handlers. openMine signs the
 * seller in by writing a sign from the store into UserConfig and storing shop 1 as the current
 * shop, then opens main and the tab. It keeps main in a field for tests that need the activity.
 * Each check compares what the tab shows, what the store holds and which intents were started.
 */
package com.renvatra.flyseller.mine.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.eventBus.ScanCodeEvent;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.mine.name.ModifyNameActivity;
import com.renvatra.flyseller.test.TestActivity;
import com.renvatra.flyseller.util.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;


import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabMineTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Set by openMine; null until it has run.
     */
    private MainActivity main;

    /** Signs the seller in, opens main and taps 我的; returns the tab's view once the profile shows. */
    private View openMine() {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        // The store makes the sign, so the app's requests are accepted as this seller without
        // going through the login screen.
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
        // Shop and platform are stored the way a shop choice stores them, as ShopChoiceTest
        // checks.
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
        main = (MainActivity) TestSupport.open("flylamp://main");
        TestSupport.tap(main.findViewById(R.id.ll_tabs), "我的");
        // The fragment is found by its tag, which is the tab's label.
        View tab = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        // The profile loads after the tab opens, so wait until the seller's name is among the
        // shown texts.
        TestSupport.waitFor(() -> TestSupport.texts(tab).contains(seller.name));
        return tab;
    }

    /**
     * Returns a TextView's text; the cast fails if the id belongs to another kind of view.
     */
    private static String shown(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileComesFromTheStandInAndItsLinksOpen() {
        View tab = openMine();
        assertEquals(Store.SELLER_PHONE, shown(tab, R.id.tv_setting_account));
        assertEquals("女", shown(tab, R.id.tv_setting_gender));
        TestSupport.tap(tab, "联系我们");
        // Both links come from the store's data, and the tab opens them by their URI.
        assertEquals(api.store().supportLink, TestSupport.nextStarted().getData().toString());
        TestSupport.tap(tab, "关于我们");
        assertEquals(api.store().aboutLink, TestSupport.nextStarted().getData().toString());
        TestSupport.tap(tab, "用户协议");
        // The protocol link is wrapped in a webShare deep link that carries the target in its url
        // parameter.
        Uri protocol = TestSupport.nextStarted().getData();
        assertEquals("webShare", protocol.getHost());
        assertEquals("https://shop.example/protocol", protocol.getQueryParameter("url"));
    }

    @Test
    public void aPickedAvatarIsUploadedKeptAndShown() throws Exception {
        View tab = openMine();
        TestSupport.tap(tab, "头像");
        Intent picker = TestSupport.waitForStarted();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Read before the pick: the upload may be stored before this thread runs on.
        String before = api.store().userByPhone(Store.SELLER_PHONE).avatar;
        TestSupport.pickPhoto(main, Store.png(0x3A8EE6));
        // Polls until the stored avatar differs from the value read before the pick.
        TestSupport.waitFor(() -> !before.equals(api.store().userByPhone(Store.SELLER_PHONE).avatar));
        String avatar = api.store().userByPhone(Store.SELLER_PHONE).avatar;
        assertTrue(api.store().image(avatar.substring(avatar.lastIndexOf('/') + 1)) != null);
        RoundedImageView shownAvatar = (RoundedImageView) tab.findViewById(R.id.iv_setting_photo);
        // The top-left pixel of the shown bitmap must be the color given to Store.png with full
        // alpha 0xFF added, which proves the new image is displayed and not the old one.
        TestSupport.waitFor(() -> shownAvatar.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) shownAvatar.getDrawable()).getSourceBitmap().getPixel(0, 0) == 0xFF3A8EE6);
    }

    @Test
    public void theGenderIsChangedThroughTheDialogAndTheNameThroughModifyName() {
        View tab = openMine();
        TestSupport.tap(tab, "性别");
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男");
        TestSupport.waitFor(() -> "男".equals(shown(tab, R.id.tv_setting_gender)));
        // "男" is stored as gender "1".
        assertEquals("1", api.store().userByPhone(Store.SELLER_PHONE).gender);

        TestSupport.tap(tab, "昵称");
        // The name screen opens with the current name filled in, as the next assertion checks.
        ModifyNameActivity screen = (ModifyNameActivity) TestSupport.launch(TestSupport.nextStarted());
        EditText field = (EditText) screen.findViewById(R.id.et_modify_name);
        assertEquals("周掌柜", field.getText().toString());
        field.setText("周老板");
        TestSupport.tap(screen.getWindow().getDecorView(), "完成");
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("周老板", api.store().userByPhone(Store.SELLER_PHONE).name);
        // The tab shows it through ModifyNameEvent, without reloading the profile.
        assertEquals("周老板", shown(tab, R.id.tv_setting_name));
    }

    @Test
    public void logoutClearsTheSignAndGoesBackToLogin() {
        View tab = openMine();
        TestSupport.tap(tab, "退出登录");
        // The positive button of the confirm dialog logs out; the checks that follow run without
        // waiting, so the sign is cleared, main finishes and login starts during the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals("", UserConfig.getSign());
        assertTrue(main.isFinishing());
        assertEquals("login", TestSupport.nextStarted().getData().getHost());
    }

    @Test
    public void theScanHandlersActAndTheTestScreenOpens() {
        View tab = openMine();
        // The log is checked right after post without waiting, so the handler runs during the
        // post.
        EventBus.getDefault().post(new ScanCodeEvent("SHOP-CODE-9"));
        assertTrue(ShadowLog.getLogsForTag("TabMineFragment").stream()
                .anyMatch(log -> log.msg.equals("resultString=SHOP-CODE-9")));

        // External storage must report mounted before scanFile is called.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabMineFragment fragment = (TabMineFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
        fragment.scanFile(main, Environment.getExternalStorageDirectory().getPath());
        // The scanner-finished broadcast leads to the photo picker; nextStarted is polled until
        // the picker's intent turns up, consuming any intents started before it.
        main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///sdcard")));
        TestSupport.waitFor(() -> {
            Intent next = TestSupport.nextStarted();
            return next != null && PhotoPickerActivity.class.getName().equals(next.getComponent().getClassName());
        });

        TestSupport.tap(tab, "测试");
        // The row labeled "测试" opens TestActivity by its class.
        assertEquals(TestActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
