package com.obmetra.chicken.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obmetra.chicken.R;
import com.obmetra.chicken.util.Loger;

/**
 * A self-contained chicken view: each constructor inflates chicken_main into it, finds the feet
 * and mouth images and starts an endless foot-bob set. startAmin plays a hop, built once from the
 * size measured on the first call and restarted from zero offset on later calls. openMouth swaps
 * the mouth image back and forth while the openMouth field is false. TotalLayout reads centerX and
 * centerY to position this view, and EggLayout sets flag on the chicks it creates.
 */
public class AnimiRelativeLayout extends RelativeLayout implements Animator.AnimatorListener {

    private AnimatorSet totalAminSet = null;
    private ImageView leftFoot = null;
    private ImageView rightFoot = null;
    private ImageView mountImg = null;
    /**
     * Zero or below on both means the view has not been placed yet; TotalLayout then centres it
     * instead.
     */
    int centerX = 0;
    int centerY = 0;
    int flag = 1;
    private Drawable orignalDrawable = null;
    private Drawable openMouthDrawable = null;
    boolean openMouth = false;

    public AnimiRelativeLayout(Context context) {
        super(context);
        initLay(context);
    }

    public AnimiRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLay(context);
    }

    public AnimiRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLay(context);
    }

    public AnimiRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLay(context);
    }

    private void initLay(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chicken_main, this);
        leftFoot = findViewById(R.id.leftImg);
        rightFoot = findViewById(R.id.rightImg);
        mountImg = findViewById(R.id.mountImg);
        orignalDrawable = context.getResources().getDrawable(R.drawable.mouth);
        openMouthDrawable = context.getResources().getDrawable(R.drawable.mouth_open);
        final ObjectAnimator leftObjAn = ObjectAnimator
            .ofFloat(leftFoot, "translationY", new float[]{0.0F, -10.0F});
        leftObjAn.setDuration(500L);
        leftObjAn.setRepeatCount(ObjectAnimator.INFINITE);  //设置无限循环
        final ObjectAnimator rightObjAn = ObjectAnimator
            .ofFloat(rightFoot, "translationY", new float[]{0.0F, -10.0F});
        rightObjAn.setDuration(500L);
        // The 332 ms start delay applies only before the first cycle, so the right foot stays
        // about a third of a cycle behind the left; the set's 500 ms duration matches each
        // animator's own.
        rightObjAn.setStartDelay(332);
        rightObjAn.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.play(leftObjAn).with(rightObjAn);
        localAnimatorSet.setDuration(500L);
        localAnimatorSet.start();

    }

    /**
     * The hop set registers this view as its listener, but these callbacks do nothing.
     */
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void startAmin() {
        // The set is cached, so a later size change does not change the hop distances. With a
        // measured 200×100 view the chicken rises 50 px, slides 100 px right and drops back;
        // integer halving turns 101 into 50.
        if (totalAminSet == null) {
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            Loger.i("getMeasuredHeight " + width + "," + height);
            ObjectAnimator localObjectAnimator1 = ObjectAnimator
                .ofFloat(this, "translationX", new float[]{0.0F, 0.0F});
            localObjectAnimator1.setDuration(0);
            ObjectAnimator localObjectAnimator2 = ObjectAnimator
                .ofFloat(this, "translationY", new float[]{-(height / 2)});
            localObjectAnimator2.setDuration(100);
            ObjectAnimator localObjectAnimator3 = ObjectAnimator
                .ofFloat(this, "translationX", new float[]{0.0F, width / 2});
            localObjectAnimator3.setDuration(100);
            ObjectAnimator localObjectAnimator4 = ObjectAnimator
                .ofFloat(this, "translationY", new float[]{0.0F});
            localObjectAnimator4.setDuration(100);
            totalAminSet = new AnimatorSet();
            totalAminSet.playSequentially(new Animator[]{localObjectAnimator1, localObjectAnimator2, localObjectAnimator3,
                localObjectAnimator4});
            // setDuration on the set overrides every child's duration, so each of the four steps,
            // even the zero-length one, lasts 300 ms and the hop takes about 1200 ms.
            totalAminSet.setDuration(300);
            totalAminSet.addListener(this);
        }
        // Cancelling a running hop and zeroing both offsets makes each new tap start the hop from
        // rest rather than from mid-air.
        if (totalAminSet.isRunning()) {
            totalAminSet.cancel();
        }
        setTranslationY(0F);
        setTranslationX(0f);
        Loger.i("onAnimationEnd = ");
        totalAminSet.start();
    }

    public final void openMouth() {
        // Each round shows the open mouth for 500 ms, restores the normal one, then calls this
        // method again 500 ms later, giving a one-second cycle.
        if (!openMouth) {
            mountImg.setImageDrawable(openMouthDrawable);
            mountImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mountImg.setImageDrawable(orignalDrawable);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openMouth();
                        }
                    }, 500);
                }
            }, 500);
        }
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        Loger.i("onAnimationEnd = ");
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        Loger.i("onAnimationEnd = ");
    }
}
