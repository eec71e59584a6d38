/*
 * Subclass that ties EvaluateArticleListFragment to its layout and moves its work onto the right
 * threads. In onCreate it installs its own notifier so init_ can register this fragment as a view
 * listener. After onViewCreated that notifier calls onViewChanged, which looks up the list, the
 * pull-to-refresh layout, the title and the empty views, then runs initFragment. UI methods run at
 * once on the main thread or are posted to it, the two auto-refresh calls are always delayed by
 * 100 ms, and getApiData runs on a background executor. Instances come from builder(), which
 * attaches an empty argument Bundle.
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

public final class EvaluateArticleListFragment_ extends EvaluateArticleListFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView; it stays null until then, and findViewById returns null
     * meanwhile.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the listener registered in
        // init_ goes only to this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view. Only when it returns null is
        // fragment_evaluate_article inflated, with attachToRoot false because the fragment's view
        // is added to the container by the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_evaluate_article, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is an inherited field, set to the application instance before super.onCreate runs.
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only now, after the view exists, so its findViewById calls search
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        // Runs after every field above is set, so init sees the bound views.
        initFragment();
    }

    @Override
    public void libShowLoadingProgress() {
        // Each UI method below uses the same check-and-post pattern. On the main thread the call
        // runs inline; on any other thread it is queued to handler_. This lets the background
        // getApiData call these methods while their work still happens on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libShowLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EvaluateArticleListFragment_.super.libShowLoadingProgress();
                }
            });
        }
    }

    @Override
    public void firstAutoRefreash() {
        // Always posted with a 100 ms delay, even from the main thread, so the first refresh
        // starts only after the current call stack returns.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                EvaluateArticleListFragment_.super.firstAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void libCloseLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EvaluateArticleListFragment_.super.libCloseLoadingProgress();
                }
            });
        }
    }

    @Override
    public void addAllData(final ArrayList<EvaluateArticlelistbean> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EvaluateArticleListFragment_.super.addAllData(items);
                }
            });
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
                    EvaluateArticleListFragment_.super.clearAllData();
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
                    EvaluateArticleListFragment_.super.updateListUI();
                }
            });
        }
    }

    @Override
    public void quickAutoRefreash() {
        // Uses the same delayed post, so onEvent may call this from whatever thread EventBus
        // delivers on and the refresh still runs on the main thread.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                EvaluateArticleListFragment_.super.quickAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void completeRefreash() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeRefreash();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EvaluateArticleListFragment_.super.completeRefreash();
                }
            });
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
                    EvaluateArticleListFragment_.super.completeLoadMore();
                }
            });
        }
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // The task is named getApiData and has no delay. super.getApiData then runs off the main
        // thread, and its UI calls come back through the overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {
            @Override
            public void execute() {
                try {
                    EvaluateArticleListFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught handler, so a failed
                    // background fetch is reported as if it had crashed its thread rather than
                    // disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        /**
         * Private, so builders come only from builder().
         */
        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the subclass typed as the base fragment, with the builder's Bundle as its
         * arguments; nothing in the builder adds entries to that Bundle.
         */
        public EvaluateArticleListFragment build() {
            EvaluateArticleListFragment_ fragment_ = new EvaluateArticleListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }
}
