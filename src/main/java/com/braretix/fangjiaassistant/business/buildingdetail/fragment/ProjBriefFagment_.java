/*
 * Subclass of ProjBriefFagment that supplies what its annotations ask for: layout inflation, view
 * binding, click wiring, and thread switching for the background and UI-thread methods. Binding
 * runs in onViewChanged, reached from onViewCreated through the notifier registered during
 * onCreate, and it calls init() last. As a result init() always sees bound views. Overrides of
 * getBuildingInfo, updateUI and the progress methods move each call to a background executor or to
 * the main thread before running the parent's code. FragmentBuilder_ creates instances with an
 * argument Bundle.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.fragment;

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
import com.braretix.fangjiaassistant.widget.GridViewInScrollView;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDetailBean;
import com.melbetor.library.widget.horizonlistview.HListView;
import com.melbetor.library.widget.observablescrollview.ObservableScrollView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class is final, and builder() returns fragments of this type.
 */
public final class ProjBriefFagment_
    extends ProjBriefFagment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Handler on the main looper, used to post UI work coming from other threads.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that registering in init_ attaches this fragment to
        // its own notifier; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has produced the content view, so binding can't happen
        // earlier.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent returns no view, fragment_proj_brief is inflated without attaching to
        // the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_proj_brief, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment so notifyViewChanged in onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ProjectApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts binding only after the view exists, which then runs onViewChanged and init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; see FragmentBuilder_.
     */
    public static ProjBriefFagment_.FragmentBuilder_ builder() {
        return new ProjBriefFagment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tvBack and tvPageLabel are declared outside this pair of classes; any view missing from
        // the layout leaves its field null.
        tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
        tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
        tvHouseTypeNum = ((TextView) hasViews.findViewById(R.id.tv_house_type_num));
        tvEvaluateReportsLable = ((TextView) hasViews.findViewById(R.id.tv_evaluate_reports_lable));
        tvActivitiesContent = ((TextView) hasViews.findViewById(R.id.tv_activites_content));
        mTvOpenInfoTotal = ((TextView) hasViews.findViewById(R.id.tv_open_info_total));
        tvPriceLable = ((TextView) hasViews.findViewById(R.id.tv_price_lable));
        tvTelRecordsContent = ((TextView) hasViews.findViewById(R.id.tv_tel_records_content));
        tvImagesNum = ((TextView) hasViews.findViewById(R.id.tv_images_num));
        mObservableScrollView = ((ObservableScrollView) hasViews.findViewById(R.id.observable_scrollView));
        tvEvaluateReportsMark = ((TextView) hasViews.findViewById(R.id.tv_evaluate_reports_mark));
        tvVipContent = ((TextView) hasViews.findViewById(R.id.tv_vip_content));
        linHouseTypeWrap = ((LinearLayout) hasViews.findViewById(R.id.lin_house_type_wrap));
        tvTelRecordsLable = ((TextView) hasViews.findViewById(R.id.tv_tel_records_lable));
        tvVipLable = ((TextView) hasViews.findViewById(R.id.tv_vip_lable));
        tvEvaluateReportsContent = ((TextView) hasViews.findViewById(R.id.tv_evaluate_reports_content));
        flHeadImage = ((ImageView) hasViews.findViewById(R.id.fl_head_image));
        tvEvaluateArticleContent = ((TextView) hasViews.findViewById(R.id.tv_evaluate_article_content));
        tvEvaluateArticleLable = ((TextView) hasViews.findViewById(R.id.tv_evaluate_article_lable));
        tvActivitiesWrap = ((LinearLayout) hasViews.findViewById(R.id.tv_activites_wrap));
        GdInScrollView = ((GridViewInScrollView) hasViews.findViewById(R.id.gd_prj_status));
        mTvAddress = ((TextView) hasViews.findViewById(R.id.tv_address));
        lpShadow = ((View) hasViews.findViewById(R.id.lp_shadow));
        tvBuildName = ((TextView) hasViews.findViewById(R.id.tv_build_name));
        hListView = ((HListView) hasViews.findViewById(R.id.hl_house_type_list));
        // Each of the five clickable rows gets a listener only if the layout has it, and all of
        // them forward to the single onClick switch.
        View view_evaluate_reports_wrap = hasViews.findViewById(R.id.lin_evaluate_reports_wrap);
        if (view_evaluate_reports_wrap!= null) {
            view_evaluate_reports_wrap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProjBriefFagment_.this.onClick(view);
                }


            }
            );
        }
        View view_evaluate_article_wrap = hasViews.findViewById(R.id.lin_evaluate_article_wrap);
        if (view_evaluate_article_wrap!= null) {
            view_evaluate_article_wrap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProjBriefFagment_.this.onClick(view);
                }


            }
            );
        }
        View view_tel_records_wrap = hasViews.findViewById(R.id.lin_tel_records_wrap);
        if (view_tel_records_wrap!= null) {
            view_tel_records_wrap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProjBriefFagment_.this.onClick(view);
                }


            }
            );
        }
        View view_vip_num_wrap = hasViews.findViewById(R.id.lin_vip_num_wrap);
        if (view_vip_num_wrap!= null) {
            view_vip_num_wrap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProjBriefFagment_.this.onClick(view);
                }


            }
            );
        }
        View view_lin_open_info = hasViews.findViewById(R.id.lin_open_info);
        if (view_lin_open_info!= null) {
            view_lin_open_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProjBriefFagment_.this.onClick(view);
                }


            }
            );
        }
        // This local shadows the bound field; the cover's click forwards to onClickXfAlbum.
        View flHeadImage = hasViews.findViewById(R.id.fl_head_image);
        if (flHeadImage!= null) {
            flHeadImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProjBriefFagment_.this.onClickXfAlbum();
                }


            }
            );
        }
        // Called after every field and listener is set, because init() measures labels and sizes
        // the cover.
        init();
    }

    @Override
    public void libCloseLoadingProgress() {
        // On the main thread the parent runs now; from any other thread it is posted to handler_
        // and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.libCloseLoadingProgress();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProjBriefFagment_.super.libCloseLoadingProgress();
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
                    ProjBriefFagment_.super.libShowLoadingProgress();
                }


            }
            );
        }
    }

    @Override
    public void updateUI(final BuildingDetailBean buildingDetailBean) {
        // Called from getBuildingInfo on a worker thread, so the bean is normally posted and drawn
        // on the main thread after that call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUI(buildingDetailBean);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProjBriefFagment_.super.updateUI(buildingDetailBean);
                }


            }
            );
        }
    }

    @Override
    public void getBuildingInfo(final int buildingId) {
        // Queues the parent's fetch as a task with ID "get_building_info", zero delay and an empty
        // serial, so the network call stays off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("get_building_info", 0, "") {


            @Override
            public void execute() {
                try {
                    ProjBriefFagment_.super.getBuildingInfo(buildingId);
                } catch (Throwable e) {
                    // Anything thrown by the fetch goes to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    public static class FragmentBuilder_ {

        /**
         * Starts as an empty Bundle and is handed to the fragment in build().
         */
        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns a new ProjBriefFagment_ carrying args_; init() reads BUILDING_ID from these
         * arguments.
         */
        public ProjBriefFagment build() {
            ProjBriefFagment_ fragment_ = new ProjBriefFagment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }
}
