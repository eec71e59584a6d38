/*
 * Lists image purpose entries and marks the one whose purpose ID equals chooseID with a check
 * icon. chooseID starts at -1, so at first nothing is marked unless an entry has that ID.
 * setChooseID redraws only when the chosen ID changes.
 */
package com.braretix.fangjiaassistant.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.entity.fangjiaassistant.upload.ImageTypeBean;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

/**
 * Description：TODO(选择用途)
 * */
public class ChooseYtAdapter extends HBaseAdapter<ImageTypeBean> {

	private int chooseID = -1;

	public ChooseYtAdapter(Context context, ArrayList<ImageTypeBean> mList) {
		super(context, mList);
	}

	@Override
	public ImageTypeBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_choose_option, null);
		}
		TextView tvLabel = ViewHolder.get(convertView, R.id.tv_lable);
		TextView tvName = ViewHolder.get(convertView, R.id.tv_content);
		tvName.setTextColor(mContext.getResources().getColor(
				R.color.color_of_333333));
		IconfontUtil.setIcon(mContext, tvLabel, FangjiaAssistantIcon.CHOOSE_IC);
		ImageTypeBean bean = getItem(position);
		// INVISIBLE rather than GONE keeps the icon's space, so the text sits in the same place
		// whether or not the row is checked.
		if (bean.getiPurposeID() == chooseID) {
			tvLabel.setVisibility(View.VISIBLE);
		} else {
			tvLabel.setVisibility(View.INVISIBLE);
		}
		tvName.setText(bean.getsPurposeDes());
		return convertView;
	}

	/**
	 * Equal IDs skip notifyDataSetChanged, so a tap on the row already chosen does not redraw
	 * every row.
	 */
	public void setChooseID(int chooseID) {
		if (this.chooseID != chooseID) {
			this.chooseID = chooseID;
			notifyDataSetChanged();
		}
	}
}
