/*
 * Shows project-status pairs, one per cell, as a label "key:" followed by a content " value" in a
 * second TextView.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDesBean;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

public class PrjStatusGdAdapter extends HBaseAdapter<BuildingDesBean> {

	public PrjStatusGdAdapter(Context c, ArrayList<BuildingDesBean> list) {
		super(c, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_prj_status, null);

		TextView tvLabel = ViewHolder.get(convertView, R.id.tv_status_lable);
		TextView tvContent = ViewHolder.get(convertView, R.id.tv_status_content);
		BuildingDesBean bean = getItem(position);
		// String concatenation writes a null key or value as the text "null".
		tvLabel.setText(bean.getsProjKey() + ":");
		tvContent.setText(" " + bean.getsProjValue());
		return convertView;
	}
}
