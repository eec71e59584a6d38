/*
 * Binds sale-progress work-dynamic items into list rows using two layouts: a detailed visit row
 * for items whose data type equals the SaleProgressType.VISTIT_CTR code, and a common row for
 * everything else. getItemViewType encodes that choice as a view type, and getView decodes it to
 * pick the builder. Each builder inflates its layout only when no recycled view is passed in, then
 * fills the texts, the avatar and the section visibilities. The two private helpers turn null or
 * empty strings into blank text or a GONE section.
 */
package com.braretix.fangjiaassistant.business.workdynamic.adapter;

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
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.list.SaleProgressWorkDynamicItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.widget.CircleImageView;

import java.util.ArrayList;
import java.util.EnumSet;

public class SaleProgressWorkDynamicListAdapter extends HBaseAdapter<SaleProgressWorkDynamicItem> {

    /**
     * One view type per SaleProgressType constant. Android requires every value returned by
     * getItemViewType to lie between 0 and this count minus one for row recycling to work.
     */
    private int TYPE_MAX_COUNT = EnumSet.allOf(SaleProgressType.class).size();

    public SaleProgressWorkDynamicListAdapter(Context context, ArrayList<SaleProgressWorkDynamicItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adds back the 1 that getItemViewType subtracted. An item with data type code c gets view
        // type c - 1, so c is recovered here; any other item gets view type 0, which becomes 1.
        int type = getItemViewType(position) + 1;
        SaleProgressWorkDynamicItem saleProgressWorkDynamicItem = getItem(position);

        if(SaleProgressType.VISTIT_CTR.getCode() == type) {
            return getVisitCtrView(convertView, saleProgressWorkDynamicItem);
        } else {
            return getCommonView(convertView, saleProgressWorkDynamicItem);
        }
    }

    private View getVisitCtrView(View convertView, SaleProgressWorkDynamicItem saleProgressWorkDynamicItem) {
        if(convertView == null) {
            // Inflated without a parent. A recycled convertView is reused as is, so every field
            // below is set on each call to overwrite values left from an earlier row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workdynamic_sale_progress_visit_ctr, null);
        }

        CircleImageView IvUserAvatar = ViewHolder.get(convertView, R.id.iv_user_avatar);
        TextView TvUserName = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);
        TextView TvFeedback = ViewHolder.get(convertView, R.id.sale_p_ctr_feed_back);
        TextView TvRemarks = ViewHolder.get(convertView, R.id.sale_p_ctr_remarks);
        TextView TvSignAddr = ViewHolder.get(convertView, R.id.sale_p_ctr_sign_addr);
        TextView TvPrjName = ViewHolder.get(convertView, R.id.tv_prj_name);

        LinearLayout linFeedback = ViewHolder.get(convertView, R.id.sale_p_ctr_feed_back_wrap);
        LinearLayout linRemarks = ViewHolder.get(convertView, R.id.sale_p_ctr_remarks_wrap);
        LinearLayout linSignAddr = ViewHolder.get(convertView, R.id.sale_p_ctr_sign_addr_wrap);

        // A missing part is left out, so a row with neither part has no feedback text.
        String feedback = ((TextUtils.isEmpty(saleProgressWorkDynamicItem.getsFeedBackDes()) ? "" : saleProgressWorkDynamicItem.getsFeedBackDes()) + " "
                + (TextUtils.isEmpty(saleProgressWorkDynamicItem.getsFeedBackOther()) ? "" : saleProgressWorkDynamicItem.getsFeedBackOther())).trim();
        // Each wrapper is GONE when its text is null or empty. For example, a row with remarks but
        // no sign address shows only the remarks section.
        setViewVisbleOrHide(linFeedback, feedback);
        setViewVisbleOrHide(linRemarks, saleProgressWorkDynamicItem.getsRemarks());
        setViewVisbleOrHide(linSignAddr, saleProgressWorkDynamicItem.getsSignAddr());

        setTextViewContent(TvWorkName, saleProgressWorkDynamicItem.getsStatusDes());
        setTextViewContent(TvUpdateTime, saleProgressWorkDynamicItem.getsCreateTime());

        setTextViewContent(TvFeedback, feedback);
        setTextViewContent(TvRemarks, saleProgressWorkDynamicItem.getsRemarks());
        setTextViewContent(TvSignAddr, saleProgressWorkDynamicItem.getsSignAddr());
        setTextViewContent(TvUserName, saleProgressWorkDynamicItem.getsUserName());
        setTextViewContent(TvPrjName, saleProgressWorkDynamicItem.getsBuildingName());

        ImageLoader.getInstance(mContext).loadImage(IvUserAvatar, saleProgressWorkDynamicItem.getsAvatarImgUrl(),
                R.drawable.default_avatar);

        // The feedback block gets a bottom-bordered background and 10dp of bottom padding only
        // when a remarks or sign-address section follows it; when both are GONE it becomes
        // transparent with no padding. This check must run after the visibilities above have been
        // set.
        if(linRemarks.getVisibility() == View.GONE && linSignAddr.getVisibility() == View.GONE) {
            linFeedback.setBackgroundResource(R.drawable.lib_transparent);
            linFeedback.setPadding(0, 0, 0, 0);
        } else {
            linFeedback.setBackgroundResource(R.drawable.background_shape_block_bottom);
            linFeedback.setPadding(0, 0, 0, UIUtil.dip2px(mContext, 10));
        }

        return convertView;
    }

    private View getCommonView(View convertView, SaleProgressWorkDynamicItem saleProgressWorkDynamicItem) {
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workdynamic_sale_progress_common, null);
        }

        CircleImageView IvUserAvatar = ViewHolder.get(convertView, R.id.iv_user_avatar);
        TextView TvUserName = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);
        TextView TvPrjName = ViewHolder.get(convertView, R.id.tv_prj_name);

        setTextViewContent(TvWorkName, saleProgressWorkDynamicItem.getsStatusDes());
        setTextViewContent(TvUpdateTime, saleProgressWorkDynamicItem.getsCreateTime());
        setTextViewContent(TvUserName, saleProgressWorkDynamicItem.getsUserName());
        setTextViewContent(TvPrjName, saleProgressWorkDynamicItem.getsBuildingName());

        ImageLoader.getInstance(mContext).loadImage(IvUserAvatar, saleProgressWorkDynamicItem.getsAvatarImgUrl(),
                R.drawable.default_avatar);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, or any data type other than the VISTIT_CTR code, maps to view type 0.
        SaleProgressWorkDynamicItem saleProgressWorkDynamicItem = getItem(position);

        if(saleProgressWorkDynamicItem != null
                && SaleProgressType.VISTIT_CTR.getCode() == saleProgressWorkDynamicItem.getiDataType()){
            return saleProgressWorkDynamicItem.getiDataType() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /**
     * Writes an empty string for null or empty content, so a recycled row never keeps an earlier
     * row's text. A null TextView is skipped.
     */
    private void setTextViewContent(TextView textView, String content) {
        if(textView != null) {
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * Shows the view only when content is non-empty; TextUtils.isEmpty treats null as empty.
     */
    private void setViewVisbleOrHide(View view, String content) {
        if(view != null) {
            view.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }
}
