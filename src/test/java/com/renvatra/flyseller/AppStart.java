package com.renvatra.flyseller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import sellerapi.SellerApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the API stand-in, launches the launcher activity, lets the
 * app run for start.seconds of app time as a seller who taps through the first-launch guide,
 * prints each screen it reaches with its visible texts and saves the last one as
 * target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SellerApi api = TestSupport.startServer();
        System.out.println("API stand-in at " + api.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(screen);
            long steps = Long.getLong("start.seconds", 6) * 10;
            for (int i = 0; i < steps; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = TestSupport.nextStarted();
                if (next != null) {
                    screen = TestSupport.launch(next);
                    print(screen);
                } else if (screen instanceof SplashActivity && tapThroughGuide(screen)) {
                    System.out.println("(the seller taps the last guide page)");
                }
            }
            save(screen, new File("target/start-screen.png"));
        } finally {
            api.stop();
        }
    }

    /** On the first launch the guide pages show; a seller swipes to the last one and taps it. */
    private static boolean tapThroughGuide(Activity splash) {
        ViewPager pager = splash.findViewById(R.id.view_pager);
        View guide = splash.findViewById(R.id.fl_ads);
        if (guide.getVisibility() != View.VISIBLE || pager.getAdapter().getCount() == 0) {
            return false;
        }
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        shadowOf(Looper.getMainLooper()).idle();
        return pager.getChildAt(last).performClick();
    }

    private static void print(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen: " + screen.getClass().getName());
        for (String text : TestSupport.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
