/*
 * Wires a sale-progress list fragment to its layout and makes sure each of its overridden calls
 * runs on the right thread. During onCreate it registers itself with its own notifier and sets
 * app. When the view is created it looks up the list, pull-to-refresh frame, title and empty-state
 * views by id, then calls afterView. Calls that touch the UI run at once on the main thread, or
 * are posted to it from other threads; the two auto-refresh calls always wait 100 ms. getApiData
 * runs on BackgroundExecutor.
 */
package com.braretix.fangjiaassistant.business.workdynamic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.list.SaleProgressWorkDynamicItem;
import com.melbetor.library.widget.AutoMoreLoadListview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListSaleProcessWorkDynamicFragment_
        extends ListSaleProcessWorkDynamicFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; onCreate installs it briefly so the registration in init_ lands here
     * and not on another fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The view built in onCreateView; findViewById searches only this view.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced so it can be put back once
        // registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the old notifier back keeps fragments created later from registering with this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null until onCreateView has run.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins; the layout is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_sale_progress_list_work_dynamic, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set before super.onCreate, so the parent's onCreate can already use it.
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so the view fields are bound only after the parent's onViewCreated
        // has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ListSaleProcessWorkDynamicFragment_.FragmentBuilder_ builder() {
        return new ListSaleProcessWorkDynamicFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type in the layout. An id that is not found leaves its
        // field null rather than failing here.
        mLvContent = (AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content);
        tvPageLabel = (TextView) hasViews.findViewById(R.id.title_pagelabel_tv);
        mPullRefreshLayout = (PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout);
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        tvBack = (TextView) hasViews.findViewById(R.id.title_back_tv);
        mEmptyText = (TextView) hasViews.findViewById(R.id.empty_text);
        mEmptyLogo = (TextView) hasViews.findViewById(R.id.empty_logo);
        // afterView runs only after all seven lookups, so it can use every bound field.
        afterView();
    }

    /**
     * Creates this subclass behind the parent type, so callers get the view binding and thread
     * routing described above.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ListSaleProcessWorkDynamicFragment build() {
            ListSaleProcessWorkDynamicFragment_ fragment_ = new ListSaleProcessWorkDynamicFragment_();
            // The builder's Bundle becomes the fragment's arguments; nothing shown adds entries to
            // it.
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

    /**
     * Bound to the main looper and shared by every method that posts work to the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void addAllData(final ArrayList<SaleProgressWorkDynamicItem> workDynamicItems) {
        // Comparing threads avoids a post when already on the main thread, so the call finishes
        // before this method returns. From a worker thread it returns at once and the parent
        // method runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(workDynamicItems);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.addAllData(workDynamicItems);
                }
            });
        }
    }

    @Override
    public void completeRefreash() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeRefreash();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.completeRefreash();
                }
            });
        }
    }

    @Override
    public void updateListUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateListUI();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.updateListUI();
                }
            });
        }
    }

    @Override
    public void libShowLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libShowLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.libShowLoadingProgress();
                }
            });
        }
    }

    @Override
    public void libCloseLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.libCloseLoadingProgress();
                }
            });
        }
    }

    @Override
    public void firstAutoRefreash() {
        // Unlike the others, this is delayed 100 ms even when called on the main thread.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListSaleProcessWorkDynamicFragment_.super.firstAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void completeLoadMore() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeLoadMore();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.completeLoadMore();
                }
            });
        }
    }

    @Override
    public void quickAutoRefreash() {
        // Same fixed 100 ms delay as firstAutoRefreash, whatever thread calls it.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListSaleProcessWorkDynamicFragment_.super.quickAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void clearAllData() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearAllData();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ListSaleProcessWorkDynamicFragment_.super.clearAllData();
                }
            });
        }
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Queued as a task named getApiData with zero delay; this method returns before the
        // request runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {
            @Override
            public void execute() {
                try {
                    ListSaleProcessWorkDynamicFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Anything thrown goes to the default uncaught-exception handler, where it
                    // would otherwise end only the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
