/*
 * Renders business-opportunity audit rows, each showing a type description, an update time and an
 * audit description. Three colours are resolved once in the constructor. They are then applied to
 * the audit-status text according to the item's audit code.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AuditType;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * Description:房源管理-楼盘详情-销售进程-商机审核commom适配器
 */
public class ComConfirmListAdapter extends HBaseAdapter<ComConfrimBean> {

    /**
     * Colour values resolved from resources at construction, so getView does no resource lookups
     * per row.
     */
    private int color_of_blue;
    private int color_of_green;
    private int color_of_red;

    public ComConfirmListAdapter(Context context, ArrayList<ComConfrimBean> list){
        super(context,list);
        color_of_blue = context.getResources().getColor(R.color.color_of_17a9e6);
        color_of_green = context.getResources().getColor(R.color.color_of_72c323);
        color_of_red = context.getResources().getColor(R.color.color_of_ed3c19);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_progress_com_confirm, null);
        }

        ComConfrimBean item = getItem(position);
        TextView tvLpName = ViewHolder.get(convertView,R.id.tv_lp_name);
        TextView tvAuditStatus = ViewHolder.get(convertView,R.id.tv_audit_status);
        TextView tvUpdateTime = ViewHolder.get(convertView,R.id.tv_update_time);

        setTextViewContentBase(tvLpName, item.getsCOTypeDes());
        setTextViewContentBase(tvUpdateTime, item.getsUpdateTimeDes());
        setTextViewContentBase(tvAuditStatus, item.getsAuditDes());

        // The code is matched against the three AuditType constants; a code matching none of them
        // leaves the text colour as it was, which on a recycled row is the colour set for an
        // earlier item.
        int code = item.getiAuditCode();
        if (AuditType.AUDIT_FAIL.getCode() == code) {
            tvAuditStatus.setTextColor(color_of_red);
        } else if (AuditType.AUDIT_PASS.getCode() == code) {
            tvAuditStatus.setTextColor(color_of_green);
        } else if (AuditType.UNDER_AUDIT.getCode() == code) {
            tvAuditStatus.setTextColor(color_of_blue);
        }

        return convertView;
    }
}
