/*
 * Shows plain string options, one per row, with no check icon. getView gives the first row a top
 * selector, the last row a bottom selector with gray text, and middle rows the default selector. A
 * one-item list takes the top style, since position 0 is tested first.
 */
package com.braretix.fangjiaassistant.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * Description：TODO(选择图片适配器)
 */
public class ChoosePicAdapter extends HBaseAdapter<String> {
	public ChoosePicAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is restyled on every call, so colors and backgrounds from its previous
		// position are always overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_option, null);
		}
		TextView tvName = ViewHolder.get(convertView, R.id.tv_content);
		tvName.setTextColor(mContext.getResources().getColor(
				R.color.color_of_333333));
		if (position == 0) {
			convertView
					.setBackgroundResource(R.drawable.list_view_top_selector);
		} else if (position == mList.size() - 1) {
			tvName.setTextColor(mContext.getResources().getColor(
					R.color.color_of_gray));
			convertView
					.setBackgroundResource(R.drawable.list_view_bottom_selector);
		} else {
			convertView
					.setBackgroundResource(R.drawable.list_view_default_selector);
		}
		tvName.setText(getItem(position));
		return convertView;
	}
}
