/*
 * Supplies the runtime wiring around the article list fragment. onCreate registers this instance
 * for view-change notification and sets app before the parent's onCreate runs. onCreateView keeps
 * the root view, and onViewCreated then binds the layout's views into the inherited fields and
 * calls initFragment. UI methods run at once on the main thread or are posted to a main-looper
 * handler, both auto-refresh methods are always delayed 100 ms, and getApiData runs on a
 * background executor. Because findViewById returns null until onCreateView sets contentView_,
 * view binding only works after that point.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateArticlelistbean;
import com.melbetor.library.widget.AutoMoreLoadListview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateArticleListManageListFragment_
    extends EvaluateArticleListManageListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of this fragment; null before onCreateView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ go to it; the
        // previous notifier is restored afterwards so other objects being created are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView may already build a view; only a null result falls back to
        // inflating the layout, with attachToRoot false because the fragment manager attaches it.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_evaluate_article, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and calls back onViewChanged on this instance.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EvaluateArticleListManageListFragment_.FragmentBuilder_ builder() {
        return new EvaluateArticleListManageListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in contentView_; an id missing from the layout leaves the field
        // null. initFragment is called last so that init sees every bound view.
        super.mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        super.tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        super.mEmptyView = hasViews.findViewById(R.id.ll_empty);
        super.tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        super.mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        super.mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        super.mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        initFragment();
    }

    @Override
    public void clearAllData() {
        // Off the main thread the work is only posted, so the call returns before the list is
        // cleared; the same holds for the other posting methods below.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.clearAllData();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.clearAllData();
                }
            });
        }
    }

    @Override
    public void firstAutoRefreash() {
        // Posted even when already on the main thread, so the refresh always runs at least 100 ms
        // after the call.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                EvaluateArticleListManageListFragment_.super.firstAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void addAllData(final ArrayList<EvaluateArticlelistbean> items) {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.addAllData(items);
                }
            });
        }
    }

    @Override
    public void quickAutoRefreash() {
        // The delay means the filter callback's param updates are already in place when the
        // refresh builds its request.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                EvaluateArticleListManageListFragment_.super.quickAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void libShowLoadingProgress() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.libShowLoadingProgress();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.libShowLoadingProgress();
                }
            });
        }
    }

    @Override
    public void completeLoadMore() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.completeLoadMore();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.completeLoadMore();
                }
            });
        }
    }

    @Override
    public void updateListUI() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.updateListUI();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.updateListUI();
                }
            });
        }
    }

    @Override
    public void completeRefreash() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.completeRefreash();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.completeRefreash();
                }
            });
        }
    }

    @Override
    public void libCloseLoadingProgress() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    EvaluateArticleListManageListFragment_.super.libCloseLoadingProgress();
                }
            });
        }
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Runs the parent's loading off the UI thread; the UI methods it calls therefore take the
        // posted path. Any Throwable is passed to the default uncaught exception handler instead
        // of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {


            @Override
            public void execute() {
                try {
                    EvaluateArticleListManageListFragment_.super.getApiData(isRefreash);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Reachable only through builder(); one builder hands the same args bundle to every fragment
     * it builds.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public EvaluateArticleListManageListFragment build() {
            // Creates this subclass rather than the parent, so the view binding and thread
            // dispatch above apply to the result.
            EvaluateArticleListManageListFragment_ fragment_ = new EvaluateArticleListManageListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }
}
