package com.obmetra.chicken;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obmetra.chicken.util.Loger;
import com.obmetra.chicken.view.AnimiRelativeLayout;

/**
 * An activity variant that animates the chicken's feet directly and moves the chicken to wherever
 * a touch ends. onCreate starts two endless foot animators, the right one 300 ms after the left,
 * so the feet rise out of step. onTouchEvent consumes every event and, on release, hands the raw
 * screen position to moveView, which lays the chicken out centred there and, 200 ms later, starts
 * its hop. Taps on the chicken reach onClick, which does nothing.
 */
public class MainActivityCopy extends AppCompatActivity implements View.OnClickListener {


    private ImageView    leftImg;
    private ImageView    rightImg;
    private AnimiRelativeLayout chickLayout;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        leftImg  = findViewById(R.id.leftImg);
        rightImg = findViewById(R.id.rightImg);
        // TotalLayout gives this id to the AnimiRelativeLayout it creates, which is why the view
        // is cast to that type.
        chickLayout = findViewById(R.id.totalChicken);
        // Each foot rises 10 px over 500 ms, endlessly.
        final ObjectAnimator leftObjAn = ObjectAnimator
            .ofFloat(leftImg, "translationY", new float[]{0.0F, -10.0F});
        final ObjectAnimator rightObjAn = ObjectAnimator
            .ofFloat(rightImg, "translationY", new float[]{0.0F, -10.0F});
        leftObjAn.setDuration(500L);
        leftObjAn.setRepeatCount(ObjectAnimator.INFINITE);  //设置无限循环
        rightObjAn.setDuration(500L);
        rightObjAn.setRepeatCount(ObjectAnimator.INFINITE);
        leftObjAn.start();
        // With the default restart mode each foot snaps back to 0 after every 500 ms rise, so the
        // 300 ms lag keeps the two cycles offset for as long as they run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rightObjAn.start();
            }
        }, 300);
        chickLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void hop(float x_postion, float y_postion) {
        int height = chickLayout.getMeasuredHeight();
        int width = chickLayout.getMeasuredWidth();
        Loger.i("getMeasuredHeight " + height + "," + width);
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
        localObjectAnimator4.setDuration(100L);
        AnimatorSet totalAminSet = new AnimatorSet();
        totalAminSet.playSequentially(new Animator[]{localObjectAnimator1, localObjectAnimator2, localObjectAnimator3,
            localObjectAnimator4});
        totalAminSet.setDuration(300);
        totalAminSet.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x_positon = event.getRawX();
            float y_posiotn = event.getRawY();
            Loger.i("onTouchEvent " + x_positon + "," + y_posiotn);
            moveView(x_positon, y_posiotn);
        }
        // Every event is reported as consumed; only ACTION_UP triggers a move.
        return true;
    }

    /**
     * Places the chicken so its centre lands on the given point, keeping its current size. With a
     * 200×100 layout and a point of (500, 800) the bounds become left 400, top 750, right 600,
     * bottom 850.
     */
    private void moveView(float xPostion, float yPostion) {
        float width = chickLayout.getWidth();
        float height = chickLayout.getHeight();
        int leftP = (int) (xPostion - width/2);
        int topP = (int) (yPostion - height / 2);
        int right = (int) (width / 2 + xPostion);
        int bottom = (int) (height / 2 + yPostion);
        chickLayout.layout(leftP, topP, right, bottom);
        Loger.i("chickLayout.getAnimation()  " + chickLayout.getAnimation());
        // getAnimation covers only view Animation objects, not the Animator set startAmin uses;
        // any such animation is reset and cancelled before the hop.
        if (chickLayout.getAnimation() != null) {
            chickLayout.getAnimation().reset();
            chickLayout.getAnimation().cancel();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chickLayout.startAmin();
            }
        }, 200);


    }
}
