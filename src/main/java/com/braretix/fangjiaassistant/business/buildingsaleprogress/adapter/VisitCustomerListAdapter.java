/*
 * Lists visit-customer records with a title, creation time, feedback and a draft marker. Draft
 * records have their feedback cut to ten characters plus an ellipsis and show the draft label.
 * Other records show the full feedback and hide the label.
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
import com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords.VisitCustomerRecordsItem;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * Description:拜访客户表列表适配器
 */
public class VisitCustomerListAdapter extends HBaseAdapter<VisitCustomerRecordsItem> {
    /**
     * Value of the record's draft flag that marks a draft; any other value is treated as a
     * non-draft record.
     */
    private final int DRAFT = 1;

    public VisitCustomerListAdapter(Context context, ArrayList<VisitCustomerRecordsItem> list){
        super(context,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_visit_customer_records, null);
        }
        VisitCustomerRecordsItem item = getItem(position);

        TextView TvTitle = ViewHolder.get(convertView, R.id.tv_title);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);
        TextView TvFeedBack = ViewHolder.get(convertView, R.id.tv_visit_feedback);
        TextView TvIsDraft = ViewHolder.get(convertView, R.id.tv_is_draft);

        setTextViewContent(TvTitle, item.getsItemTitle());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());

        //草稿判断
        boolean isDraft = DRAFT == item.getiDraft() ? true : false;
        //草稿的反馈如果大于10个字就显示前十个字,其他显示全部
        String str_feedBack = item.getsFeedBack();
        // A 12-character draft feedback becomes its first 10 characters plus "...". Feedback of 10
        // characters or fewer, or on a non-draft record, is shown whole; null feedback becomes an
        // empty string.
        if(isDraft && str_feedBack != null && str_feedBack.length() > 10){
            str_feedBack = str_feedBack.substring(0,10) + "...";
        }
        setTextViewContent(TvFeedBack, str_feedBack);

        if(isDraft){
            TvIsDraft.setText("(草稿)");
            TvIsDraft.setVisibility(View.VISIBLE);
        } else {
            // The label is hidden explicitly because a recycled row may still show it from an
            // earlier draft item.
            TvIsDraft.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Writes the content, or an empty string when it is null or empty, and skips a null view.
     */
    private void setTextViewContent(TextView textView, String content) {
        if(textView != null){
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

}
