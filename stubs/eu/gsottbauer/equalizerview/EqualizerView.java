// Stand-in for eu.gsottbauer.equalizerview.EqualizerView, which no registry serves here: a view
// that draws barCount bars, barWidth wide, in barColor, and between animateBars() and stopBars()
// moves their heights over animationDuration milliseconds.
package eu.gsottbauer.equalizerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private int barCount = 3;
    private int barWidth = 10;
    private long animationDuration = 1000;
    private float phase;
    private ValueAnimator animator;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void animateBars() {
        stopBars();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopBars() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float gap = barCount > 1 ? (getWidth() - barCount * barWidth) / (float) (barCount - 1) : 0f;
        for (int i = 0; i < barCount; i++) {
            double wave = Math.abs(Math.sin(Math.PI * (phase + i / (double) barCount)));
            float barHeight = height * (0.2f + 0.8f * (float) wave);
            float left = i * (barWidth + gap);
            canvas.drawRect(left, height - barHeight, left + barWidth, height, paint);
        }
    }
}
