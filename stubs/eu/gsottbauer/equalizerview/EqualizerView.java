// Stand-in for eu.gsottbauer.equalizerview.EqualizerView, which no registry serves here: a view
// that draws barCount bars, barWidth wide, in barColor, and between animateBars() and stopBars()
// moves their heights over animationDuration milliseconds.
package eu.gsottbauer.equalizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private int barCount = 3;
    private int barWidth = 10;
    private long animationDuration = 1000;
    private boolean animating;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this, 16);
        }
    };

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
        animating = true;
        handler.post(frame);
    }

    public void stopBars() {
        animating = false;
        handler.removeCallbacks(frame);
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float phase = animating ? SystemClock.uptimeMillis() % animationDuration / (float) animationDuration : 0f;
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
