package com.obmetra.chicken.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obmetra.chicken.Constans;
import com.obmetra.chicken.R;
import com.obmetra.chicken.util.AudioVoManager;
import com.obmetra.chicken.util.Loger;

/**
 * An egg that plays out its whole life from the moment it is constructed, announcing each stage by
 * broadcast. The constructor sends EGG_ADD and starts a 1 s wobble after 3.5 s; onAnimationEnd
 * then matches the finished animator against its fields to step through the cracked egg, the
 * hatched chick sliding off to the left, and finally removal from the parent with CHICKEN_GONE.
 * centerX and centerY are set by TotalLayout and read in its onLayout.
 */
public class EggLayout extends FrameLayout implements Animator.AnimatorListener {
    private Context mContext;
    private ImageView egeImg;
    private ObjectAnimator rotation;
    private ObjectAnimator endTrans;
    private ObjectAnimator brokenRotation;
    private AnimiRelativeLayout animiRelativeLayout;
    int centerY;
    int centerX;

    public EggLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        egeImg = new ImageView(mContext);
        egeImg.setImageResource(R.drawable.egg);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(egeImg, layoutParams);
        this.rotation = ObjectAnimator
            .ofFloat(this, "rotation", new float[]{-2.0F, 2.0F, 0.0F, -2.0F, 2.0F, 0.0F});
        rotation.setStartDelay(3500);
        rotation.setDuration(1000L);
        rotation.start();
        // The listener is added after start, but the 3.5 s delay means it is in place long before
        // the wobble ends.
        rotation.addListener(this);
        Loger.i("鸡蛋掉下");
        mContext.sendBroadcast(new Intent(Constans.EGG_ADD));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Loger.w("鸡蛋变化");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (rotation == animator) {
            Loger.i("鸡蛋在动");
            egeImg.setImageResource(R.drawable.egg_broke);
            // Clip 4 plays once, since a loop count of 0 means no repeats.
            AudioVoManager.getInstance(mContext).startAudio(4, 0);
            brokenRotation = ObjectAnimator
                .ofFloat(this, "rotation", new float[]{0.0F, -2.0F, 2.0F, 0.0F});
            brokenRotation.setStartDelay(200);
            brokenRotation.setDuration(1000L);
            brokenRotation.start();
            brokenRotation.addListener(this);
        } else if (brokenRotation == animator) {
            Loger.i("小鸡孵出");
            mContext.sendBroadcast(new Intent(Constans.CHICKEN_SHOW));
            animiRelativeLayout = new AnimiRelativeLayout(mContext);
            animiRelativeLayout.flag = 2;
            animiRelativeLayout.setScaleX(0.5f);
            animiRelativeLayout.setScaleY(0.5f);
            // Removing the egg image leaves the half-size chick as the only child.
            removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(animiRelativeLayout, layoutParams);
            animiRelativeLayout.openMouth();
            DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
            int widthPix = mDisplayMetrics.widthPixels;
            int width = (int) (widthPix / mDisplayMetrics.density);
            // The slide covers the full screen width in pixels while the duration counts
            // density-independent pixels, so the speed is about 0.1 dp per ms on any screen: 1080
            // px at density 3 is 360 dp, giving 3600 ms.
            endTrans = ObjectAnimator.ofFloat(this, "translationX", new float[]{0F, -widthPix});
            endTrans.setStartDelay(100);
            endTrans.setDuration(width * 10);
            endTrans.start();
            endTrans.addListener(this);
        } else if (endTrans == animator) {
            ((ViewGroup) getParent()).removeView(this);
            Loger.i("小鸡消失");
            mContext.sendBroadcast(new Intent(Constans.CHICKEN_GONE));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
