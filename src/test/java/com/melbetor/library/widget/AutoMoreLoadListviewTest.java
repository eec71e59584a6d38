/*
 * Drives AutoMoreLoadListview through paging. The adapter's row count stands for the loaded data,
 * and the callbacks count each onLoadMore. The test scrolls to the last row and then raises the
 * count as if a page had arrived. It checks that reaching the end asks for more once, that no
 * second request starts while loading, and that the footer content shows only while loading. Once
 * TOTAL rows are present, nothing more is asked.
 */
package com.melbetor.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.mugen.MugenCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoMoreLoadListviewTest {

    /**
     * The rows grow 15, 30, 40: two loads after the first page, the second reaching this total.
     */
    private static final int TOTAL = 40;
    private int mCount = 15;// 第一页
    private int mLoadMoreCount;
    private boolean mLoading;
    private AutoMoreLoadListview mList;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : new View(parent.getContext());
            // Each row is 50 px high in a 200 px list, so four rows fit, and the first page of 15
            // does not reach the end until scrolled.
            view.setLayoutParams(new AbsListView.LayoutParams(100, 50));
            return view;
        }
    };

    @Test
    public void asksForMoreAtTheEndUntilAllIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        mList = new AutoMoreLoadListview(app);
        mList.setAdapter(mAdapter);
        // the same callbacks as the app's list pages
        mList.setCallBack(new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                mLoadMoreCount++;
                mLoading = true;
                // The footer content is expected to be VISIBLE right after this call.
                mList.setStartLoadMore(true);
            }

            @Override
            public boolean isLoading() {
                return mLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                if (mAdapter.getCount() >= TOTAL) {
                    // Switching load-more off here as well keeps the footer hidden once all rows
                    // are in.
                    mList.setStartLoadMore(false);
                    return true;
                }
                return false;
            }
        });
        layout();
        assertEquals(0, mLoadMoreCount);

        scrollToEnd();
        assertEquals(1, mLoadMoreCount);
        assertEquals(View.VISIBLE, footerContent().getVisibility());
        scrollToEnd();// still loading: no second request
        assertEquals(1, mLoadMoreCount);

        // This page clears the loading flag, so the next scroll to the end may ask again.
        pageLoaded(30);
        assertEquals(View.GONE, footerContent().getVisibility());
        scrollToEnd();
        assertEquals(2, mLoadMoreCount);

        // At 40 rows hasLoadedAllItems returns true, so reaching the end leaves the count at 2.
        pageLoaded(TOTAL);
        scrollToEnd();
        assertEquals(2, mLoadMoreCount);
        assertEquals(View.GONE, footerContent().getVisibility());
    }

    /**
     * Plays a page arriving: the count grows, loading ends and the footer is switched off, then
     * the list is notified and laid out again so it sees the new rows.
     */
    private void pageLoaded(int count) {
        mCount = count;
        mLoading = false;
        mList.setStartLoadMore(false);
        mAdapter.notifyDataSetChanged();
        layout();
    }

    /**
     * The layout after setSelection lets the selection take effect, so the last row is actually on
     * screen.
     */
    private void scrollToEnd() {
        mList.setSelection(mCount - 1);
        layout();
    }

    private void layout() {
        mList.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 100, 200);
    }

    private View footerContent() {
        ListAdapter adapter = mList.getAdapter();
        // The footer is the last row of the list's own adapter; its view is a FrameLayout whose
        // first child is the content shown while loading.
        FrameLayout footer = (FrameLayout) adapter.getView(adapter.getCount() - 1, null, mList);
        return footer.getChildAt(0);
    }
}
