/*
 * Robolectric tests of the 新媒体 tab on the main screen, run against the store fixture that the api
 * rule supplies. openMain signs the seller in through UserConfig, picks shop 1 and opens the main
 * deep link. openTab then taps the tab, finds its fragment by the tag text and waits for the first
 * page of articles. articles and tags turn the tab's list and tag bar into counts and plain
 * strings. The helpers are public static so the tag-editor and all-tags tests can reuse them.
 */
package com.renvatra.flyseller.newmedia.home;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMediaTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** The main screen of the seller signed in to shop 1. */
    public static MainActivity openMain(Store store) {
        Store.User seller = store.userByPhone(Store.SELLER_PHONE);
        // Sign-in and shop are set before the deep link opens, so the screen starts with this
        // seller and shop already in place.
        UserConfig.setUserInfo(seller.userId, store.newSign(seller));
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
        return (MainActivity) TestSupport.open("flylamp://main");
    }

    /** The 新媒体 tab of the signed-in seller's main screen, once its first page has loaded. */
    public static View openTab(Store store) {
        MainActivity main = openMain(store);
        // The fragment is found by the same text that is tapped, so the tap label and the fragment
        // tag have to match.
        TestSupport.tap(main.findViewById(R.id.ll_tabs), "新媒体");
        View tab = main.getSupportFragmentManager().findFragmentByTag("新媒体").getView();
        // Waits for at least one article, so callers get a tab whose first page has already
        // arrived rather than an empty list.
        TestSupport.waitFor(() -> articles(tab).getAdapter().getItemCount() > 0);
        return tab;
    }

    public static RecyclerView articles(View tab) {
        // PtrRecyclerView wraps the real list; getRefreshContentView gives the inner RecyclerView
        // whose adapter counts the articles.
        return ((PtrRecyclerView) tab.findViewById(R.id.prv_newmedia)).getRefreshContentView();
    }

    /** The names in the tab's tag bar, and which one is selected. */
    public static String tags(View tab) {
        ViewGroup bar = (ViewGroup) tab.findViewById(R.id.ll_tags);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each bar child's first text is its label; the selected one is bracketed, giving for
            // example "[推荐] 电商 营销", and trim drops the trailing space.
            String name = TestSupport.texts(bar.getChildAt(i)).get(0);
            names.append(bar.getChildAt(i).isSelected() ? "[" + name + "]" : name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void myTagsAndTheArticlesComeFromTheServerPageByPage() {
        View tab = openTab(api.store());
        assertEquals("[推荐] 电商 营销", tags(tab));
        // The recommended tag lists every article, newest first, five to a page.
        assertTrue(TestSupport.texts(tab).containsAll(Arrays.asList("小店开业第一周怎么推广", "直播带货前的五项准备")));
        TestSupport.tap(tab, "小店开业第一周怎么推广");
        // Tapping an article starts an intent to the mediaWeb host, and its refer parameter
        // carries the page URL built from the first media's id.
        Uri link = TestSupport.nextStarted().getData();
        assertEquals("mediaWeb", link.getHost());
        assertEquals("https://media.example/article?mediaId=" + api.store().medias.get(0).mediaId,
                link.getQueryParameter("refer"));

        RecyclerView list = articles(tab);
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling far past the end loads the next page: the first page holds 5 and the fixture
        // adds 2 more, giving 7.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aTagShowsItsArticlesAndPullingDownReloadsThem() {
        View tab = openTab(api.store());
        TestSupport.tap(tab, "电商");
        RecyclerView list = articles(tab);
        // The 电商 tag holds 3 articles, and the recommended tag's article is no longer among them.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("推荐 [电商] 营销", tags(tab));
        assertFalse(TestSupport.texts(tab).contains("直播带货前的五项准备"));

        // The store is changed under its lock, as every read of it in these tests is.
        synchronized (api.store()) {
            // The new article carries the 电商 tag, so reloading that tag grows it from 3 to 4 while
            // the tag stays selected.
            api.store().addMedia("双十一备货清单", "提前一个月盘点库存", 0xFFB300, 0, "电商");
        }
        TestSupport.pullDown(tab.findViewById(R.id.prv_newmedia));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(TestSupport.texts(tab).contains("双十一备货清单"));
        assertEquals("推荐 [电商] 营销", tags(tab));
    }
}
