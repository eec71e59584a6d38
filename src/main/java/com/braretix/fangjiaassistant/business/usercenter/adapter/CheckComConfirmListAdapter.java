/*
 * Adapter for the confirmation-sheet list. Each row shows the building name, audit description,
 * operator name and update time. The audit description is coloured by the item's audit code: red
 * for failed, green for passed, blue for under audit. The three colours are resolved from
 * resources once, in the constructor, and reused for every row. A null or empty string is shown as
 * empty text.
 */
package com.braretix.fangjiaassistant.business.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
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
 * 说明：待审核管家确认单列表adapter
 */
public class CheckComConfirmListAdapter extends HBaseAdapter<ComConfrimBean> {
    //审核通过:绿色；审核不通过：红色；审核中：蓝色
    private int color_of_blue=0;
    /**
     * The colours are cached per adapter so getView does no resource lookup for each row.
     */
    private int color_of_green=0;
    private int color_of_red=0;

    public CheckComConfirmListAdapter(Context context, ArrayList<ComConfrimBean> list) {
        super(context, list);

        Resources resources = context.getResources();
        // Resources.getColor resolves each colour resource to a packed ARGB int.
        color_of_blue = resources.getColor(R.color.color_of_17a9e6);
        color_of_green = resources.getColor(R.color.color_of_72c323);
        color_of_red = resources.getColor(R.color.color_of_ed3c19);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated with no parent, so its root layout
        // params are not applied.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_com_comfirm_list, null);

        final ComConfrimBean item = getItem(position);

        final TextView        TvLpName       = ViewHolder.get(convertView, R.id.tv_building_name);
        final TextView        TvStatusDes      = ViewHolder.get(convertView, R.id.tv_status_des);
        final TextView        TvSaleName     = ViewHolder.get(convertView, R.id.tv_sale_name);
        final TextView        TvUpdateTime      = ViewHolder.get(convertView, R.id.tv_update_time);

        //楼盘名称
        setTextViewContent(TvLpName, item.getsName() );

        //审核结果描述
        setTextViewContent(TvStatusDes, item.getsAuditDes());

        //操作人
        setTextViewContent(TvSaleName, item.getsSalerName());

        //时间
        setTextViewContent(TvUpdateTime, item.getsUpdateTimeDes());
        // The code is compared against the AuditType codes in turn. For example, a code equal to
        // AUDIT_PASS's code takes the green branch. A code that matches none leaves the text
        // colour the view already has.
        int code = item.getiAuditCode();
        if(AuditType.AUDIT_FAIL.getCode()==code){
            //审核失败
            TvStatusDes.setTextColor(color_of_red);
        }else if (AuditType.AUDIT_PASS.getCode()==code){
            //审核成功:绿色
            TvStatusDes.setTextColor(color_of_green);
        }else if (AuditType.UNDER_AUDIT.getCode()==code){
            //审核中:蓝色
            TvStatusDes.setTextColor(color_of_blue);
        }

        return convertView;
    }

    /**
     * A null TextView is skipped, and null or empty content is written as "".
     */
    private void setTextViewContent(TextView textView, String content){
        if(textView!=null)
            textView.setText(TextUtils.isEmpty(content)?"":content);
    }
}
