/*
 * Binds each project item to a recycled list row: the name, region plus address, open time, sale
 * and info-build status, and a cover image with a default picture. The work mode fixed at
 * construction decides whether the extra manage block is shown. Because rows are recycled, both
 * branches set that block's visibility.
 */
package com.braretix.fangjiaassistant.business.buildinglist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.usercenter.WorkModeType;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * 楼盘列表adapter；管理模式另外显示完成度和热线记录数
 */
public class ProjectListAdapter extends HBaseAdapter<ProjectListItem> {

    private WorkModeType mWorkModeType;

    public ProjectListAdapter(Context context, ArrayList<ProjectListItem> list, WorkModeType workModeType) {
        super(context, list);
        mWorkModeType = workModeType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; every field below is set on each call,
            // so a reused row is fully rebound.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_list, null);
        }
        ImageView ivImg = ViewHolder.get(convertView, R.id.iv_project_img);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_project_name);
        TextView tvAddress = ViewHolder.get(convertView, R.id.tv_project_address);
        TextView tvOpenTime = ViewHolder.get(convertView, R.id.tv_project_open_time);
        TextView tvSaleStatus = ViewHolder.get(convertView, R.id.tv_project_sale_status);
        TextView tvInfoBuildStatus = ViewHolder.get(convertView, R.id.tv_project_info_build_status);
        View manageWrap = ViewHolder.get(convertView, R.id.ll_project_manage_info);
        TextView tvCompleteProgress = ViewHolder.get(convertView, R.id.tv_project_complete_progress);
        TextView tvTelRecords = ViewHolder.get(convertView, R.id.tv_project_tel_records);

        ProjectListItem item = getItem(position);
        setTextViewContentBase(tvName, item.getsName());
        // Null parts become empty strings and trim removes the leftover space: a null region with
        // address X gives X, and both null gives an empty string.
        setTextViewContentBase(tvAddress, String.format("%s %s", item.getsRegion() == null ? "" : item.getsRegion(),
                item.getsAddress() == null ? "" : item.getsAddress()).trim());
        setTextViewContentBase(tvOpenTime, item.getsOpenTime());
        setTextViewContentBase(tvSaleStatus, item.getsSaleStatusDes());
        setTextViewContentBase(tvInfoBuildStatus, item.getsInfoBuildStatusDes());
        // Putting the constant first keeps a null mode on the else branch.
        if (WorkModeType.MANAGE == mWorkModeType) {
            manageWrap.setVisibility(View.VISIBLE);
            setTextViewContentBase(tvCompleteProgress, item.getsCompleteProgress());
            // Formats the int record count with %d; for example, 12 gives 热线12条.
            tvTelRecords.setText(String.format("热线%d条", item.getiTelRecords()));
        } else {
            // Hidden explicitly, because a recycled row may have shown the block in manage mode.
            manageWrap.setVisibility(View.GONE);
        }
        ImageLoader.getInstance(mContext).loadImage(ivImg, item.getsImgUrl(), R.drawable.default_small_cover);
        return convertView;
    }
}
