// Stand-in for the parallax header sample's SlidingTabLayout: a scrolling strip with one TextView
// tab per page title of the bound ViewPager. A tap selects that page; paging slides the indicator
// under the tabs and keeps the selected tab in view. Indicator and divider colors come from the
// TabColorizer when one is set.
package parallaxheaderviewpager.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip mTabStrip;
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * The adapter is read without a null check, so a null ViewPager, or one with no adapter set,
     * throws here; the SlidingTabLayout from Google's Android samples skips tab setup when given a
     * null ViewPager.
     */
    public void setViewPager(final ViewPager viewPager) {
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int mScrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onTabScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    onTabScrolled(position, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }
        });
        onTabScrolled(viewPager.getCurrentItem(), 0);
    }

    private void onTabScrolled(int position, float offset) {
        if (position >= mTabStrip.getChildCount()) {
            return;
        }
        mTabStrip.mPosition = position;
        mTabStrip.mOffset = offset;
        int selected = offset < 0.5f ? position : position + 1;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == selected);
        }
        mTabStrip.invalidate();
        View tab = mTabStrip.getChildAt(position);
        scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - getWidth() / 3, 0);
    }

    private static class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint();
        private final float mDensity;
        private TabColorizer mColorizer;
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            mDensity = getResources().getDisplayMetrics().density;
        }

        /**
         * Draws only the dividers and the selected-tab indicator. There is no full-width bottom
         * border line under the strip, which the Google samples' SlidingTabLayout draws.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            int count = getChildCount();
            if (count == 0) {
                return;
            }
            int height = getHeight();
            for (int i = 0; i < count - 1; i++) {
                View tab = getChildAt(i);
                mPaint.setColor(mColorizer != null ? mColorizer.getDividerColor(i) : 0x20000000);
                canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + mDensity, height * 3 / 4, mPaint);
            }
            View tab = getChildAt(mPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (mOffset > 0 && mPosition < count - 1) {
                View next = getChildAt(mPosition + 1);
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            mPaint.setColor(mColorizer != null ? mColorizer.getIndicatorColor(mPosition) : 0xFF33B5E5);
            canvas.drawRect(left, height - 3 * mDensity, right, height, mPaint);
        }
    }
}
