package com.renvatra.flyseller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.network.HttpClient;
import com.jalrodex.common.route.UriDispatcher;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sellerapi.SellerApi;
import sellerapi.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the API stand-in, opening screens through their routes as
 * the app does, and letting the main looper run until an answer has arrived.
 */
public final class TestSupport {

    private static final long WAIT_MS = 10000;

    private TestSupport() {
    }

    /** Starts the stand-in on a free port and points the app's HTTP client at it. */
    public static SellerApi startServer() {
        SellerApi api = SellerApi.start(0);
        System.setProperty(HttpClient.SERVER_PROPERTY, api.baseUrl());
        return api;
    }

    /** A freshly seeded API stand-in for each test. */
    public static class Api extends ExternalResource {
        private SellerApi api;

        @Override
        protected void before() {
            api = startServer();
        }

        @Override
        protected void after() {
            api.stop();
        }

        public Store store() {
            return api.store();
        }
    }

    /** Drags a finger down across the view, as a seller pulls a list to reload it. */
    public static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        try {
            while (true) {
                // App time passes with real time, so delayed work (image loading batches) runs too.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that a flylamp:// link resolves to, as UriDispatcher would. */
    public static Activity open(String link) {
        return launch(UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(link)));
    }

    /** Launches the activity that an intent the app started resolves to. */
    public static Activity launch(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no screen for " + intent);
        }
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the shown text (the nearest clickable view that holds it), as a seller would. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts (or, where empty, the hints) of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Drags a finger up across the view a few times, as a seller scrolls a list to its end. */
    public static void pullUp(View view) {
        int bottom = view.getHeight() - 10;
        for (int i = 0; i < 10; i++) {
            long now = SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int y = bottom - 20; y >= 10; y -= 20) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + bottom - y, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + bottom, MotionEvent.ACTION_UP, x, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs the seller in with shop 1 chosen, as login and the shop choice leave the app. */
    public static void signIn(Store store) {
        Store.User seller = store.userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, store.newSign(seller));
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
    }
}
