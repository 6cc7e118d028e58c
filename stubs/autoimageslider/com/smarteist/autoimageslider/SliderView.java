/*
 * Stand-in for the image slider library's view, which no package registry reachable here
 * serves. It shows one page of its adapter at a time and moves to the next page by itself.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final long PAGE_MILLIS = 3000;

    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showPage((position + 1) % adapter.getCount());
            }
            postDelayed(this, PAGE_MILLIS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<? extends SliderViewAdapter.ViewHolder> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        removeAllViews();
        holder = null;
        // Only one holder is made here and rebound for each page, with no swiping; the library's
        // slider pages through its views in a pager that the user can swipe.
        if (adapter.getCount() > 0) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showPage(0);
        }
        removeCallbacks(nextPage);
        postDelayed(nextPage, PAGE_MILLIS);
    }

    private void showPage(int page) {
        position = page;
        if (holder != null) {
            adapter.onBindViewHolder(holder, page);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
