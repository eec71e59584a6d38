/*
 * A subclass of SaleProgressFragment that binds its views, wires its click handler and moves its
 * work onto the right threads. onCreate registers this fragment with its own
 * OnViewChangedNotifier, and onCreateView inflates fragment_sale_progress. onViewCreated then
 * fires the notifier, whose onViewChanged callback looks up every view field, attaches the
 * edit-entry click and finally calls initUi. The overrides route UI calls to the main looper
 * through handler_ and run getApiData on BackgroundExecutor. FragmentBuilder_ creates instances
 * with an empty argument Bundle.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;
import com.melbetor.library.widget.AutoMoreLoadListview;
import com.melbetor.library.widget.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleProgressFragment_ extends SaleProgressFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and notifies them once the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so every Runnable posted to it runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Root view returned by onCreateView; findViewById searches only within it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers with it, then restores
        // whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a root view.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the layout named on the class when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_sale_progress, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the app field from the application singleton before super.onCreate runs.
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so fields are bound only after the view has been created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fields of both this class and the base list fragment; an id that is missing from
        // the layout leaves its field null.
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        flHeadImage = ((ImageView) hasViews.findViewById(R.id.image_bg));
        tvUpdateStatusIC = ((TextView) hasViews.findViewById(R.id.tv_icon_udpate));
        linUpdateStatus = hasViews.findViewById(R.id.update_status);
        mTvNameTitle = ((TextView) hasViews.findViewById(R.id.tv_name_title));
        mIvImgUser = ((CircleImageView) hasViews.findViewById(R.id.analyst_ic));
        {
            View view = hasViews.findViewById(R.id.update_status);
            if (view != null) {
                // The click listener is attached only if the view exists.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SaleProgressFragment_.this.onClickUpdateStatus();
                    }
                });
            }
        }
        // Runs last, so initUi sees every bound view.
        initUi();
    }

    @Override
    public void firstAutoRefreash() {
        // Always deferred by 100 ms on the main looper, even when called from the UI thread.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                SaleProgressFragment_.super.firstAutoRefreash();
            }
        }, 100);
    }

    @Override
    public void clearAllData() {
        // On the UI thread the call runs at once; from any other thread it is posted and runs
        // later, so the caller does not wait for it. The overrides that follow use the same
        // pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearAllData();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    SaleProgressFragment_.super.clearAllData();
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
                    SaleProgressFragment_.super.updateListUI();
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
                    SaleProgressFragment_.super.libShowLoadingProgress();
                }
            });
        }
    }

    @Override
    public void addAllData(final ArrayList<SaleProgressItem> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // items is final so that the posted Runnable can read it; the same list reference is
            // passed on.
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    SaleProgressFragment_.super.addAllData(items);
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
                    SaleProgressFragment_.super.completeRefreash();
                }
            });
        }
    }

    @Override
    public void quickAutoRefreash() {
        // Uses the same 100 ms deferral as firstAutoRefreash; a RefreashEvent arriving through
        // onEvent ends up here.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                SaleProgressFragment_.super.quickAutoRefreash();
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
                    SaleProgressFragment_.super.completeLoadMore();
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
                    SaleProgressFragment_.super.libCloseLoadingProgress();
                }
            });
        }
    }

    @Override
    public void updateViewAfterApi() {
        // Posted even when called from the UI thread, so the header update runs only after the
        // current message finishes.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SaleProgressFragment_.super.updateViewAfterApi();
            }
        });
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Runs the fetch on a background thread as a task with id "getApiData" and no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {
            @Override
            public void execute() {
                try {
                    SaleProgressFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Any error is handed to the default uncaught-exception handler instead of
                    // ending silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ {

        /**
         * No setters are shown, so build always attaches an empty Bundle.
         */
        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SaleProgressFragment build() {
            // Creates this subclass so that the view binding and thread routing above apply.
            SaleProgressFragment_ fragment_ = new SaleProgressFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }
}
