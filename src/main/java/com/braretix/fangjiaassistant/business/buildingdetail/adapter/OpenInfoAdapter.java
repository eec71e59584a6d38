/*
 * Fills each row of an opening-information list with seven text fields from one item: open time,
 * sale permit, sale status, delivery time, open area, open count and description. Every field is
 * rewritten on each bind through setTextViewContent, so a reused row shows only the current item.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.openInfo.OpenInfoItem;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

public class OpenInfoAdapter extends HBaseAdapter<OpenInfoItem> {

	public OpenInfoAdapter(Context context, ArrayList<OpenInfoItem> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_open_info, null);
		}
		OpenInfoItem item = getItem(position) ;
		TextView tvOpenTime = ViewHolder.get(convertView, R.id.tv_open_time);
		TextView tvHouseSalePermit = ViewHolder.get(convertView, R.id.tv_house_sale_permit);
		TextView tvSaleStatusDes = ViewHolder.get(convertView, R.id.tv_sale_status_des);
		TextView tvHouseDeliveryDate = ViewHolder.get(convertView, R.id.tv_house_delivery_date);
		TextView tvOpenArea = ViewHolder.get(convertView, R.id.tv_open_area);
		TextView tvOpenNum = ViewHolder.get(convertView, R.id.tv_open_num);
		TextView tvOpenDes = ViewHolder.get(convertView, R.id.tv_open_des);
		
		setTextViewContent(tvOpenTime, item.getsOpenTime());
		setTextViewContent(tvHouseSalePermit, item.getsHouseSalePermit());
		setTextViewContent(tvSaleStatusDes, item.getsSaleStatusDes());
		setTextViewContent(tvHouseDeliveryDate, item.getsHouseDeliveryTime());
		setTextViewContent(tvOpenArea, item.getsOpenArea());
		// The open count is an int turned into text, so it is never empty and a count of 0 shows
		// as "0".
		setTextViewContent(tvOpenNum, String.valueOf(item.getiOpenNum()));
		setTextViewContent(tvOpenDes, item.getsOpenDes());
		return convertView;
	}
	
	/**
	 * Skips a null TextView, so a layout lacking one of the ids leaves that field out instead of
	 * failing. Writes an empty string for null or empty content.
	 */
	private void setTextViewContent(TextView tv, String content) {
		if (tv != null) {
			tv.setText(TextUtils.isEmpty(content) ? "" : content);
		}
	}

}
