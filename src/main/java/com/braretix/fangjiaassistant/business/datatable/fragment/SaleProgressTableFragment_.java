/*
 * Adds view binding and thread switching on top of the fragment. During onCreate it registers
 * itself with its own view-change notifier. Once the layout exists, onViewCreated fires that
 * notifier, so onViewChanged looks up each widget by id and then calls afterViews. filterData goes
 * to the BackgroundExecutor, and renderUi is always posted to the main looper. The loading show
 * and close calls run directly on the main thread, or are posted there from other threads.
 * Instances are created through builder().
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
import com.braretix.library.api.entity.fangjiaassistant.datatable.SaleTabBean;
import com.melbetor.library.widget.wheelindicatorview.WheelIndicatorView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleProgressTableFragment_
        extends SaleProgressTableFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier, so the registration made in init_ binds this fragment
     * and no other listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread no matter
     * which thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view from onCreateView; findViewById searches only inside it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers with it, then restores the
        // previous notifier after super.onCreate. This leaves the shared notifier state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has produced a view, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The annotated layout is inflated only when the base class returns no view. With
        // attachToRoot false, the container supplies layout params but the view is not attached to
        // it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sale_progress_data_table, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited app field before super.onCreate runs.
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base class has finished its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SaleProgressTableFragment_.FragmentBuilder_ builder() {
        return new SaleProgressTableFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above, so an id missing from the view leaves its
        // field null. tvBack and tvPageLabel are inherited fields.
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        dataTablePrjCommercial = ((TextView) hasViews.findViewById(R.id.data_table_prj_commercial));
        dataTablePrjPaybackPlan = ((TextView) hasViews.findViewById(R.id.data_table_prj_payback_plan));
        dataTablePrjExcute = ((TextView) hasViews.findViewById(R.id.data_table_prj_excute));
        dataTablePrjTotal = ((TextView) hasViews.findViewById(R.id.data_table_prj_total));
        dataTablePrjPayback = ((TextView) hasViews.findViewById(R.id.data_table_prj_payback));
        dataTablePrjMap = ((TextView) hasViews.findViewById(R.id.data_table_prj_map));
        dataTablePrjSigned = ((TextView) hasViews.findViewById(R.id.data_table_prj_signed));
        paybackPlanIndicator = ((WheelIndicatorView) hasViews.findViewById(R.id.payback_plan_indicator));
        dataTablePrjContacting = ((TextView) hasViews.findViewById(R.id.data_table_prj_contacting));
        // afterViews runs only after every field is assigned, so sizing the wheel and attaching
        // the filter see bound views.
        afterViews();
    }

    @Override
    public void libCloseLoadingProgress() {
        // On the main thread the base method runs immediately and in call order; from any other
        // thread it is queued on the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        }  else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SaleProgressTableFragment_.super.libCloseLoadingProgress();
                }

            });

        }
    }

    @Override
    public void libShowLoadingProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libShowLoadingProgress();
        }  else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SaleProgressTableFragment_.super.libShowLoadingProgress();
                }

            });

        }
    }

    @Override
    public void renderUi(final SaleTabBean saleTabBean) {
        // Posts even when already on the main thread, so rendering always happens on a later pass
        // of the main loop, never inside the caller.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SaleProgressTableFragment_.super.renderUi(saleTabBean);
            }

        });
    }

    @Override
    public void filterData() {
        // Runs the base method on the BackgroundExecutor. Any Throwable it raises is handed to the
        // default uncaught exception handler rather than staying inside the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){


            @Override
            public void execute() {
                try {
                    SaleProgressTableFragment_.super.filterData();
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The private constructor means instances come only from builder().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SaleProgressTableFragment build() {
            SaleProgressTableFragment_ fragment_ = new SaleProgressTableFragment_();
            // The new fragment is given the builder's empty arguments Bundle.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
