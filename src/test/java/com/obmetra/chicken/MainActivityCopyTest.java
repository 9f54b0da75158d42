/*
 * Checks on MainActivityCopy that pressing, holding and lifting a finger elsewhere moves the
 * chicken to the lift point, and that its hop starts only after a short delay. touch builds an
 * event at the current uptime and sends it through the activity's window, and Launch uses the same
 * helper.
 */
package com.obmetra.chicken;

import android.animation.Animator;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import static com.obmetra.chicken.MainActivityTest.assertCentred;
import static com.obmetra.chicken.MainActivityTest.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCopyTest {

    @Test
    public void liftingAFingerCentresTheChickenThereAndItHopsLater() {
        ShadowChoreographer.setPaused(true);
        MainActivityCopy activity = Robolectric.setupActivity(MainActivityCopy.class);
        idle(100);
        View chicken = activity.findViewById(R.id.totalChicken);
        // Each row is press x, press y, lift x, lift y. The second round checks a move away from
        // where the first one left the chicken.
        for (int[] p : new int[][]{{60, 80, 100, 120}, {250, 100, 200, 300}}) {
            touch(activity, MotionEvent.ACTION_DOWN, p[0], p[1]);
            idle(1500);
            touch(activity, MotionEvent.ACTION_UP, p[2], p[3]);
            // 150 ms runs as 160 ms and the next 100 ms as 112 ms, so the hop must begin between
            // 160 and 272 ms after the lift.
            idle(150);
            assertCentred(chicken, p[2], p[3]);
            // The hop animator sits in a field of the chicken view and is read by reflection.
            Animator hop = ReflectionHelpers.getField(chicken, "totalAminSet");
            assertFalse(hop.isRunning());
            idle(100);
            assertTrue(hop.isRunning());
        }
    }

    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
