/*
 * Subclass that wires the fragment into its lifecycle. onCreate installs a per-instance notifier,
 * registers this object on it and sets app. onCreateView supplies the layout if the base returns
 * none. onViewCreated fires the notifier, and onViewChanged then binds every view field and calls
 * afterView. Overridden UI methods run at once on the main thread and are otherwise posted to
 * handler_, except the two auto-refresh methods, which are always posted with a 100 ms delay.
 * getApiData runs the base load on a background executor. FragmentBuilder_ creates instances with
 * an empty argument Bundle.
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

public final class UnCheckedComConfirmListFragment_
    extends UnCheckedComConfirmListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. It stays null until then, so findViewById returns null before
     * the view exists.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the shared current notifier for this instance's notifier, so the registration in
        // init_ lands here. The previous notifier is restored after super.onCreate so later
        // components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Called after init_, so app is already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base's view is used when it is non-null. Otherwise the layout is inflated without
        // attaching it, because the fragment framework adds the returned view to the container.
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
        // Notified after super.onViewCreated, so the base hook runs before the fields are bound
        // and afterView is called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in contentView_. An id that is missing from the layout leaves
        // that field null.
        mEmptyView = ((View) hasViews.findViewById(R.id.ll_empty));
        mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        // Called only after every field is assigned, so mLvContent is set when the click listener
        // is attached.
        afterView();
    }

    public void libCloseLoadingProgress() {
        // On the main thread the base method runs synchronously. From any other thread it runs
        // later, in post order, on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.libCloseLoadingProgress();
                }
            });
        }
    }

    public void firstAutoRefreash() {
        // Always posted, even from the main thread, so this returns before the refresh starts and
        // runs at least 100 ms later.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                // The .super call reaches the parent implementation directly, so the Runnable does
                // not loop back into this override.
                UnCheckedComConfirmListFragment_ .super.firstAutoRefreash();
            }
        }, 100);
    }

    public void clearAllData() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearAllData();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.clearAllData();
                }
            });
        }
    }

    public void quickAutoRefreash() {
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                UnCheckedComConfirmListFragment_ .super.quickAutoRefreash();
            }
        }, 100);
    }

    public void completeLoadMore() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeLoadMore();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.completeLoadMore();
                }
            });
        }
    }

    /**
     * items is final so the Runnable can capture it for the posted call.
     */
    public void addAllData(final ArrayList<ComConfrimBean> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.addAllData(items);
                }
            });
        }
    }

    public void updateListUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateListUI();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.updateListUI();
                }
            });
        }
    }

    public void libShowLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libShowLoadingProgress();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.libShowLoadingProgress();
                }
            });
        }
    }

    public void completeRefreash() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeRefreash();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    UnCheckedComConfirmListFragment_ .super.completeRefreash();
                }
            });
        }
    }

    public void getApiData(final boolean isRefreash) {
        // The task has id "getApiData", zero delay and an empty serial. The base load therefore
        // runs off the UI thread, and any UI methods it calls here are sent back through handler_.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {


            @Override
            public void execute() {
                try {
                    UnCheckedComConfirmListFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Any Throwable from the load goes to the default uncaught-exception handler,
                    // so it is reported as a crash rather than ending inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The declared return type is the base class, but the object is this subclass, so the
         * lifecycle wiring above applies. The empty args_ Bundle is attached before it is
         * returned.
         */
        public UnCheckedComConfirmListFragment build() {
            UnCheckedComConfirmListFragment_ fragment_ = new UnCheckedComConfirmListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
