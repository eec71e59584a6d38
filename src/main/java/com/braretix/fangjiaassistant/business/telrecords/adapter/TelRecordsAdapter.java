/*
 * Binds each TelRecord to a row of item_tel_records: phone number, time, a colored answer status
 * and the record's sStatus text, with child views looked up through ViewHolder on recycled rows.
 */
package com.braretix.fangjiaassistant.business.telrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.telrecords.TelRecord;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

public class TelRecordsAdapter extends HBaseAdapter<TelRecord> {

    public TelRecordsAdapter(Context context, ArrayList<TelRecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so layout parameters declared on the item layout's root
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_tel_records, null);
        }

        TextView mTvNum = ViewHolder.get(convertView, R.id.tv_num);
        TextView mTvTime = ViewHolder.get(convertView, R.id.tv_time);
        TextView mTvTelStatus = ViewHolder.get(convertView, R.id.tv_tel_status);
        TextView mTvTelTime = ViewHolder.get(convertView, R.id.tv_tel_time);

        TelRecord bean = getItem(position);

        setTextViewContentBase(mTvNum, bean.getsTelNum());
        setTextViewContentBase(mTvTime, bean.getsTime());
        // Status 1 is shown in red as missed; any other value counts as answered in green. Both
        // branches set color and text because a recycled row still holds the previous record's.
        if (bean.getiStatus() == 1) {// 未接
            mTvTelStatus.setTextColor(mContext.getResources().getColor(
                    R.color.lib_red));
            mTvTelStatus.setText("未接");
        } else {
            mTvTelStatus.setTextColor(mContext.getResources().getColor(
                    R.color.default_green_color));
            mTvTelStatus.setText("已接");
        }

        setTextViewContentBase(mTvTelTime, bean.getsStatus());

        return convertView;
    }
}
