/*
 * Adapter that fills each message-notification row from a MsgNotificationItem. It shows the
 * description, update time and building name. It then picks a label and date from the storage
 * status: real date for 1, expected date for 2. A null or empty string from the item is shown as
 * empty text, except the description, which falls back to a fixed phrase.
 */
package com.braretix.fangjiaassistant.business.usercenter.adapter;

import android.annotation.SuppressLint;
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
 * 管家-消息通知适配器
 */

public class BusinessMsgNotificationAdapter extends HBaseAdapter<MsgNotificationItem> {

    public BusinessMsgNotificationAdapter(Context context, ArrayList<MsgNotificationItem> list) {
        super(context, list);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated with no parent, so its root layout
        // params are not applied.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_notification, null);

        final MsgNotificationItem item = getItem(position);

        final TextView        tvMsgDes = ViewHolder.get(convertView, R.id.tv_msg_des);
        final TextView        tvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);
        final TextView        tvBuildingName = ViewHolder.get(convertView, R.id.tv_building_name);
        final TextView        tvImpoundmentDes = ViewHolder.get(convertView, R.id.tv_impoundment_des);
        final TextView        tvImpoundmentTime = ViewHolder.get(convertView, R.id.tv_impoundment_time);

        //消息描述
        String msgDes = item.getsMsgDes();
        // An empty or null description is replaced by a fixed default phrase instead of being left
        // blank.
        if(TextUtils.isEmpty(msgDes))
            msgDes = "即将进入蓄水期";

        setTextViewContent(tvMsgDes, msgDes);

        //消息更新时间
        setTextViewContent(tvUpdateTime, item.getsUpdateTime());

        //楼盘名称
        setTextViewContent(tvBuildingName, item.getsBuildingName());

        //蓄水状态：1表示已经蓄水，2表示未蓄水
        if(1==item.getiImpoundmentStatus()){
            // Status 1 pairs the actual-date label with the real storage time.
            setTextViewContent(tvImpoundmentDes, "实际蓄水日期：");
            setTextViewContent(tvImpoundmentTime, item.getsRealImpoundmentTime());
        }

        // Status 2 pairs the expected-date label with the expected time. Any other status leaves
        // both views untouched.
        if(2==item.getiImpoundmentStatus()){
            setTextViewContent(tvImpoundmentDes, "预计蓄水日期：");
            setTextViewContent(tvImpoundmentTime, item.getsExpectedImpoundmentTime());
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
