/*
 * A subclass that supplies the behaviour the annotations on InfoBuildDataTableFragment ask for. It
 * inflates the layout, binds the annotated views by id once the view exists, and then calls
 * afterViews. It posts UI work to the main thread through handler_ and runs filterData on
 * BackgroundExecutor. Instances come from builder(), which sets an empty argument bundle.
 */
package com.braretix.fangjiaassistant.business.datatable.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.datatable.InfoBuildDataBean;
import com.melbetor.library.widget.wheelindicatorview.WheelIndicatorView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoBuildDataTableFragment_
        extends InfoBuildDataTableFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    /**
     * A per-instance notifier; onCreate makes it current just long enough for init_ to register
     * this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards, so registrations made by other classes do
        // not land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has run, so binding only works once the view exists.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it returns one; otherwise it inflates the layout declared
        // on the fragment.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_info_build_data_table, container, false);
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
        // Fires onViewChanged, which binds the fields and calls afterViews. This happens each time
        // a view is created, so a recreated view also gets a new filter fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids not found in the layout leave their field null; setTextViewContent in the base class
        // skips such views.
        tvPageLabel = (TextView) hasViews.findViewById(R.id.title_pagelabel_tv);
        tvBack = (TextView) hasViews.findViewById(R.id.title_back_tv);
        dataTableDoneArticlesLp = (TextView) hasViews.findViewById(R.id.data_table_done_articles_lp);
        dataTableDoneReportsLp = (TextView) hasViews.findViewById(R.id.data_table_done_reports_lp);
        evluateWheelIndicator = (WheelIndicatorView) hasViews.findViewById(R.id.evluate_wheel_indicator);
        dataTableDoneArticles = (TextView) hasViews.findViewById(R.id.data_table_done_articles);
        dataTableLpOnline = (TextView) hasViews.findViewById(R.id.data_table_lp_online);
        lpWheelIndicator = (WheelIndicatorView) hasViews.findViewById(R.id.lp_wheel_indicator);
        dataTableEvaluateReports = (TextView) hasViews.findViewById(R.id.data_table_evaluate_reports);
        dataTableDoneOnlineLp = (TextView) hasViews.findViewById(R.id.data_table_done_online_lp);
        dataTableEvaluateArticles = (TextView) hasViews.findViewById(R.id.data_table_evaluate_articles);
        dataTableFjProj = (TextView) hasViews.findViewById(R.id.data_table_fj_proj);
        // afterViews sizes the ring views, so it runs only after every field is bound.
        afterViews();
    }

    @Override
    public void libCloseLoadingProgress() {
        // On the main thread the call runs at once; from the background fetch it is posted, so the
        // progress is only touched on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    InfoBuildDataTableFragment_.super.libCloseLoadingProgress();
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
                    InfoBuildDataTableFragment_.super.libShowLoadingProgress();
                }
            });
        }
    }

    @Override
    public void renderUi(final InfoBuildDataBean data) {
        // Always posted, even from the main thread, so the render runs on a later pass of the loop
        // rather than inside the caller.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                InfoBuildDataTableFragment_.super.renderUi(data);
            }
        });
    }

    @Override
    public void filterData() {
        // Each call queues a task with no delay, and the base filterData runs inside it off the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    InfoBuildDataTableFragment_.super.filterData();
                } catch (Throwable e) {
                    // Errors go to the default uncaught-exception handler instead of being dropped
                    // with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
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
         * Each build makes a new instance, and every fragment this builder builds gets the same
         * arguments bundle.
         */
        public InfoBuildDataTableFragment build() {
            InfoBuildDataTableFragment_ fragment_ = new InfoBuildDataTableFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }
}
