/*
 * Robolectric tests of MainActivity covering start-up through App, ad loading, eggs laid on touch,
 * hatching, the counters, the back key and sound volume. setUp clears static state, pauses the
 * choreographer, builds and resumes the activity, lets 100 ms pass, then keeps the chicken and its
 * parent layout. The helpers send touches straight to that layout, step the looper in 16 ms
 * frames, compare view midpoints, and reach the shadow of the SoundPool inside AudioVoManager.
 */
package com.obmetra.chicken;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.obmetra.chicken.util.AudioVoManager;
import com.obmetra.chicken.view.AnimiRelativeLayout;
import com.obmetra.chicken.view.EggLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup total;
    private View chicken;

    @Before
    public void setUp() {
        // The singleton would otherwise keep its sound pool from the previous test's activity.
        // Clearing appId lets loadsAnAdInTheFreeFlavour show that initialize ran for this
        // activity.
        ReflectionHelpers.setStaticField(AudioVoManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MobileAds.class, "appId", null);
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(100);
        chicken = activity.findViewById(R.id.totalChicken);
        // Eggs are added as siblings of the chicken, so child counts and indexes below are read on
        // this layout.
        total = (ViewGroup) chicken.getParent();
    }

    @Test
    public void startsThroughAppWithCentredChicken() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(BuildConfig.APPLICATION_ID, Application.getProcessName());
        assertEquals(1, total.getChildCount());
        // Before any touch the chicken is the only child and sits at the middle of its parent.
        assertCentred(chicken, total.getWidth() / 2, total.getHeight() / 2);
        assertTrue(activity.findViewById(R.id.tvNow).isShown());
        assertTrue(activity.findViewById(R.id.tvRecord).isShown());
    }

    @Test
    public void loadsAnAdInTheFreeFlavour() {
        assertNotNull(ReflectionHelpers.getStaticField(MobileAds.class, "appId"));
        assertNotNull(ReflectionHelpers.getField(activity.adView, "request"));
    }

    @Test
    public void touchLaysEggsBelowTheChickenThatHopsThere() {
        touch(MotionEvent.ACTION_DOWN, 100, 120);
        idle(100);
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        idle(450);
        // A negative translationY means the chicken is still in the air, mid-hop, 450 ms after the
        // second press.
        assertTrue(chicken.getTranslationY() < 0);
        assertEquals(3, total.getChildCount());
        // Eggs go in at indexes 0 and 1 in touch order, and the chicken stays last, so it is drawn
        // on top of them.
        assertSame(chicken, total.getChildAt(2));
        assertCentred(total.getChildAt(0), 100, 120);
        assertCentred(total.getChildAt(1), 200, 300);
        assertCentred(chicken, 200, 300);
        // One "big" clip plays per press, so there are two playbacks.
        assertEquals(2, soundPool().getResourcePlaybacks(R.raw.big).size());

        // Moves and lifts lay no eggs, so the count stays at 3.
        touch(MotionEvent.ACTION_MOVE, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertEquals(3, total.getChildCount());
    }

    @Test
    public void eggCracksHatchesAndTheChickRunsOff() {
        touch(MotionEvent.ACTION_DOWN, 150, 200);
        ViewGroup egg = (EggLayout) total.getChildAt(0);
        // At 4600 ms the egg image has changed to the cracked one and the litter clip has played.
        idle(4600);
        assertEquals(R.drawable.egg_broke, resId((ImageView) egg.getChildAt(0)));
        assertTrue(soundPool().wasResourcePlayed(R.raw.litter));
        idle(1200);
        // 1200 ms later the egg's first child is the chick, drawn at half scale with its mouth
        // open. It closes 500 ms after that.
        AnimiRelativeLayout chick = (AnimiRelativeLayout) egg.getChildAt(0);
        assertEquals(0.5f, chick.getScaleX(), 0f);
        ImageView mouth = chick.findViewById(R.id.mountImg);
        assertEquals(R.drawable.mouth_open, resId(mouth));
        idle(500);
        assertEquals(R.drawable.mouth, resId(mouth));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Waits 10 ms per dp of screen width plus 100 ms. On a screen 360 dp wide that is 3700 ms,
        // after which the egg has left the layout.
        idle((long) (metrics.widthPixels / metrics.density) * 10 + 100);
        assertNull(egg.getParent());
    }

    @Test
    public void countersShowEggsNowAndTheRecord() {
        TextView now = activity.findViewById(R.id.tvNow);
        TextView record = activity.findViewById(R.id.tvRecord);
        touch(MotionEvent.ACTION_DOWN, 100, 120);
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        idle(100);
        assertEquals("Now:2", now.getText().toString());
        // Two presses give Now:2 and raise Record to 2.
        assertEquals("Record:2", record.getText().toString());
        idle(5800);
        // Once both eggs have hatched and gone, Now falls back to 0 while Record keeps its highest
        // value.
        assertEquals("Now:0", now.getText().toString());
        assertEquals("Record:2", record.getText().toString());

        controller.destroy();
        // Destroying the activity must unregister every receiver it registered on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void backKeyKeepsTheScreenOpen() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundPlaysClipsAtTheMusicVolumeUnlessSilenced() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // At volume 3 with a maximum of 15, the expected ratio is 0.2.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        float ratio = 3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        AudioVoManager voice = AudioVoManager.getInstance(activity);
        // With the flag set, a touch plays no clip at all.
        voice.setFlag(true);
        touch(MotionEvent.ACTION_DOWN, 100, 120);
        assertFalse(soundPool().wasResourcePlayed(R.raw.big));

        voice.setFlag(false);
        int[] clips = {R.raw.big, R.raw.down_egg, R.raw.egg_broke, R.raw.litter};
        for (int i = 0; i < clips.length; i++) {
            // Sound ids 1 to 4 play the four clips in the order of clips. The first playback's
            // left volume must equal the music-volume ratio.
            voice.startAudio(i + 1, 0);
            assertEquals(ratio, soundPool().getResourcePlaybacks(clips[i]).get(0).leftVolume, 1e-6f);
        }
    }

    private ShadowSoundPool soundPool() {
        return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(AudioVoManager.getInstance(activity),
            "soundPool"));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Goes to the layout itself, not through the activity's window as
        // MainActivityCopyTest.touch does.
        total.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void assertCentred(View view, int x, int y) {
        // Integer midpoint: left 95 and right 106 give 100.
        assertEquals(x, (view.getLeft() + view.getRight()) / 2);
        assertEquals(y, (view.getTop() + view.getBottom()) / 2);
    }

    static void idle(long millis) {
        // Rounds up to whole 16 ms frames, so 100 ms runs as 7 frames, 112 ms, and 0 runs none.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
