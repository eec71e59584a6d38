/*
 * Shows building-information report figures, which are counts and two ring charts of percentages,
 * for a city, year and month picked in a child filter fragment. afterViews sizes the two rings and
 * installs the filter fragment. The filter reports its first loaded choice through IDataLoaded and
 * later picks through IDataTableFilterListener. Both copy the choice into mDataTableFilterParam
 * and call filterData. filterData fetches in the background and, when the response passes the
 * host's check and has data, renderUi fills the text views and rebuilds both rings on the UI
 * thread.
 */
package com.braretix.fangjiaassistant.business.datatable.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.DataTableFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.IDataLoaded;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.IDataTableFilterListener;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.data.DataTableFilterParam;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.datatable.InfoBuildDataBean;
import com.braretix.library.api.entity.fangjiaassistant.datatable.InfoBuildDataEntity;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.wheelindicatorview.WheelIndicatorItem;
import com.melbetor.library.widget.wheelindicatorview.WheelIndicatorView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_info_build_data_table)
public class InfoBuildDataTableFragment extends BaseProjectFragment {

    @ViewById
    TextView dataTableLpOnline;

    @ViewById
    TextView dataTableDoneOnlineLp;

    @ViewById
    TextView dataTableDoneArticlesLp;

    @ViewById
    TextView dataTableDoneReportsLp;

    @ViewById
    WheelIndicatorView lpWheelIndicator;

    @ViewById
    TextView dataTableEvaluateArticles;

    @ViewById
    TextView dataTableDoneArticles;
    @ViewById
    TextView dataTableFjProj;
    @ViewById
    WheelIndicatorView evluateWheelIndicator;
    @ViewById
    TextView dataTableEvaluateReports;
    /**
     * Created in initDataTableFilter; until then closeFilterBar does nothing.
     */
    protected DataTableFilterFragment_ dataTableFilterFragment_;
    /**
     * Written by the filter callbacks and read by filterData only when the fetch actually runs, so
     * a queued fetch uses the latest choice.
     */
    private DataTableFilterParam mDataTableFilterParam;

    @AfterViews
    void afterViews(){
        initProgressParam();
        initDataTableFilter();
    }

    private void initProgress(InfoBuildDataBean data){
        // Both rings are cleared before new items are added, so each render starts from empty.
        lpWheelIndicator.clearAllData();
        evluateWheelIndicator.clearAllData();

        lpWheelIndicator.setProgressLable(data.getiEvaluatePercents()+"%");
        lpWheelIndicator.setLabel(getString(R.string.data_table_done_evaluate_progress));
        lpWheelIndicator.setFilledPercent(100);

        // Each ring gets two items that sum to one: a value of 35 becomes 0.35 for the done part
        // and 0.65 for the rest.
        float evaluatePercent = ((float) data.getiEvaluatePercents())/100;
        float evaluateRestPercent = 1- evaluatePercent;

        WheelIndicatorItem evaluateIndicatorItem = new WheelIndicatorItem(evaluatePercent,
                Color.parseColor("#09e4a8"));
        WheelIndicatorItem evaluateRestIndicatorItem = new WheelIndicatorItem(evaluateRestPercent,
                Color.parseColor("#259677"));

        lpWheelIndicator.addWheelIndicatorItem(evaluateIndicatorItem);
        lpWheelIndicator.addWheelIndicatorItem(evaluateRestIndicatorItem);

        // The same split for the article percentage, which goes on evluateWheelIndicator.
        float articlePercent = ((float) data.getiArticlePercents())/100;
        float articleRestPercent =1 - articlePercent;

        WheelIndicatorItem articleIndicatorItem = new WheelIndicatorItem(articlePercent,
                Color.parseColor("#f2e923"));
        WheelIndicatorItem articleRestIndicatorItem = new WheelIndicatorItem(articleRestPercent,
                Color.parseColor("#a19616"));

        evluateWheelIndicator.setProgressLable(data.getiArticlePercents()+"%");
        evluateWheelIndicator.setLabel(getString(R.string.data_table_done_articles_progeress));
        evluateWheelIndicator.setFilledPercent(100);
        evluateWheelIndicator.addWheelIndicatorItem(articleIndicatorItem);
        evluateWheelIndicator.addWheelIndicatorItem(articleRestIndicatorItem);

    }

    private void initProgressParam(){
        // Each ring gets half of the width left after 90dp is set aside. For a 1080-pixel window
        // where 90dp is 270 pixels, each ring is 405 pixels square, and the 18dp margins on the
        // facing sides put 36dp between the rings.
        int uiWidth = (UIUtil.getWindowWidth(mContext)-UIUtil.dip2px(mContext,90))/2;
        LinearLayout.LayoutParams lpWheelIndicatorParam = new LinearLayout.LayoutParams(uiWidth,uiWidth);
        lpWheelIndicatorParam.setMargins(0,0,UIUtil.dip2px(mContext, 18),0);
        lpWheelIndicator.setLayoutParams(lpWheelIndicatorParam);

        LinearLayout.LayoutParams evluateWheelIndicatorParam = new LinearLayout.LayoutParams(uiWidth,uiWidth);
        evluateWheelIndicatorParam.setMargins(UIUtil.dip2px(mContext, 18), 0, 0, 0);
        evluateWheelIndicator.setLayoutParams(evluateWheelIndicatorParam);
    }
    @UiThread
    void renderUi(InfoBuildDataBean data){
        // Counts get their unit suffix through String.format. Several views share a figure; for
        // example, getiEvaluate feeds both the reports total and the done-reports count.
        setTextViewContent(dataTableLpOnline, String.format("%d个",data.getiOnline()));
        setTextViewContent(dataTableFjProj, String.format("%d个",data.getiPrice()));
        setTextViewContent(dataTableEvaluateReports, String.format("%d篇",data.getiEvaluate()));
        setTextViewContent(dataTableEvaluateArticles, String.format("%d篇",data.getiArticle()));

        setTextViewContent(dataTableDoneReportsLp, String.format("%d个",data.getiEvaluate()));
        setTextViewContent(dataTableDoneArticlesLp, String.format("%d个",data.getiArticle()));
        setTextViewContent(dataTableDoneOnlineLp,  String.format("%d个",data.getiOnline()));
        setTextViewContent(dataTableDoneArticles, String.format("%d个",data.getiOnline()));
        initProgress(data);
    }

    private void setTextViewContent(TextView textView, String content){
        if(textView != null){
            // Skips views that were never bound, and writes an empty string for null or empty
            // content.
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * 开始初始化监听筛选条件控件
     */
    private void initDataTableFilter(){
        mDataTableFilterParam  = new DataTableFilterParam();

        // A new filter fragment is made each time afterViews runs, and it is given the user's city
        // before it is added.
        dataTableFilterFragment_ = new DataTableFilterFragment_();
        dataTableFilterFragment_.setsCityID(userInfo.getsCityID());

        // Both callbacks copy city, month and year the same way, so the first load and later picks
        // drive filterData alike; a failed pick changes nothing.
        dataTableFilterFragment_.setmDataTableFilterListener(new IDataTableFilterListener() {
            @Override
            public void onSelectFilterSuccess(DataTableFilterParam mFilterParam) {
                mDataTableFilterParam.setiCityID(mFilterParam.getiCityID());
                mDataTableFilterParam.setsMonth(mFilterParam.getsMonth());
                mDataTableFilterParam.setsYear(mFilterParam.getsYear());
                DevUtil.v("devtag","filtered-->"+mDataTableFilterParam.toString());
                filterData();
            }

            @Override
            public void onSelectFilterFail() {
            }
        });

            dataTableFilterFragment_.setiDataLoaded(new IDataLoaded() {
                @Override
                public void loaded(int iCityID, String year, String month) {
                    mDataTableFilterParam.setiCityID(iCityID);
                    mDataTableFilterParam.setsMonth(month);
                    mDataTableFilterParam.setsYear(year);
                    DevUtil.v("devtag","dataLoaded-->"+mDataTableFilterParam.toString());
                    filterData();
                }
            });

        // Added only after both callbacks are set, so the filter has them from its first report.
        mContext.libAddOrSwitchFragment(R.id.selected_bar_rl_data_table, dataTableFilterFragment_);
    }


    //筛选
    @Background(serial = "filterData")
    void filterData(){
        // Runs on a background thread, one fetch after another, so the fetch for the latest
        // city and month renders last. The generated subclass posts the progress show and close
        // calls to the main thread.
        libShowLoadingProgress();
        InfoBuildDataEntity entity = FangjiaAssistantApi
                .getInstance(mContext)
                .getInfoBuildData(
                        userInfo,
                        mDataTableFilterParam.getiCityID(),
                        mDataTableFilterParam.getsYear(),
                        mDataTableFilterParam.getsMonth()
                );
        // When the check fails or data is null, the figures and rings keep their previous values.
        if(mContext.commonDealWithNetData(entity)){
            InfoBuildDataBean data = entity.getData();
            if(data != null){
                renderUi(data);
            }
        }
        // Closed after the fetch whether or not anything was rendered.
        libCloseLoadingProgress();
    }

    /**
     * Called by DataTableFragment when this tab is hidden; does nothing before the filter exists.
     */
    public  void  closeFilterBar(){
        if(dataTableFilterFragment_ != null){
            dataTableFilterFragment_.closedFilter();
        }
    }

}
