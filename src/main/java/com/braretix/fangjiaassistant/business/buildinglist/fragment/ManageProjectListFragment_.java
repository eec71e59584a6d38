/*
 * Wraps the project-list fragment so its views are bound by ID and its UI, refresh and
 * data-loading calls land on the right thread. In onCreate, init_ registers this fragment with its
 * own notifier and fetches the application instance. onCreateView inflates or keeps the content
 * view, and onViewCreated fires the notifier, which runs onViewChanged to look up every widget,
 * wire the city-selector click and finally call afterView. Overridden list and progress methods
 * run directly on the main thread or are posted to it, the two auto-refresh calls are deferred by
 * 100 ms, and getApiData runs on a background executor.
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

public final class ManageProjectListFragment_
    extends ManageProjectListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it only collects this fragment as a listener, so notifyViewChanged in
     * onViewCreated reaches onViewChanged and nothing else.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread no
     * matter which thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that its registerOnViewChangedListener call
        // targets this instance's notifier, then the previous one is restored so other components
        // created later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run there is no content view, so lookups return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Only used when the superclass supplies no view; attachToRoot is false because the
            // fragment machinery adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_building_projectlist, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Relies on onCreate having installed onViewChangedNotifier_ as the current notifier;
        // called from anywhere else, the listener would be registered on a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass runs first, then binding happens, so afterView sees fully populated
        // fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above, so an ID missing from the layout leaves its
        // field null rather than failing here.
        tvPageLabel = (TextView) hasViews.findViewById(R.id.title_pagelabel_tv);
        tvBack = (TextView) hasViews.findViewById(R.id.title_back_tv);
        mTvCityName = (TextView) hasViews.findViewById(R.id.tv_title_city);
        mTvArrowDown = (TextView) hasViews.findViewById(R.id.tv_title_city_ic);
        mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        mEmptyText = (TextView) hasViews.findViewById(R.id.empty_text);
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        mRvCitySelect = ((RelativeLayout) hasViews.findViewById(R.id.layout_city_select));
        mIconEdtSearch = ((IconEditText) hasViews.findViewById(R.id.icon_edt_search));
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        mEmptyLogo = (TextView) hasViews.findViewById(R.id.empty_logo);
        {
            View view = hasViews.findViewById(R.id.ll_city_select);
            // The click handler is attached only when the layout contains the city-select
            // container; otherwise selectCity is never wired.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ManageProjectListFragment_.this.selectCity();
                    }

                }
                );
            }
        }
        // Runs last, after all fields and the click listener are set, so it may safely use any
        // bound view.
        afterView();
    }

    @Override
    public void quickAutoRefreash() {
        // Always posted with a 100 ms delay, even from the main thread, so the refresh starts
        // after the current UI pass instead of inside it.
        handler_.postDelayed(new Runnable() {


                                 @Override
                                 public void run() {
                                     ManageProjectListFragment_.super.quickAutoRefreash();
                                 }

                             }
        , 100);
    }

    @Override
    public void addAllData(final ArrayList<ProjectListItem> items) {
        // Same dispatch rule as the methods below: on the main thread the superclass runs at once;
        // from any other thread the call is queued to the main thread and this method returns
        // before the data is added.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            // The list reference is captured, not copied, so the caller should not modify it
            // before the posted Runnable runs.
            handler_.post(new Runnable() {


                              @Override
                              public void run() {
                                  ManageProjectListFragment_.super.addAllData(items);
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
                                  ManageProjectListFragment_.super.clearAllData();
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
                                  ManageProjectListFragment_.super.libShowLoadingProgress();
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
                                  ManageProjectListFragment_.super.updateListUI();
                              }

                          }
            );
        }
    }

    @Override
    public void completeLoadMore() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeLoadMore();
        } else {
            handler_.post(new Runnable() {


                              @Override
                              public void run() {
                                  ManageProjectListFragment_.super.completeLoadMore();
                              }

                          }
            );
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
                                  ManageProjectListFragment_.super.libCloseLoadingProgress();
                              }

                          }
            );
        }
    }

    @Override
    public void firstAutoRefreash() {
        // Deferred by 100 ms exactly like quickAutoRefreash.
        handler_.postDelayed(new Runnable() {


                                 @Override
                                 public void run() {
                                     ManageProjectListFragment_.super.firstAutoRefreash();
                                 }

                             }
        , 100);
    }

    @Override
    public void completeRefreash() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeRefreash();
        } else {
            handler_.post(new Runnable() {


                              @Override
                              public void run() {
                                  ManageProjectListFragment_.super.completeRefreash();
                              }

                          }
            );
        }
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Runs the superclass's loader off the UI thread with zero delay; its callers return
        // immediately, and results come back through the main-thread-posting methods above such as
        // addAllData and completeRefreash.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {


                                       @Override
                                       public void execute() {
                                           try {
                                               ManageProjectListFragment_.super.getApiData(isRefreash);
                                           } catch (Throwable e) {
                                               // Any exception or error from the loader is passed
                                               // to the process-wide default uncaught-exception
                                               // handler rather than being lost on the worker
                                               // thread.
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    /**
     * Builds instances of this wrapping subclass, so they get the view binding and thread dispatch
     * above rather than a plain ManageProjectListFragment.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // No setters add entries, so every fragment built here receives an empty arguments
            // bundle.
            args_ = new Bundle();
        }

        public ManageProjectListFragment build() {
            // The concrete subclass is created but returned as the base type, so callers keep the
            // wrapped behaviour without referring to this class.
            ManageProjectListFragment_ fragment_ = new ManageProjectListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
