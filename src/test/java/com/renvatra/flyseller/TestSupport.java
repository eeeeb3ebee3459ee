package com.renvatra.flyseller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalrodex.common.network.HttpClient;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrBaseView;
import com.renvatra.flyseller.util.UserConfig;

import okhttp3.Dispatcher;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** The screens launched in the current test. */
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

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
        private boolean signIn;

        /** Also signs the seller in to shop 1 before each test, as login and the shop choice leave it. */
        public Api signedIn() {
            signIn = true;
            return this;
        }

        @Override
        protected void before() {
            api = startServer();
            if (signIn) {
                signInToShop1(api.store());
            }
        }

        /** Closes the screens the test launched (so none stays subscribed to EventBus), then the stand-in. */
        @Override
        protected void after() {
            for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
                LAUNCHED.get(i).close();
            }
            LAUNCHED.clear();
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

    /** Runs the main looper until the screen shows all the texts; returns the screen's root view. */
    public static View waitForTexts(Activity screen, String... texts) {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(Arrays.asList(texts)));
        return root;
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
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
            LAUNCHED.add(screen);
            return screen.get();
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

    /** The shown text view that holds the text, or null. */
    public static View find(View view, String text) {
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

    /** Signs the seller in to shop 1, as choosing it on the shop list leaves the app. */
    public static void signInToShop1(Store store) {
        Store.User seller = store.userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, store.newSign(seller));
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
    }

    /** Taps the view at x, y of its own, as a finger would (a chart's bar or point). */
    public static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen of a link and runs the main looper until text shows on it. */
    public static Activity openUntil(String link, String text) {
        Activity screen = open(link);
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
        return screen;
    }

    /** Waits until the app asks to start a screen, and returns that intent. */
    public static Intent waitForStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The window of the dialog (a picker, a confirm dialog) shown last, once it shows text. */
    public static View dialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Answers the photo picker that the screen started with one picked image file of png bytes. */
    public static File pickPhoto(Activity screen, byte[] png) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        if (picker == null) {
            throw new AssertionError("no photo picker started");
        }
        File file = new File(screen.getCacheDir(), "picked-" + SystemClock.uptimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result", paths));
        return file;
    }

    /** Drags a finger up across the list until it is at its end and once more, as a seller loads more. */
    public static void pullUp(PtrBaseView<?> list) {
        for (int i = 0; i < 20 && list.getRefreshContentView().canScrollVertically(1); i++) {
            dragUp(list);
        }
        dragUp(list);
    }

    private static void dragUp(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40 * i, MotionEvent.ACTION_MOVE, x, bottom - (bottom - 10) * i / 10f, 0));
        }
        // Held still before lifting, so the list does not fling on.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns the columns of the picker shown last (the pickerview stand-in's dialog) to values, in
     * their order, and confirms, as a seller would.
     */
    public static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = pickers(root);
        for (int i = 0; i < values.length; i++) {
            columns.get(i).setValue(values[i]);
        }
        tap(root, "确定");
    }

    /** The number pickers under a view (a picker dialog's columns), in order. */
    public static List<NumberPicker> pickers(View view) {
        List<NumberPicker> out = new ArrayList<>();
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(pickers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Launches the screen that the app asked to start last. */
    public static Activity openNext() {
        return launch(nextStarted());
    }

    /** Types text into the field id of screen, in place of what it held. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text that the view id of screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pauses and resumes a screen, as when the seller comes back to it from a screen it opened (its
     * fragments resume too).
     */
    public static void resume(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
    }

    /**
     * Makes WeChat installed, as on a phone that has it: the package com.tencent.mm, signed with
     * the certificate that WeChat's SDK checks for (read from the SDK). The SDK then hands its
     * messages to WeChat's entry screen, which nextStarted() shows.
     */
    public static void installWeChat() {
        try {
            Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the screen of a link and lays it out (its pager adds its pages) before the stand-in
     * answers, as on a phone, where the first frame comes before the network's answers.
     */
    public static Activity openLaidOut(Store store, String link) {
        synchronized (store) {
            Activity screen = open(link);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen;
        }
    }

    /** Runs the main looper until no request is under way and every answer has reached its screen. */
    public static void settle() {
        Dispatcher requests = HttpClient.getInstance().getClient().dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the list (a RecyclerView, a ListView or a Ptr view of one) holds that many rows. */
    public static void waitForRows(View list, int rows) {
        View content = list instanceof PtrBaseView ? ((PtrBaseView<?>) list).getRefreshContentView() : list;
        waitFor(() -> (content instanceof RecyclerView ? ((RecyclerView) content).getAdapter().getItemCount()
                : ((AdapterView<?>) content).getAdapter().getCount()) == rows);
    }

    /** The shown row of a list position, scrolled to. */
    public static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the page at tab of a pager whose adapter is a FragmentPagerAdapter. */
    public static View page(ViewPager pager, int tab) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }
}
