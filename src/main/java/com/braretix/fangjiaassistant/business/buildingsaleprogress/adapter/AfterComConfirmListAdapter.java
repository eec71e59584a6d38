/*
 * Renders each post-signing audit row for one of three stages chosen at construction: contract
 * exchange, project execution or project payment. Each row shows the bean's need text, then a
 * status and a time picked by the stage. When the stage's own field is empty, the row falls back
 * to the default audit-passed text and the audit-pass time. Otherwise it shows the stage's text
 * and time. Rows are recycled through convertView and their views are looked up through
 * ViewHolder.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AfterComConfirmType;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * Description:房源管理-楼盘详情-销售进程-签约后审核commom适配器
 */
public class AfterComConfirmListAdapter extends HBaseAdapter<ComConfrimBean> {
    /**
     * Stage that selects which bean fields fill the status and time views; the constructor always
     * overwrites this default with its argument.
     */
    private AfterComConfirmType mAfterComConfirmType = AfterComConfirmType.CONTRACT_EXCHANGE;

    public AfterComConfirmListAdapter(Context context, ArrayList<ComConfrimBean> list, AfterComConfirmType afterComConfirmType){
        super(context,list);
        this.mAfterComConfirmType = afterComConfirmType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            // Inflated only when no recycled row is given; the views below are then rewritten for
            // the current item.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_progress_history_common, null);
        }
        ComConfrimBean item = getItem(position);

        TextView TvCoName = ViewHolder.get(convertView, R.id.tv_co_name);
        TextView TvStatusDes = ViewHolder.get(convertView, R.id.tv_progress_status_des);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);

        setTextViewContent(TvCoName, item.getsCtrNeed());
        //默认显示审核通过
        String default_status = "商机审核通过";
        // With a stage other than these three, including null, the status and time views are not
        // written at all.
        if (AfterComConfirmType.CONTRACT_EXCHANGE == mAfterComConfirmType) {
            //如果合同文本交换描述为空，则显示审核通过
            if(TextUtils.isEmpty(item.getsContractExchangeDes())){
                setTextViewContent(TvStatusDes, default_status);
                setTextViewContent(TvUpdateTime, item.getsAuditPassTimeDes());
            } else {
                setTextViewContent(TvStatusDes, item.getsContractExchangeDes());
                setTextViewContent(TvUpdateTime, item.getsContractUpdateTimeDes());
            }
        } else if (AfterComConfirmType.PROJECT_EXCUTE == mAfterComConfirmType) {
            // Project execution has no description field of its own, so its time field decides the
            // case and the status is the fixed project-execution label.
            if(TextUtils.isEmpty(item.getsProjectExcuteTimeDes())){
                setTextViewContent(TvStatusDes, default_status);
                setTextViewContent(TvUpdateTime, item.getsAuditPassTimeDes());
            } else {
                setTextViewContent(TvStatusDes, "项目执行");
                setTextViewContent(TvUpdateTime, item.getsProjectExcuteTimeDes());
            }
        } else if (AfterComConfirmType.PROJECT_PAYMENT == mAfterComConfirmType) {
            if(TextUtils.isEmpty(item.getsProjectPaymentDes())){
                setTextViewContent(TvStatusDes, default_status);
                setTextViewContent(TvUpdateTime, item.getsAuditPassTimeDes());
            } else {
                setTextViewContent(TvStatusDes, item.getsProjectPaymentDes());
                setTextViewContent(TvUpdateTime, item.getsProjectPaymentUpdateTimeDes());
            }
        }
        return convertView;
    }

    /**
     * Writes the content, or an empty string when it is null or empty, and does nothing when the
     * view is null.
     */
    private void setTextViewContent(TextView textView, String content) {
        if(textView != null){
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }
}
