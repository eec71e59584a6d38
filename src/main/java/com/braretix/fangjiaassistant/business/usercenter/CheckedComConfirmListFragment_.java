/*
 * A subclass of CheckedComConfirmListFragment that binds its views, sets the app instance, and
 * runs list and progress calls on the right thread. onCreate installs its own
 * OnViewChangedNotifier while init_ registers this fragment, then puts the previous notifier back.
 * onViewCreated later fires that notifier, so onViewChanged looks up each view through
 * findViewById, which searches contentView_, and then calls afterView. The UI methods run the
 * superclass body directly on the main thread and otherwise post it to handler_; both auto-refresh
 * triggers are posted with a 100 ms delay, and getApiData always runs through BackgroundExecutor.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.melbetor.library.widget.AutoMoreLoadListview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckedComConfirmListFragment_
        extends CheckedComConfirmListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during onCreate; it is fired only from onViewCreated, which
     * triggers the view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whichever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that registerOnViewChangedListener attaches this fragment to
        // onViewChangedNotifier_ and not to whichever notifier was active; the previous one is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app is already set when the superclass body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored contentView_, so lookups made earlier give
        // null instead of throwing.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; the list layout is inflated only
        // when it returns null, with attachToRoot false so the fragment manager does the
        // attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_check_com_confirm_list, container, false);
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
        // Fires after super.onViewCreated, when contentView_ is set, so the lookups in
        // onViewChanged find the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * An id missing from the layout leaves its field null; afterView runs only after all seven
     * fields are assigned, so it can rely on them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mEmptyLogo = (TextView) hasViews.findViewById(R.id.empty_logo);
        tvPageLabel = (TextView) hasViews.findViewById(R.id.title_pagelabel_tv);
        mLvContent = (AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content);
        tvBack = (TextView) hasViews.findViewById(R.id.title_back_tv);
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        mPullRefreshLayout = (PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout);
        mEmptyText = (TextView) hasViews.findViewById(R.id.empty_text);
        afterView();
    }

    @Override
    public void libShowLoadingProgress() {
        // The same check appears in each UI wrapper: on the main thread the superclass runs
        // synchronously, and from any other thread it is queued and runs later, so a background
        // caller cannot assume the change is visible when the call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libShowLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    CheckedComConfirmListFragment_.super.libShowLoadingProgress();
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
                    CheckedComConfirmListFragment_.super.completeLoadMore();
                }
            }
            );
        }
    }

    @Override
    public void addAllData(final ArrayList<ComConfrimBean> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    CheckedComConfirmListFragment_.super.addAllData(items);
                }
            }
            );
        }
    }

    @Override
    public void quickAutoRefreash() {
        // Posted with a 100 ms delay even on the main thread, so the refresh starts only after the
        // current message, such as view setup, has finished.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckedComConfirmListFragment_.super.quickAutoRefreash();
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
                    CheckedComConfirmListFragment_.super.completeRefreash();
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
                    CheckedComConfirmListFragment_.super.updateListUI();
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
                    CheckedComConfirmListFragment_.super.clearAllData();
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
                    CheckedComConfirmListFragment_.super.libCloseLoadingProgress();
                }
            }
            );
        }
    }

    @Override
    public void firstAutoRefreash() {
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckedComConfirmListFragment_.super.firstAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Runs the superclass body off the UI thread under the task id getApiData with no delay;
        // the id is the key BackgroundExecutor uses to cancel tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {
            @Override
            public void execute() {
                try {
                    CheckedComConfirmListFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // A failure in the request is passed to the default uncaught-exception handler
                    // instead of being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ {

        /**
         * Starts as an empty Bundle, and the builder has no setters, so build always passes empty
         * arguments.
         */
        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the subclass typed as the base class, so callers get the thread-routing
         * overrides without naming them.
         */
        public CheckedComConfirmListFragment build() {
            CheckedComConfirmListFragment_ fragment_ = new CheckedComConfirmListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
