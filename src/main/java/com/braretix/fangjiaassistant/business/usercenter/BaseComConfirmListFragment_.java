/*
 * Concrete subclass that binds views and routes threads for BaseComConfirmListFragment. onCreate
 * swaps in its own view-changed notifier around init_ and super.onCreate, so the listener
 * registered in init_ attaches to this instance. onViewCreated then fires that notifier, and
 * onViewChanged assigns the layout's views to inherited fields. UI methods called off the main
 * thread are posted to a main-looper Handler, the two auto-refresh methods are always posted with
 * a 100 ms delay, and getApiData runs the parent fetch on a background executor. FragmentBuilder_
 * creates instances.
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

public final class BaseComConfirmListFragment_
    extends BaseComConfirmListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards, so registrations made during this onCreate
        // cannot leak into another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has stored a root view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so that findViewById and the view binding can search it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited app field with the application singleton.
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound only after super.onViewCreated returns, so code running inside the
        // parent's onViewCreated still sees them unset.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BaseComConfirmListFragment_.FragmentBuilder_ builder() {
        return new BaseComConfirmListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. A view of another type throws
        // ClassCastException at the cast.
        mPullRefreshLayout = (PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout);
        mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
    }

    public void libShowLoadingProgress() {
        // On the main thread the call runs at once. From any other thread it is posted and runs
        // later, so the caller cannot rely on its effect having happened on return.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libShowLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    BaseComConfirmListFragment_.super.libShowLoadingProgress();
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
                    BaseComConfirmListFragment_.super.updateListUI();
                }
            });
        }
    }

    public void completeLoadMore() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.completeLoadMore();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    BaseComConfirmListFragment_.super.completeLoadMore();
                }
            });
        }
    }

    public void quickAutoRefreash() {
        // Always posted, even from the main thread, and runs at least 100 ms later.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseComConfirmListFragment_.super.quickAutoRefreash();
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
                    BaseComConfirmListFragment_.super.clearAllData();
                }
            });
        }
    }

    public void firstAutoRefreash() {
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseComConfirmListFragment_.super.firstAutoRefreash();
            }
        }, 100);
    }

    /**
     * The posted task keeps the same list reference, so later changes to items by the caller show
     * up when it runs.
     */
    public void addAllData(final ArrayList<ComConfrimBean> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    BaseComConfirmListFragment_.super.addAllData(items);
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
                    BaseComConfirmListFragment_.super.completeRefreash();
                }
            });
        }
    }

    public void libCloseLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    BaseComConfirmListFragment_.super.libCloseLoadingProgress();
                }
            });
        }
    }

    public void getApiData(final boolean isRefreash) {
        // The parent fetch runs off the main thread. Its UI updates come back through the rerouted
        // methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {
            public void execute() {
                try {
                    BaseComConfirmListFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The builder has no setters, so every fragment it builds gets an empty argument Bundle.
         */
        public BaseComConfirmListFragment build() {
            BaseComConfirmListFragment_ fragment_ = new BaseComConfirmListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
