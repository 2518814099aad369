/*
 * Stand-in for com.shuhart.stepview.StepView, which no registry here serves: a small working
 * view that draws a row of numbered steps, the current one and those before it filled.
 * Only the members the app calls: setSteps, go, done.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class StepView extends View {
    private final List<String> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private boolean done;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSteps(List<String> labels) {
        steps.clear();
        steps.addAll(labels);
        invalidate();
    }

    /**
     * The animate flag is ignored in this stub, so the step changes at once on the next draw,
     * unlike the library's StepView, which animates the move when animate is true.
     */
    public void go(int step, boolean animate) {
        current = step;
        invalidate();
    }

    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), (int) (64 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = Math.max(steps.size(), 1);
        float cell = getWidth() / (float) n, r = getHeight() / 5f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r);
        for (int i = 0; i < steps.size(); i++) {
            float cx = cell * i + cell / 2;
            paint.setColor(done || i <= current ? Color.rgb(0x1E, 0x5A, 0xA8) : Color.LTGRAY);
            canvas.drawCircle(cx, r * 1.5f, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, r * 1.5f + r / 3, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(steps.get(i), cx, r * 4.2f, paint);
        }
    }
}
