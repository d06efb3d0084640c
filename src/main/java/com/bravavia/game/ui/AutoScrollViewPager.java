package com.bravavia.game.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心首页的轮播图：每 {@link #INTERVAL_MS} 毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停，离开窗口时停止。
 * Pages are either image addresses ({@link #setBannerData}, the second list gives each page's
 * placeholder) or local drawables ({@link #setViewRes}); a tap on a page reports its index.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Ms between two automatic page changes; each touch release or start() waits a full interval
     * again.
     */
    public static final long INTERVAL_MS = 4000;

    /** Tap on a banner page. */
    public interface OnBannerItemClickListener {
        void onBannerItemClick(int index);
    }

    private final List<String> urls = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBannerItemClickListener listener;
    private boolean running;

    /**
     * One step of the auto paging: moves one page on and posts itself again. The chain ends
     * without a repost once stopped, with no adapter, or with fewer than two pages.
     */
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!running || adapter == null || adapter.getCount() < 2) {
                return;
            }
            // Wraps after the last page: with 3 pages, page 2 gives (2 + 1) % 3 = 0.
            int next = (getCurrentItem() + 1) % adapter.getCount();
            // Only the wrap back to page 0 jumps without animation; a smooth scroll there would
            // slide back across every page.
            setCurrentItem(next, next != 0);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages from image addresses; placeholders gives each page's default drawable (the last one
     * repeats for pages beyond it).
     */
    public void setBannerData(List<String> bannerList, List<Integer> placeholders) {
        urls.clear();
        icons.clear();
        if (bannerList != null) {
            urls.addAll(bannerList);
        }
        if (placeholders != null) {
            icons.addAll(placeholders);
        }
        resetAdapter();
    }

    /** Pages from local drawables only. */
    public void setViewRes(List<Integer> res) {
        urls.clear();
        icons.clear();
        if (res != null) {
            icons.addAll(res);
        }
        resetAdapter();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any address makes the address list decide the page count, and icons then only give
     * placeholders. Otherwise each icon is a page. Both lists empty means zero pages and no
     * paging.
     */
    private int pageCount() {
        return urls.isEmpty() ? icons.size() : urls.size();
    }

    /**
     * Every data change replaces the adapter, so all pages are rebuilt and the timer restarts from
     * a full interval.
     */
    private void resetAdapter() {
        setAdapter(new BannerAdapter());
        start();
    }

    /** Starts (or restarts) the automatic paging. */
    public void start() {
        // Removing first keeps at most one scroller queued; two start() calls would otherwise page
        // twice per interval.
        handler.removeCallbacks(scroller);
        running = true;
        if (pageCount() > 1) {
            handler.postDelayed(scroller, INTERVAL_MS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(scroller);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down pauses without clearing running. Up or cancel restarts with a full
        // interval, not the time that was left.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(scroller);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the paging that onDetachedFromWindow stopped; with no adapter there is nothing
        // to page.
        if (getAdapter() != null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach drops the pending post, so the main-looper handler holds no runnable
        // of a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page;
            // The placeholder index is clamped to the last entry: with 2 placeholders and 4 pages,
            // pages 2 and 3 use placeholder 1. With no placeholders a page has no default image.
            Integer placeholder = icons.isEmpty() ? null : icons.get(Math.min(position, icons.size() - 1));
            // urls.get(position) stays in range because getCount() is the address count whenever
            // addresses exist. A null or empty address gives a plain ImageView showing its
            // placeholder.
            if (!urls.isEmpty() && !TextUtils.isEmpty(urls.get(position))) {
                SimpleDraweeView drawee = new SimpleDraweeView(getContext());
                if (placeholder != null) {
                    drawee.getHierarchy().setPlaceholderImage(placeholder);
                }
                drawee.setImageURI(Uri.parse(urls.get(position)));
                page = drawee;
            } else {
                page = new ImageView(getContext());
                if (placeholder != null) {
                    page.setImageResource(placeholder);
                }
            }
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position bound when the page was built, which is the page's
                        // index in the data.
                        listener.onBannerItemClick(position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
