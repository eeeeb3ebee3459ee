/*
 * Tests of the screen that edits a goods description as a list of text and picture blocks. In the
 * first test the screen is reached from the tea's edit form. A picture taken through the camera
 * button is uploaded, and the empty text block that follows it is filled in. 完成 returns to the
 * form, and publishing stores three content entries whose image key resolves to the same bytes in
 * the store. In the second test the screen is opened straight from its route, with a JSON content
 * extra holding text, image and text. Deleting the image, once confirmed, leaves one text block
 * that joins the two texts with a newline.
 */
package com.renvatra.flyseller.goodsAdd.textPic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrodex.common.route.UriDispatcher;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.goodsAdd.GoodsForm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsTextPicTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * The rv_list view group; each child is one content block.
     */
    private static ViewGroup blocks(Activity textPic) {
        return (ViewGroup) textPic.findViewById(R.id.rv_list);
    }

    @Test
    public void textAndAnUploadedPictureComeBackToTheFormAndAreStored() {
        Store store = api.store();
        Store.Item tea = GoodsForm.tea(store);
        Activity form = GoodsForm.editTea(store);
        Activity textPic = GoodsForm.follow(form, "图文描述");
        ViewGroup blocks = blocks(textPic);
        // Before any edit the description holds one text block, containing the tea's name.
        assertEquals(Arrays.asList(tea.name), TestSupport.texts(blocks));
        textPic.findViewById(R.id.iv_camera).performClick();
        // Kept, so it can be compared with the bytes the store holds after the upload.
        byte[] picture = Store.png(0x3A8EE6);
        // Delivers the bytes as the photo chosen for the camera tap made just before.
        TestSupport.pickPhoto(textPic, picture);
        // The picture comes with an empty text block after it.
        TestSupport.waitFor(() -> blocks.getChildCount() == 3);
        ((EditText) blocks.getChildAt(2).findViewById(R.id.et_content)).setText("细节");
        TestSupport.tap(GoodsForm.root(textPic), "完成");
        assertTrue(textPic.isFinishing());
        assertTrue(TestSupport.texts(GoodsForm.root(form)).contains("已添加"));

        GoodsForm.publish(form, "已发布");
        // The tea's name, the picture and "细节", in that order.
        assertEquals(3, tea.content.size());
        assertEquals("image", tea.content.get(1).type);
        // The content entry holds only a store key; imageAt resolves it to the uploaded bytes.
        assertArrayEquals(picture, store.imageAt(tea.content.get(1).image).bytes);
        assertEquals("细节", tea.content.get(2).text);
    }

    @Test
    public void deletingAPictureJoinsTheTextsAroundIt() {
        // The tea's cover is already in the store, so the image block needs no upload.
        String image = GoodsForm.tea(api.store()).cover;
        // The intent comes from the same route lookup the app uses; the content extra carries the
        // blocks as a {"list":[...]} JSON string.
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("flylamp://goodsTextPic"));
        intent.putExtra("content", "{\"list\":[{\"type\":\"text\",\"text\":\"上\"},"
                + "{\"type\":\"image\",\"image\":\"" + image + "\",\"ar\":1},{\"type\":\"text\",\"text\":\"下\"}]}");
        Activity textPic = TestSupport.launch(intent);
        ViewGroup blocks = blocks(textPic);
        TestSupport.waitFor(() -> blocks.getChildCount() == 3);
        blocks.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // Deletion happens only after 确认 in the confirmation dialog.
        TestSupport.tap(TestSupport.dialog("确认删除？"), "确认");
        TestSupport.waitFor(() -> blocks.getChildCount() == 1);
        // One block is left, holding both texts joined by "\n".
        assertEquals(Arrays.asList("上\n下"), TestSupport.texts(blocks));
    }
}
