/*
 * Binds each IdealVip item to a list row. A row layout is inflated only when no recycled view is
 * passed in. Its name, status and update-time text views are then filled from the item at that
 * position.
 */
package com.braretix.fangjiaassistant.business.idealvip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.idealvip.IdealVip;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

public class IdealVipAdapter extends HBaseAdapter<IdealVip> {
    public IdealVipAdapter(Context context, ArrayList<IdealVip> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ideal_vip, null);
        }

        // The three TextViews are looked up on every call, whether the row was just inflated or
        // recycled, so a recycled row always shows the current item.
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvStatus = ViewHolder.get(convertView, R.id.tv_status);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);

        IdealVip bean = getItem(position);
        setTextViewContentBase(tvName, bean.getsVipName());
        setTextViewContentBase(tvStatus, bean.getsVipStatus());
        setTextViewContentBase(tvTime, bean.getsUpdateTime());
        return convertView;
    }
}
