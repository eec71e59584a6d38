/*
 * Lists image type entries and shows the check icon only on the entry whose type ID equals
 * chooseID. setChooseID redraws only when the ID changes, and udateData refills the list and
 * clears the choice.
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
import com.braretix.library.api.entity.fangjiaassistant.upload.AimgTypeEntity;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

/**
 * Description：TODO(选择类型的适配器)
 */
public class ChooseLxAdapter extends HBaseAdapter<AimgTypeEntity> {

	/**
	 * -1 means no row is marked, unless an entry has that ID.
	 */
	private int chooseID = -1;
	
	public ChooseLxAdapter(Context context, ArrayList<AimgTypeEntity> list) {
		super(context, list);
	}

	@Override
	public AimgTypeEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_option, null);
		}
		TextView tvLabel = ViewHolder.get(convertView, R.id.tv_lable);
		TextView tvName = ViewHolder.get(convertView, R.id.tv_content);
		tvName.setTextColor(mContext.getResources().getColor(R.color.color_of_333333));
		IconfontUtil.setIcon(mContext, tvLabel, FangjiaAssistantIcon.CHOOSE_IC);
		AimgTypeEntity bean = getItem(position);
		if (bean.getiImgTypeID() == chooseID) {
			tvLabel.setVisibility(View.VISIBLE);
		} else {
			tvLabel.setVisibility(View.INVISIBLE);
		}
		tvName.setText(bean.getsImgTypeDes());
		return convertView;
	}

	public void setChooseID(int chooseID) {
		// Equal IDs skip the redraw, so repeated taps on the same row cost nothing.
		if (this.chooseID != chooseID) {
			this.chooseID = chooseID;
			notifyDataSetChanged();
		}
	}

	/**
	 * Refills the existing list in place, creating one if it is null; a null argument leaves the
	 * list empty.
	 */
	public void udateData(ArrayList<AimgTypeEntity> list) {
		if (mList != null) {
			mList.clear();
		} else {
			mList = new ArrayList<>();
		}
		if (list == null) {
			list = new ArrayList<>();
		}
		mList.addAll(list);
		// The old chosen ID may not exist in the new data, so the choice is reset to none before
		// redrawing.
		chooseID = -1;
		notifyDataSetChanged();
	}
}
