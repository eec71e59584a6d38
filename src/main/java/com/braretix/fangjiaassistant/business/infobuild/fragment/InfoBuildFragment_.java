/*
 * Extends InfoBuildFragment to carry out its annotations: it inflates the fragment layout, binds
 * each @ViewById field and click handler once the view exists, and then calls initFragment. During
 * onCreate it installs its own notifier so that init_ registers the fragment as a view-change
 * listener; onViewCreated later fires that notifier, which leads to onViewChanged. Methods that
 * touch views are moved onto the main thread through handler_, the two auto-refresh methods are
 * delayed by 100 ms, and getApiData runs on a background executor. FragmentBuilder_ creates
 * instances carrying an empty argument bundle.
 */
package com.braretix.fangjiaassistant.business.infobuild.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.melbetor.library.widget.AutoMoreLoadListview;
import com.melbetor.library.widget.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoBuildFragment_ extends InfoBuildFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view produced by onCreateView; it stays null until then, and findViewById depends on
     * it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so every Runnable posted here runs on the UI thread, whichever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the previous
        // one, so the registration inside init_ lands here; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app is already assigned when the parent's onCreate
        // and its EventBus registration run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has produced a view, so binding done that early would
        // leave the fields null.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view supplied by the parent takes precedence; only a null result inflates
        // fragment_info_build, with attachToRoot set to false because the fragment manager
        // attaches the view to the container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_info_build, container, false);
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
        // Passes this fragment as the HasViews source, so all lookups in onViewChanged go through
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inherited base-list views are bound first and this fragment's own views after them;
        // an id missing from the layout leaves its field null.
        mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
        mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
        mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        mEmptyView = hasViews.findViewById(R.id.ll_empty);
        mTvIconLocation = ((TextView) hasViews.findViewById(R.id.tv_icon_location));
        flHeadImage = ((ImageView) hasViews.findViewById(R.id.image_bg));
        mIvImgUser = ((CircleImageView) hasViews.findViewById(R.id.analyst_ic));
        mTvNameTitle = ((TextView) hasViews.findViewById(R.id.tv_name_title));
        mTvIconUpload = ((TextView) hasViews.findViewById(R.id.tv_icon_upload));
        mLlAddInfo = ((LinearLayout) hasViews.findViewById(R.id.ll_add_info));
        {
            // A listener is attached only when the row exists in the layout; without the row,
            // there is simply no click handling.
            View view = hasViews.findViewById(R.id.rl_building_location);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InfoBuildFragment_.this.upLoadBuildingLocation();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_upload_pic);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InfoBuildFragment_.this.upLoadBuildingPic();
                    }
                }
                );
            }
        }
        // Called last so that initFragment sees every field bound above; this is the @AfterViews
        // step.
        initFragment();
    }

    @Override
    public void quickAutoRefreash() {
        // Runs the refresh 100 ms later on the main thread; each call posts its own delayed
        // runnable, so two quick calls produce two refreshes.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                InfoBuildFragment_.super.quickAutoRefreash();
            }
        }
        , 100);
    }

    @Override
    public void libCloseLoadingProgress() {
        // Runs inline on the UI thread and otherwise posts to handler_; the same pattern applies
        // to each method below that checks the current thread, so a background caller returns
        // before the UI work happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    InfoBuildFragment_.super.libCloseLoadingProgress();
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
                    InfoBuildFragment_.super.completeLoadMore();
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
                InfoBuildFragment_.super.firstAutoRefreash();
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
                    InfoBuildFragment_.super.completeRefreash();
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
                    InfoBuildFragment_.super.updateListUI();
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
                    InfoBuildFragment_.super.libShowLoadingProgress();
                }
            }
            );
        }
    }

    @Override
    public void clearAllData() {
        // Posts from one background thread keep their order on handler_, so a clear followed by
        // addAllData from that thread runs in that order.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearAllData();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    InfoBuildFragment_.super.clearAllData();
                }
            }
            );
        }
    }

    @Override
    public void addAllData(final ArrayList<InfoBuildItem> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addAllData(items);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable holds the same items reference, so changes the caller makes to
                    // that list before it runs are visible to it.
                    InfoBuildFragment_.super.addAllData(items);
                }
            }
            );
        }
    }

    @Override
    public void updateViewAfterApi() {
        // Posts even when it is already on the UI thread, so the header update never runs inline
        // but only after the current main-thread work finishes.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InfoBuildFragment_.super.updateViewAfterApi();
            }
        }
        );
    }

    @Override
    public void getApiData(final boolean isRefreash) {
        // Runs the parent getApiData on a BackgroundExecutor task with id getApiData, no delay and
        // an empty serial; any call it makes to the overridden UI methods here is posted back to
        // the main thread by those methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getApiData", 0, "") {
            @Override
            public void execute() {
                try {
                    InfoBuildFragment_.super.getApiData(isRefreash);
                } catch (Throwable e) {
                    // Throwables go to the default uncaught-exception handler instead of being
                    // swallowed by the executor task, so a failure surfaces as it would on an
                    // ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // No keys are ever put into this bundle, so built fragments receive empty arguments.
            args_ = new Bundle();
        }

        public InfoBuildFragment build() {
            // Creates the subclass rather than InfoBuildFragment, so the bindings above are
            // present; callers receive it as the parent type.
            InfoBuildFragment_ fragment_ = new InfoBuildFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
