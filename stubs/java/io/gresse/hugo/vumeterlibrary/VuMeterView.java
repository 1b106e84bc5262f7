// Stand-in for the VuMeter library's view: draws the set number of purple bars (3 until set),
// which jump to new heights every frame while resumed and stand still after stop. The
// withAnimation flags are accepted and the change is immediate.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

public class VuMeterView extends View {

    private static final long FRAME_MILLIS = 80;
    private static final float STILL_LEVEL = 0.3f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private float[] mLevels = new float[0];
    private boolean mPlaying;

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF7B1FA2);
        setBlockNumber(3);
    }

    public void setBlockNumber(int blockNumber) {
        if (blockNumber != mLevels.length) {
            mLevels = new float[blockNumber];
            Arrays.fill(mLevels, STILL_LEVEL);
            invalidate();
        }
    }

    public void resume(boolean withAnimation) {
        mPlaying = true;
        invalidate();
    }

    public void stop(boolean withAnimation) {
        mPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mLevels.length;
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        for (int i = 0; i < mLevels.length; i++) {
            if (mPlaying) {
                mLevels[i] = 0.15f + 0.85f * mRandom.nextFloat();
            }
            float left = getPaddingLeft() + i * slot + slot / 6;
            canvas.drawRect(left, bottom - height * mLevels[i], left + slot * 2 / 3, bottom, mPaint);
        }
        if (mPlaying) {
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
