/*
 * Binds each message notification to a list row and reuses the row view when one is passed in.
 * Every field goes through setTextViewContent, which turns null or empty strings into blank text.
 * The impoundment label and date depend on the item's getiImpoundmentStatus value.
 */
package com.braretix.fangjiaassistant.business.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationItem;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * 消息通知Adapter
 *
 */
public class MsgNotificationAdapter extends HBaseAdapter<MsgNotificationItem> {

    public MsgNotificationAdapter(Context context, ArrayList<MsgNotificationItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is inflated only when the list has no view to recycle; otherwise the old
            // row's views are rebound below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_notification, null);
        }
        MsgNotificationItem item = getItem(position);

        TextView msgDesTextView =
                ViewHolder.get(convertView, R.id.tv_msg_des);
        TextView updateTimeTextView =
                ViewHolder.get(convertView, R.id.tv_update_time);
        TextView buildingNameTextView =
                ViewHolder.get(convertView, R.id.tv_building_name);
        TextView impoundmentDesTextView =
                ViewHolder.get(convertView, R.id.tv_impoundment_des);
        TextView impoundmentTimeTextView =
                ViewHolder.get(convertView, R.id.tv_impoundment_time);

        // An empty getsMsgDes falls back to the fixed prompt text instead of leaving the line
        // blank.
        setTextViewContent(msgDesTextView,
                TextUtils.isEmpty(item.getsMsgDes())?"即将进入蓄水期": item.getsMsgDes());
        setTextViewContent(updateTimeTextView,item.getsUpdateTime());
        setTextViewContent(buildingNameTextView,item.getsBuildingName());

        //实际蓄水时间
        if (1 == item.getiImpoundmentStatus()){
            setTextViewContent(impoundmentDesTextView, "实际蓄水日期：");
            setTextViewContent(impoundmentTimeTextView, item.getsRealImpoundmentTime());
        }

        //预计蓄水时间
        if (2 == item.getiImpoundmentStatus()){
            setTextViewContent(impoundmentDesTextView, "预计蓄水日期：");
            setTextViewContent(impoundmentTimeTextView,item.getsExpectedImpoundmentTime());
        }

        return convertView;
    }

    /**
     * 设置textView的内容
     * @param textView
     * @param value
     */
    private void setTextViewContent(TextView textView, String value) {
        if (textView != null){
            // Skips views the layout does not contain and shows an empty string for a null or
            // empty value.
            textView.setText(TextUtils.isEmpty(value)? "":value);
        }
    }
}
