/*
 * Helpers that the screen tests share for working against the content server. waitFor and idle
 * step Robolectric's paused main looper in 16 ms frames until a condition holds. pull fakes a
 * finger drag. tapRow, find and rows locate and tap list rows, and assertStarted checks the next
 * started activity. Each frame moves the looper clock and also sleeps briefly in real time, so the
 * HttpServer threads can answer between frames.
 */
package com.pelrinia.shucheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrinia.shucheng.stub.ContentServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens against the content-server stand-in. */
public class Screens {

    public static void startServer() throws IOException {
        ContentServer.startForApp();
    }

    /** Runs the main looper, moving its clock, until done holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        // The limit is wall-clock time, not looper time, because network answers come from real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(1);
        }
    }

    public static void idle(int frames) {
        for (int i = 0; i < frames; i++) {
            // Moves the looper clock 16 ms and runs whatever falls due, so delayed posts advance;
            // idle(300) covers 4.8 s of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                // The 2 ms real sleep gives other threads time to deliver results between frames.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger drag over the view, dy pixels a step (positive: down), then let go. */
    public static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts 10 px from the edge it moves away from: the top for a downward drag, the
        // bottom for an upward one. For dy = 20 a downward drag runs from y 10 to 410.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 20; i++) {
            y += dy;
            // Every event shares the down time t, and the event time rises 16 ms a step. The last
            // move is at t + 304 and the release at t + 400.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y, 0));
        // Sixty frames (960 ms of looper time) let whatever the release starts run to its end.
        idle(60);
    }

    /** The list's own rows, without its header and footer views. */
    public static int rows(ListView lv) {
        // For example, 10 items with one header and one footer give a count of 12 and 10 rows.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Taps the row of list that shows text, as a finger would pick it. */
    public static void tapRow(ListView list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found and the
        // method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                // The position is taken from the row view itself and counts header views, as a
                // real tap reports it.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first and the first match wins.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity that activity started: its class and int extras name, value, .... */
    public static Intent assertStarted(Activity activity, Class<?> screen, Object... extras) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // extras alternate name and value. Values are compared with equals, so an Integer 101
        // matches only an extra that was put as an int.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals((String) extras[i], extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
        return intent;
    }
}
