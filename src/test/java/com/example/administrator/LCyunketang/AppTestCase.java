/*
 * Gives Robolectric tests of the app one shared LearnServer and the helpers they use to drive
 * screens against it. The server starts when the class initialises, and its base URL goes into the
 * "lcyunketang.baseUrl" system property before any subclass test builds an activity. launch and
 * launchNext record each ActivityController, and destroyActivities tears those activities down
 * after every test. Replies arrive on other threads, so waitFor alternates real sleeps with moves
 * of the main looper's clock. click and pull drive views and then run whatever the main looper has
 * due.
 */
package com.example.administrator.LCyunketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.LCyunketang.utils.MHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.LearnServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once on a free port; the
 * app's base URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so startServer runs only once, when the class initialises, and every test shares the
     * one server.
     */
    protected static final LearnServer SERVER = startServer();
    /**
     * JUnit makes a fresh instance for each test method, so this list only holds the controllers
     * of the current test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private static LearnServer startServer() {
        try {
            LearnServer server = new LearnServer(0);
            System.setProperty("lcyunketang.baseUrl", server.baseUrl());
            return server;
        } catch (IOException e) {
            // A static initialiser can't throw a checked exception, so a start failure surfaces as
            // an ExceptionInInitializerError when the class is first used.
            throw new UncheckedIOException(e);
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Asserts that from started the given screen last, and launches it with that intent. */
    protected <T extends Activity> T launchNext(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be taken only
        // once. If nothing was started it returns null, and the next line throws a
        // NullPointerException rather than failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** Stores what a granted login stores. */
    protected static void loginAs(String account) {
        String token = SERVER.login(account, "123456");
        // commit() writes synchronously, so the token and flag are readable as soon as this
        // returns, before the test launches a screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("tokenDb", Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean("isLogin", true).commit();
        MHelper.setToken(token);
    }

    /**
     * Runs the main looper and its clock until the condition holds; replies come on other threads.
     * It returns right after the run that met the condition.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is tested before each round, so one that already holds costs no round. At
        // most 300 rounds run, about 6 seconds of real sleep and 30 seconds of looper time, before
        // the final assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idleFor moves the clock, so delayed posts run too. A post delayed by two seconds
            // runs by the twentieth round at the latest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        // idle runs only what is due now and leaves the clock where it is, so delayed work stays
        // pending after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulled from fromY to toY over the view. */
    protected static void pull(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        // All three events share one down time: the down at fromY, a move to toY 100 ms later and
        // the up at toY 200 ms later, all at x 10. From 300 to 100 is a pull up of 200 pixels, and
        // the reverse is a pull down.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown texts of a view tree, in order. */
    protected static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A non-empty TextView ends the descent and adds its text and a newline. An empty one
        // falls through and, not being a ViewGroup, adds nothing. A row holding TextViews "A" and
        // "B" yields "A\nB\n".
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(screenText(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
