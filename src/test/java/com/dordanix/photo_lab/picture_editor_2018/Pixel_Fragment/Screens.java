/*
 * Test helpers that walk the app from its launcher activity to the screen a test needs. The path
 * is start(), then pick() with a start activity, then cropScreen() to land on the crop fragment,
 * then editor() to press crop and reach the main fragment. Each step needs the activity the
 * previous one returned. idle() advances the main looper so posted fragment work runs before a
 * test looks at the result. touch, tap and drag feed synthetic MotionEvents straight into a view's
 * dispatchTouchEvent.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_EditorActivity;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_StartActivity;
import com.dordanix.photo_lab.picture_editor_2018.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Walks the app from its launcher activity to the screen a test needs. */
final class Screens {
    private Screens() {
    }

    /** A picture red on its left half and blue on its right half. */
    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled blue first, then columns 0 to width/2 − 1 are painted red.
        // For width 40 that gives columns 0–19 red and 20–39 blue; an odd width such as 5 gives 2
        // red and 3 blue columns.
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    /** The activity the manifest names as the launcher, started as the launcher starts it. */
    static Pixel_StartActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This fails at once if the manifest's launcher is some other activity, so later steps
        // never run against the wrong screen.
        assertEquals(Pixel_StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Pixel_StartActivity.class, launch).setup().get();
    }

    /** Taps the start screen's button, answers its request with result and opens what it starts. */
    static Pixel_EditorActivity pick(Pixel_StartActivity start, int button, int resultCode, Intent result) {
        start.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(start);
        // The first started intent is the request the button fired, and receiveResult returns it
        // to the activity with the given code and data. The next started intent, if any, is what
        // that result launched. When nothing is launched, such as on a cancelled pick, pick
        // returns null.
        shadow.receiveResult(shadow.getNextStartedActivity(), resultCode, result);
        Intent next = shadow.getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(Pixel_EditorActivity.class, next).setup().get();
    }

    /** The crop screen, with picture taken by the camera. */
    static Pixel_EditorActivity cropScreen(Bitmap picture) {
        // The picture goes in the "data" extra, where a camera capture returns its thumbnail
        // bitmap.
        Pixel_EditorActivity editor = pick(start(), R.id.camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idle();
        return editor;
    }

    /** The editor after cropping all of picture. */
    static Pixel_MainFragment editor(Bitmap picture) {
        Pixel_EditorActivity host = cropScreen(picture);
        host.findViewById(R.id.cropbtn).performClick();
        idle();
        // The cast throws a ClassCastException if pressing crop left some other fragment in the
        // frame.
        return (Pixel_MainFragment) host.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static void idle() {
        // This runs everything due on the main looper within the next 500 ms of simulated time,
        // including delayed posts; work scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so each event of a gesture carries its own down
        // time; the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, so a view must not keep it past the call.
        event.recycle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A midway MOVE comes before the final one, so a view acting on the change between moves
        // sees two equal steps. From 100 to 120 that is 10 and then 10.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }
}
