/*
 * Test helpers that open the home screen with the disclaimer already agreed, act on views by
 * touch, click or spinner choice, and read the texts shown. Each action ends by advancing the main
 * looper 500 ms, so posted work and short delays run before the test checks the screen.
 */
package com.evtenor.arknigthsgacha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What a user does on the screens, for the tests. */
class UiSteps {

    static MainActivity startAgreed() {
        return startAgreedHome().get();
    }

    /**
     * commit writes the flag synchronously before the activity is built, so startup already sees
     * the agreement. The controller is returned so tests can drive the lifecycle.
     */
    static ActivityController<MainActivity> startAgreedHome() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("agreeToDisclaimer", true).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return home;
    }

    static void idle() {
        // Advances the paused clock by 500 ms and runs every task due in that time. Work delayed
        // any longer stays queued.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A finger down, then up inside the view, as the pull buttons expect. */
    static void touch(View view) {
        // The view's screen position plus half its size gives its centre, so both events land
        // inside it.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events are 50 ms apart and are dispatched straight to the view rather
        // than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void touch(Activity activity, int id) {
        touch(activity.findViewById(id));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void chooseBanner(Activity activity, String name) {
        Spinner spinner = activity.findViewById(R.id.bannerSpinner);
        // Every matching item is selected in turn, so the last match wins, and no match leaves the
        // selection unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(name)) spinner.setSelection(i);
        }
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text shown in a view tree, one per line. */
    static String texts(View view) {
        // Walks the tree depth-first, parent before children. Buttons are TextViews, so their
        // labels are included too.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
