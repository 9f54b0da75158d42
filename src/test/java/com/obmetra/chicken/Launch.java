/*
 * Runs one activity under Robolectric with native graphics, taps it at points read from system
 * properties, then prints its text and saves a picture of its window. The activity comes from the
 * "activity" property or from the package's launch intent. Each "x,y" pair in "touches" becomes a
 * down and an up event sent through MainActivityCopyTest.touch, and MainActivityTest.idle moves
 * the main looper on between steps. The choreographer is paused before the build, so frames follow
 * the looper clock that idle advances.
 */
package com.obmetra.chicken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;

import static com.obmetra.chicken.MainActivityCopyTest.touch;
import static com.obmetra.chicken.MainActivityTest.idle;

/**
 * Starts the app as its launcher would: -Dactivity=class, -Dtouches="x,y x,y", -Dseconds=N.
 * Prints every TextView's text and writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // With no "activity" property, the launcher entry in the manifest decides which screen
        // starts.
        Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
            : new Intent().setClassName(app, name);
        ShadowChoreographer.setPaused(true);
        // asSubclass rejects a named class that is not an Activity, and setup() carries the
        // activity through create, start and resume before any tap.
        Activity activity = Robolectric.buildActivity(
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(100);
        // "10,20 30,40" gives two taps. An empty property splits to one empty string, which the
        // next check skips.
        for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
            if (!touch.isEmpty()) {
                String[] xy = touch.split(",");
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    touch(activity, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    idle(100);
                }
            }
        }
        // The default of one second is 1000 ms, which idle runs as 63 steps of 16 ms.
        idle(Long.parseLong(System.getProperty("seconds", "1")) * 1000);
        View decor = activity.getWindow().getDecorView();
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and each run overwrites the last picture.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first in child order, so the text lines come out in layout order.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
