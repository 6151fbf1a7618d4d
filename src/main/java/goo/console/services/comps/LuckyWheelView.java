package goo.console.services.comps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import goo.console.services.models.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel: one colored sector per LuckyItem, a pointer on top, and a spin
 * that stops with the requested sector under the pointer
 */
public class LuckyWheelView extends View {
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 5;
    private float rotation;
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private LuckyRoundItemSelectedListener luckyRoundItemSelectedListener;

    /**
     * Told the selected sector when a spin ends, counted from 1
     */
    public interface LuckyRoundItemSelectedListener {
        void onLuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.luckyRoundItemSelectedListener = listener;
    }

    /**
     * Spins the wheel some full rounds and stops on the sector at index
     */
    public void spinToIndex(final int index) {
        if (items.isEmpty()) return;
        float sweep = 360f / items.size();
        float start = rotation % 360;
        float target = round * 360f + 360f - (index * sweep + sweep / 2);
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(round * 250L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (luckyRoundItemSelectedListener != null) {
                    luckyRoundItemSelectedListener.onLuckyRoundItemSelected(index + 1);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight());
        float pad = size / 12;
        bounds.set(pad, pad, size - pad, size - pad);
        float radius = bounds.width() / 2;
        float sweep = 360f / items.size();
        canvas.save();
        canvas.rotate(rotation, size / 2, size / 2);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            float startAngle = -90 + i * sweep;
            sectorPaint.setColor(item.color);
            canvas.drawArc(bounds, startAngle, sweep, true, sectorPaint);
            double middle = Math.toRadians(startAngle + sweep / 2);
            float x = (float) (size / 2 + radius * 0.7 * Math.cos(middle));
            float y = (float) (size / 2 + radius * 0.7 * Math.sin(middle));
            canvas.drawText(item.text == null ? "" : item.text, x, y, textPaint);
        }
        canvas.restore();
        // pointer on top
        Path pointer = new Path();
        pointer.moveTo(size / 2 - pad / 2, 0);
        pointer.lineTo(size / 2 + pad / 2, 0);
        pointer.lineTo(size / 2, pad * 1.5f);
        pointer.close();
        sectorPaint.setColor(Color.RED);
        canvas.drawPath(pointer, sectorPaint);
    }
}
