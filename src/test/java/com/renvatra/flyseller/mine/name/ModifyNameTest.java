/*
 * Checks that the name screen refuses a name of only spaces before sending anything; the screen is
 * opened by its deep link with the current name, after a sign from the store is set in UserConfig.
 * The toast shows at once, the screen stays open and the stored name stays "周掌柜".
 */
package com.renvatra.flyseller.mine.name;

import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ModifyNameTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void aBlankNameIsRefusedBeforeAnythingIsSent() {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
        ModifyNameActivity screen = (ModifyNameActivity) TestSupport.open("flylamp://modifyName?name=" + seller.name);
        ((EditText) screen.findViewById(R.id.et_modify_name)).setText("   ");
        TestSupport.tap(screen.getWindow().getDecorView(), "完成");
        assertEquals("请先输入修改内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("周掌柜", api.store().userByPhone(Store.SELLER_PHONE).name);
    }
}
