/*
 * The play area: it holds one chicken created at construction and lays an egg wherever a finger
 * touches down. Each touch adds an EggLayout centred on the touch point, makes the chicken hop,
 * moves its centre there and restarts sound 1. onLayout places children by the centre fields set
 * here rather than by layout parameters, so the chicken sits in the middle until the first touch.
 */
package com.obmetra.chicken.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obmetra.chicken.MainActivity;
import com.obmetra.chicken.R;
import com.obmetra.chicken.util.AudioVoManager;
import com.obmetra.chicken.util.Loger;

public class TotalLayout extends FrameLayout {
    private Context           context        = null;
    private AnimiRelativeLayout chickenLayout   = null;
    private MainActivity mainActivity   = null;
    private boolean           flag           = true;
    private Handler handler;

    public TotalLayout(@NonNull Context context) {
        super(context);
        initLay(context);
    }

    public TotalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLay(context);
    }

    public TotalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLay(context);
    }

    public TotalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLay(context);
    }

    private void initLay(Context context) {
        this.context = context;
        chickenLayout = new AnimiRelativeLayout(this.context);
        // The id lets activities find this chicken with findViewById(R.id.totalChicken).
        chickenLayout.setId(R.id.totalChicken);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(chickenLayout, layoutParams);
    }

    @Override
    protected final void onLayout(boolean changed, int posLeft, int posTop, int posRight, int posBottom) {
        //子布局个数
        int childCount = getChildCount();

        if (0 < childCount) {
            //遍历所有子布局
            int width = 0;
            int height = 0;
            View localView;
            for (int i = 0; i < childCount; i++) {
                localView = getChildAt(i);
                // width and height keep the previous child's size when this child is GONE.
                if (localView.getVisibility() != View.GONE) {
                    width = localView.getMeasuredWidth();
                    height = localView.getMeasuredHeight();
                }
                if (localView instanceof AnimiRelativeLayout) {
                    // Centring applies only while both fields are zero or below; with a 1080×1920
                    // parent and a 200×300 chicken the bounds are 440, 810, 640, 1110.
                    if (((AnimiRelativeLayout) localView).centerX <= 0 && ((AnimiRelativeLayout) localView).centerY <= 0) {
                        localView.layout(getWidth() / 2 - width / 2, getHeight() / 2 - height / 2, getWidth() / 2
                            + width / 2, getHeight() / 2 + height / 2);
                    } else {
                        int left = ((AnimiRelativeLayout) localView).centerX;
                        int top = ((AnimiRelativeLayout) localView).centerY;
                        localView.layout(left - width / 2, top - height / 2, width / 2 + left, height / 2 + top);
                    }
                } else if (localView instanceof EggLayout) {
                    int left = ((EggLayout) localView).centerX;
                    int top =  ((EggLayout) localView).centerY;
                    width = localView.getMeasuredWidth();
                    height = localView.getMeasuredHeight();
                    Loger.i("left " + left + "," + top + "," + width + "," + height);
                    localView.layout(left - width / 2, top - height / 2, width / 2 + left, height / 2 + top);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When the base class reports false for ACTION_DOWN this view gets no later events of the
        // gesture, which the empty MOVE and UP cases do not need.
        boolean result = super.onTouchEvent(event);
        float x = 0f;
        float y = 0f;
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                Loger.i("left " + x + "," + y + ",");
                EggLayout egglay = new EggLayout(context);
                egglay.centerX = (int) x;
                egglay.centerY = (int) y;
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inserting at one less than the child count keeps the chicken, added first, as
                // the last child, so it draws above the eggs.
                addView(egglay, getChildCount() - 1, layoutParams);
                //跳动
                x = event.getX();
                y = event.getY();
                // The hop starts before the new centre is stored; the addView above requests a
                // layout, so onLayout then moves the chicken to the touch point while the hop runs
                // from zero offset.
                chickenLayout.startAmin();
                chickenLayout.centerX = (int) x;
                chickenLayout.centerY = (int) y;
                // Stopping clip 1 first keeps rapid taps from stacking copies of it.
                AudioVoManager.getInstance(context).stop(1);
                AudioVoManager.getInstance(context).startAudio(1, 0);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return result;
    }
}
