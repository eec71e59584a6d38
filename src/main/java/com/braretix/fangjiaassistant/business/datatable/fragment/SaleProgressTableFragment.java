/*
 * Shows a sale-progress summary. A child filter fragment reports a city, year and month, either
 * when the user picks them or when its own data loads. Each report is copied into one shared
 * filter parameter and starts filterData, which fetches sale table data off the main thread and
 * passes any non-null result to renderUi. renderUi fills the count and amount text views and
 * rebuilds a two-segment wheel for the sale rate. afterViews must run first, because it sizes the
 * wheel and creates the parameter object and filter fragment that the callbacks and closeFilterBar
 * use.
 */
package com.braretix.fangjiaassistant.business.datatable.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.DataTableFilterSaleFragment_;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.IDataLoaded;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.IDataTableFilterListener;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.data.DataTableFilterParam;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.datatable.SaleTabBean;
import com.braretix.library.api.entity.fangjiaassistant.datatable.SaleTableEntity;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.wheelindicatorview.WheelIndicatorItem;
import com.melbetor.library.widget.wheelindicatorview.WheelIndicatorView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_sale_progress_data_table)
public class SaleProgressTableFragment extends BaseProjectFragment {

    @ViewById
    TextView dataTablePrjCommercial, dataTablePrjPaybackPlan, dataTablePrjExcute,
            dataTablePrjTotal, dataTablePrjPayback, dataTablePrjMap, dataTablePrjSigned,
            dataTablePrjContacting;

    @ViewById
    WheelIndicatorView paybackPlanIndicator;

    /**
     * Created in initDataTableFilter and null until then, which is why closeFilterBar checks it.
     */
    protected DataTableFilterSaleFragment_ dataTableFilterFragment_;
    /**
     * Shared by both filter callbacks and filterData, and holds the last city, year and month
     * reported. A new object is created only when initDataTableFilter runs.
     */
    private DataTableFilterParam mDataTableFilterParam;

    @AfterViews
    void afterViews() {
        initProgressParam();
        initDataTableFilter();
    }

    /**
     * The wheel is cleared first and then rebuilt from a filled segment and a remainder segment
     * whose fractions add up to 1.
     */
    private void initProgress(SaleTabBean saleTabBean){
        paybackPlanIndicator.clearAllData();
        float fill;
        int color1 = Color.parseColor("#f2e923");
        int color2 = Color.parseColor("#a19616");
        // sale rate is a percentage; the filled part is capped at the full wheel
        if(saleTabBean.getiSaleRate()>=100){
            // A rate of 130 is capped to a fill of 1, so the remainder segment is 0, while the
            // label still reads 130%.
            fill =1;
        }else{
           // A rate of 45 gives a fill of 0.45 and a remainder segment of 0.55.
           fill =saleTabBean.getiSaleRate()/100.0f;
        }
        WheelIndicatorItem filledIndicatorItem = new WheelIndicatorItem(fill, color1);
        WheelIndicatorItem restIndicatorItem = new WheelIndicatorItem(1.0f-fill, color2);

        // The label shows the raw rate, not the capped fill.
        paybackPlanIndicator.setProgressLable(saleTabBean.getiSaleRate() + "%");
        paybackPlanIndicator.setLabel(getString(R.string.data_table_prj_payback_plan_label));
        paybackPlanIndicator.setFilledPercent(100);

        paybackPlanIndicator.addWheelIndicatorItem(filledIndicatorItem);
        paybackPlanIndicator.addWheelIndicatorItem(restIndicatorItem);

    }

    private void initProgressParam(){
        // The wheel is a square half as wide as the window after 90 dp is taken off. For example,
        // with a 1080 px window and 90 dp converting to 270 px, each side is (1080 − 270) / 2 =
        // 405 px.
        int progressWidth = (UIUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 90))/2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progressWidth,progressWidth);
        layoutParams.setMargins(UIUtil.dip2px(mContext, 18), 0, 0, 0);
        paybackPlanIndicator.setLayoutParams(layoutParams);
    }
    /**
     * In the subclass this is posted to the main looper, so filterData can call it from its
     * background thread.
     */
    @UiThread
    void renderUi(SaleTabBean saleTabBean) {
        // The six project counts get one unit suffix, and the two sale amounts below get another.
        setTextViewContent(dataTablePrjTotal, String.format("%d个", saleTabBean.getiProjectNum()));
        setTextViewContent(dataTablePrjMap, String.format("%d个", saleTabBean.getiMapNum()));
        setTextViewContent(dataTablePrjCommercial, String.format("%d个", saleTabBean.getiBusiness()));
        setTextViewContent(dataTablePrjSigned, String.format("%d个", saleTabBean.getiSign()));
        setTextViewContent(dataTablePrjContacting, String.format("%d个", saleTabBean.getiChart()));
        setTextViewContent(dataTablePrjExcute, String.format("%d个", saleTabBean.getiExecute()));

        setTextViewContent(dataTablePrjPayback, String.format("%d万", saleTabBean.getiRealSale()));
        setTextViewContent(dataTablePrjPaybackPlan, String.format("%d万", saleTabBean.getiPlantSale()));

        initProgress(saleTabBean);

    }

    /**
     * A null view is skipped, and a null or empty value is shown as an empty string.
     */
    private void setTextViewContent(TextView tv, String value) {
        if (tv != null) {
            tv.setText(TextUtils.isEmpty(value) ? "" : value);
        }
    }

    /**
     * Both callbacks follow the same steps: copy city, year and month into the shared parameter,
     * then reload. The listeners are set before the fragment is attached.
     */
    private void initDataTableFilter() {

        mDataTableFilterParam = new DataTableFilterParam();
        dataTableFilterFragment_ = new DataTableFilterSaleFragment_();
        // The starting city comes from the inherited userInfo.
        dataTableFilterFragment_.setsCityID(userInfo.getsCityID());

        dataTableFilterFragment_.setmDataTableFilterListener(new IDataTableFilterListener() {
            @Override
            public void onSelectFilterSuccess(DataTableFilterParam dataTableFilterParam) {
                // Only the three fields are copied; the callback's own object is not kept.
                mDataTableFilterParam.setiCityID(dataTableFilterParam.getiCityID());
                mDataTableFilterParam.setsMonth(dataTableFilterParam.getsMonth());
                mDataTableFilterParam.setsYear(dataTableFilterParam.getsYear());
                DevUtil.v("dale","filtered-->"+mDataTableFilterParam.toString());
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
                DevUtil.v("dale","dataLoaded-->"+mDataTableFilterParam.toString());
                filterData();
            }
        });

        mContext.libAddOrSwitchFragment(R.id.selected_bar_rl_sale_data_table,dataTableFilterFragment_);

    }

    /**
     * The subclass runs this on the BackgroundExecutor and sends the loading show and close calls
     * to the main thread. The API call blocks this thread. The screen is rendered only when
     * commonDealWithNetData accepts the entity and its data is non-null; otherwise the loading
     * indicator just closes and the old values remain.
     */
    @Background
    void filterData(){

        libShowLoadingProgress();
        SaleTableEntity saleTableEntity = FangjiaAssistantApi.getInstance(mContext).getSaleTableData(userInfo, mDataTableFilterParam.getiCityID(),
                mDataTableFilterParam.getsYear(), mDataTableFilterParam.getsMonth());
        if (mContext.commonDealWithNetData(saleTableEntity)) {

            SaleTabBean saleTabBean = saleTableEntity.getData();
            if(saleTabBean!=null){
                renderUi(saleTabBean);
            }
        }
        libCloseLoadingProgress();
    }

    /**
     * Does nothing if afterViews has not yet created the filter fragment.
     */
    public void closeFilterBar(){
        if(dataTableFilterFragment_!=null){
            dataTableFilterFragment_.closedFilter();
        }
    }


}
