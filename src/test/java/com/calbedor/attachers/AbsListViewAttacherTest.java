package com.calbedor.attachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsListViewAttacherTest {
    private ListView mList;
    private boolean mLoading;
    private boolean mAllLoaded;
    private int mLoadMoreCount;

    @Before
    public void setUp() {
        // 50 rows of 50px in a 200px list: 4 rows are visible at a time
        mList = new ListView(RuntimeEnvironment.getApplication());
        mList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 50;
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
                view.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                return view;
            }
        });
        Calbedor.with(mList, new CalbedorCallbacks() {
            @Override
            public void onLoadMore() {
                mLoadMoreCount++;
            }

            @Override
            public boolean isLoading() {
                return mLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return mAllLoaded;
            }
        });
        layout();
    }

    private void layout() {
        mList.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 100, 200);
    }

    private void scrollToEnd() {
        mList.setSelection(49);
        layout();
    }

    @Test
    public void loadsMoreOnlyNearTheEnd() {
        assertEquals(0, mLoadMoreCount);
        scrollToEnd();
        assertTrue(mList.getLastVisiblePosition() == 49 && mLoadMoreCount > 0);
    }

    @Test
    public void loadsNothingWhileLoadingOrWhenAllIsLoaded() {
        mLoading = true;
        scrollToEnd();
        mLoading = false;
        mAllLoaded = true;
        scrollToEnd();
        assertEquals(0, mLoadMoreCount);
    }
}
