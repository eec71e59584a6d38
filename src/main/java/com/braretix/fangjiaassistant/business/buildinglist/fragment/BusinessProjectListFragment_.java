/*
 * Concrete business-mode list fragment that binds its view fields from
 * fragment_building_projectlist, wires the city picker click and runs afterView once the views
 * exist. Calls that touch the list UI run directly on the main thread and are otherwise posted to
 * a main-looper Handler. getApiData runs the base fetch on BackgroundExecutor instead. The two
 * auto-refresh calls are posted with a 100 ms delay in every case. FragmentBuilder_ creates
 * instances with an argument Bundle.
 */
package com.braretix.fangjiaassistant.business.buildinglist.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.melbetor.library.widget.AutoMoreLoadListview;
import com.melbetor.library.widget.IconEditText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BusinessProjectListFragment_
    extends BusinessProjectListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this fragment's onViewChanged listener during onCreate and fires it from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so each Runnable posted through it runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands here, and puts the
        // previous one back once onCreate ends. init_ runs before super.onCreate, so app is set
        // before the base onCreate registers with EventBus.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a view, lookups return null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a view the base onCreateView supplies. Otherwise it inflates
        // fragment_building_projectlist unattached and leaves attaching it to the fragment
        // manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_building_projectlist, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, so afterView and initFragment run with the
        // fields assigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through this fragment's findViewById, so an id missing from the layout
        // leaves its field null.
        mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        mTvArrowDown = ((TextView) hasViews.findViewById(R.id.tv_title_city_ic));
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        mRvCitySelect = ((RelativeLayout) hasViews.findViewById(R.id.layout_city_select));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        mTvCityName = ((TextView) hasViews.findViewById(R.id.tv_title_city));
        mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        mIconEdtSearch = ((IconEditText) hasViews.findViewById(R.id.icon_edt_search));
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        // The listener is attached only when ll_city_select exists; mRvCitySelect, which
        // initProjectListpageHead shows or hides, is the separate id layout_city_select.
        View view_ll_city_select = hasViews.findViewById(R.id.ll_city_select);
        if (view_ll_city_select!= null) {
            view_ll_city_select.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessProjectListFragment_.this.selectCity();
                }

            }
            );
        }
        // Runs last, after every field above is assigned, because afterView calls initFragment,
        // which uses them.
        afterView();
    }

    @Override
    public void completeLoadMore() {
        // On the main thread the call runs inline, and from any other thread it is posted and
        // returns at once, so the caller cannot rely on its effect yet. clearAllData,
        // libCloseLoadingProgress, addAllData, libShowLoadingProgress, updateListUI and
        // completeRefreash below follow the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeLoadMore();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    BusinessProjectListFragment_ .super.completeLoadMore();
                }

            }
            );
        }
    }

    @Override
    public void clearAllData() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearAllData();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    BusinessProjectListFragment_ .super.clearAllData();
                }

            }
            );
        }
    }

    @Override
    public void firstAutoRefreash() {
        // Posted with a 100 ms delay even on the main thread, so reLoadProjectList returns, with
        // its list already cleared and notified, before the refresh starts.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                BusinessProjectListFragment_ .super.firstAutoRefreash();
            }

        }
        , 100);
    }

    @Override
    public void libCloseLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    BusinessProjectListFragment_ .super.libCloseLoadingProgress();
                }

            }
            );
        }
    }

    @Override
    public void quickAutoRefreash() {
        // Also delayed by 100 ms, and two calls within that window each run, because the handler
        // does not merge them.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                BusinessProjectListFragment_ .super.quickAutoRefreash();
            }

        }
        , 100);
    }

    @Override
    public void addAllData(final ArrayList<ProjectListItem> items) {
        // The posted Runnable keeps a reference to the same items list and does not copy it, so
        // changes made to that list before the Runnable runs will be added too.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    BusinessProjectListFragment_ .super.addAllData(items);
                }

            }
            );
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
                    BusinessProjectListFragment_ .super.libShowLoadingProgress();
                }

            }
            );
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
                    BusinessProjectListFragment_ .super.updateListUI();
                }

            }
            );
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
                    BusinessProjectListFragment_ .super.completeRefreash();
                }

            }
            );
        }
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Runs the base fetch as a BackgroundExecutor task with no delay, so any UI change made
        // from that thread has to go through the main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {


            @Override
            public void execute() {
                try {
                    BusinessProjectListFragment_ .super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Hands anything thrown to the default uncaught-exception handler instead of
                    // leaving it inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        /**
         * No method adds to args_, so each built fragment gets an empty Bundle, and fragments
         * built by one builder share that one Bundle.
         */
        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public BusinessProjectListFragment build() {
            BusinessProjectListFragment_ fragment_ = new BusinessProjectListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
