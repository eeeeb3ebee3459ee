/*
 * Tests the app's Umeng push handlers under Robolectric, reaching both through the PushAgent
 * singleton of the Robolectric application. The message handler turns a push message into a
 * notification and posts a NotificationEvent carrying the message's custom link. The click handler
 * opens that link only when a user is signed in. The first test registers itself on the default
 * EventBus so that the posted event lands in its list.
 */
package com.renvatra.flyseller.util.umeng;

import android.app.Notification;
import android.content.Intent;

import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Filled by onEvent, and only while this instance is registered, which happens only in the
     * first test.
     */
    private final List<NotificationEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NotificationEvent event) {
        events.add(event);
    }

    private static UMessage message(String link) {
        UMessage msg = new UMessage();
        msg.title = "新订单";
        msg.text = "您有一笔新订单待发货";
        msg.ticker = "新订单";
        // The link is concatenated into the JSON as is, so links used here must contain no quotes
        // or backslashes.
        msg.custom = "{\"link\":\"" + link + "\"}";
        return msg;
    }

    private static PushAgent push() {
        return PushAgent.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMessageBuildsTheNotificationAndPostsItsLink() {
        // Registered before building the notification, so the event posted during getNotification
        // is already in the list when the asserts run.
        EventBus.getDefault().register(this);
        try {
            Notification notification = push().getMessageHandler()
                    .getNotification(RuntimeEnvironment.getApplication(), message("flylamp://orderManage"));
            assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("您有一笔新订单待发货", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(1, events.size());
            assertEquals("flylamp://orderManage", events.get(0).customBean.getLink());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this test subscribed
            // on the shared default bus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void openingANotificationFollowsItsLinkOnlyWhenSignedIn() {
        // An empty id and sign count as signed out: the tap only shows a toast and starts no
        // activity.
        UserConfig.setUserInfo("", "");
        push().getNotificationClickHandler().dealWithCustomAction(RuntimeEnvironment.getApplication(), message("flylamp://orderManage"));
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());

        UserConfig.setUserInfo("10001", "a-sign");
        push().getNotificationClickHandler().dealWithCustomAction(RuntimeEnvironment.getApplication(), message("flylamp://orderManage"));
        assertEquals("orderManage", TestSupport.nextStarted().getData().getHost());
        // The home link opens MainActivity by its component rather than by the link.
        push().getNotificationClickHandler().dealWithCustomAction(RuntimeEnvironment.getApplication(), message("flylamp://home"));
        Intent home = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
