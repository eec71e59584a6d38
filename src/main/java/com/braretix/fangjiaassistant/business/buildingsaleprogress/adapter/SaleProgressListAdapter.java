/*
 * Shows sale-progress entries in two layouts. Visit-customer entries get a detailed layout with
 * feedback, remarks and sign-in address blocks. All others get a two-line layout with status and
 * creation time. getItemViewType maps each item to a view type and getView turns that type back
 * into a data type to pick the layout, so the list only hands over a recycled row inflated for the
 * same layout.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Description:销售进程Common项适配器
 * 销售进程的两种界面，一种用于拜访客户项,另外一种用于其他进程项
 */
public class SaleProgressListAdapter extends HBaseAdapter<SaleProgressItem> {
    /**
     * Number of view types reported to the list: one per SaleProgressType constant.
     */
    private int TYPE_MAX_COUNT = EnumSet.allOf(SaleProgressType.class).size();

    public SaleProgressListAdapter(Context context, ArrayList<SaleProgressItem> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adds back the one that getItemViewType subtracted, so a visit item's type returns to the
        // VISTIT_CTR code and selects the visit layout.
        int type = this.getItemViewType(position) + 1;
        SaleProgressItem item = getItem(position);

        return SaleProgressType.VISTIT_CTR.getCode() == type ?
                getVisitCtrView(convertView, item) : getCommonView(convertView, item);
    }

    private View getVisitCtrView(View convertView, SaleProgressItem item) {
        // A non-null convertView comes from a row of the same view type, so it already has the
        // visit layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_progress_visit_ctr, null);
        }

        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);
        TextView TvFeedback = ViewHolder.get(convertView, R.id.sale_p_ctr_feed_back);
        TextView TvRemarks = ViewHolder.get(convertView, R.id.sale_p_ctr_remarks);
        TextView TvSignAddr = ViewHolder.get(convertView, R.id.sale_p_ctr_sign_addr);
        //以下几个view是要用到设置背景的
        LinearLayout linFeedback = ViewHolder.get(convertView, R.id.sale_p_ctr_feed_back_wrap);
        LinearLayout linRemarks = ViewHolder.get(convertView, R.id.sale_p_ctr_remarks_wrap);
        LinearLayout linSignAddr = ViewHolder.get(convertView, R.id.sale_p_ctr_sign_addr_wrap);

        // Null parts are left out and the joined string is trimmed, so the feedback wrapper
        // collapses when both parts are absent, like the remarks and sign-address wrappers.
        String feedBack = ((item.getsFeedBackDes() == null ? "" : item.getsFeedBackDes()) + " "
                + (item.getsFeedBackOther() == null ? "" : item.getsFeedBackOther())).trim();
        // Each wrapper is hidden when its text is null or empty; these visibilities must be set
        // before the background check below reads them.
        setViewVisbleOrHide(linFeedback, feedBack);
        setViewVisbleOrHide(linRemarks, item.getsRemarks());
        setViewVisbleOrHide(linSignAddr, item.getsSignAddr());

        setTextViewContent(TvWorkName, item.getsStatusDes());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(TvFeedback, feedBack);
        setTextViewContent(TvRemarks, item.getsRemarks());
        setTextViewContent(TvSignAddr, item.getsSignAddr());

        // When neither remarks nor sign address is shown, the feedback block drops its background
        // and padding. Otherwise it gets the bottom-block background and 10dp of bottom padding,
        // converted to pixels.
        if(linRemarks.getVisibility() == View.GONE && linSignAddr.getVisibility() == View.GONE) {
            linFeedback.setBackgroundResource(R.drawable.lib_transparent);
            linFeedback.setPadding(0, 0, 0, 0);
        } else {
            linFeedback.setBackgroundResource(R.drawable.background_shape_block_bottom);
            linFeedback.setPadding(0, 0, 0, UIUtil.dip2px(mContext, 10.0F));
        }
        return convertView;
    }

    private View getCommonView(View convertView, SaleProgressItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_progress_common, null);
        }

        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);

        setTextViewContent(TvWorkName, item.getsStatusDes());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        SaleProgressItem item = getItem(position);
        // Visit items map to the VISTIT_CTR code minus one, and every other item, including a null
        // one, maps to 0. Each returned value must be below getViewTypeCount, so that code must
        // not exceed the number of SaleProgressType constants.
        return (item != null && SaleProgressType.VISTIT_CTR.getCode() == item.getiDataType())
                ? item.getiDataType() - 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    private void setTextViewContent(TextView textView, String content) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * Sets GONE when the content is null or empty, so the view takes no space, and VISIBLE
     * otherwise; a null view is skipped.
     */
    private void setViewVisbleOrHide(View view, String content){
        if(view != null){
            view.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }
}
