package com.renvatra.flyseller.goodsAdd;

import android.app.Activity;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

/**
 * What the tests of adding and editing goods share: a seller signed in to shop 1, the add/edit
 * form, the screens it opens, and publishing.
 */
public final class GoodsForm {

    private GoodsForm() {
    }

    /** Signs the seller in to shop 1 and opens the link's screen. */
    public static Activity open(Store store, String link) {
        Store.User seller = store.userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, store.newSign(seller));
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
        return TestSupport.open(link);
    }

    /** The seeded tea (shop 1's first item) in the edit form, once its data has arrived. */
    public static Activity editTea(Store store) {
        Activity form = open(store, "flylamp://itemCreate?itemId=" + tea(store).itemId);
        TestSupport.waitFor(() -> TestSupport.texts(form.findViewById(R.id.et_name)).contains(tea(store).name));
        return form;
    }

    public static Store.Item tea(Store store) {
        return store.items.get(0);
    }

    /** Taps the screen's row or button of text and opens the screen that it starts. */
    public static Activity follow(Activity screen, String text) {
        return follow(root(screen), text);
    }

    public static Activity follow(View view, String text) {
        TestSupport.tap(view, text);
        return TestSupport.launch(TestSupport.nextStarted());
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Taps 发布 and waits for the toast that answers. */
    public static void publish(Activity form, String toast) {
        ShadowToast.reset();
        TestSupport.tap(root(form), "发布");
        TestSupport.waitFor(() -> ShadowToast.showedToast(toast));
    }
}
