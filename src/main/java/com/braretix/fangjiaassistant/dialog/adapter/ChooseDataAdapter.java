/*
 * Backs an option list in a choose dialog, in either single mode (one chosen ID kept in chooseID)
 * or multi mode (a map from each item's data ID to a chosen flag). getView shows the check icon on
 * chosen rows and gives the first and last rows top and bottom selectors. setChooseMode must run
 * before any multi-mode call, since it builds the map from the current list. setChooseID and
 * setChooseIDs flip flags in that map, and getChooseIDs and getChooseDes join the chosen items in
 * list order.
 */
package com.braretix.fangjiaassistant.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：TODO(选择框的数据)
 */
public class ChooseDataAdapter extends HBaseAdapter<DataChoose> {

	/**
	 * Chosen ID in single mode; it starts at -1, so no row shows the check icon unless an item has
	 * that ID.
	 */
	private int chooseID = -1;
	/**
	 * Multi-mode flags keyed by data ID; null until setChooseMode switches to multi mode, and
	 * items sharing an ID share one flag.
	 */
	private HashMap<Integer, Boolean> chooseDatas;
	private int chooseMode = CHOOSE_MODE_OF_SINGLE;
	public static final int CHOOSE_MODE_OF_SINGLE = 1;
	public static final int CHOOSE_MODE_OF_MUTIL = 2;
	
	public ChooseDataAdapter(Context context, ArrayList<DataChoose> list) {
		super(context, list);
	}

	@Override
	public DataChoose getItem(int position) {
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
		// Position 0 is tested first, so a one-item list gets the top selector rather than the
		// bottom one.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.list_view_top_selector);
		} else if (position == mList.size() - 1) {
			tvName.setTextColor(mContext.getResources().getColor(R.color.color_of_gray));
			convertView.setBackgroundResource(R.drawable.list_view_bottom_selector);
		} else {
			convertView.setBackgroundResource(R.drawable.list_view_default_selector);
		}
		tvName.setTextColor(mContext.getResources().getColor(R.color.color_of_333333));
		IconfontUtil.setIcon(mContext, tvLabel, FangjiaAssistantIcon.CHOOSE_IC);
		DataChoose bean = getItem(position);
		// In single mode only the row matching chooseID shows the icon; in multi mode the map's
		// flag decides, and rows whose ID is absent from the map are left unchanged.
		if(chooseMode==CHOOSE_MODE_OF_SINGLE){
			if (bean.getDataID() == chooseID) {
				tvLabel.setVisibility(View.VISIBLE);
			} else {
				tvLabel.setVisibility(View.INVISIBLE);
			}
		}else if (chooseDatas.containsKey(bean.getDataID())) {
			if(chooseDatas.get(bean.getDataID())){
				tvLabel.setVisibility(View.VISIBLE);
			}else{
				tvLabel.setVisibility(View.INVISIBLE);
			}
		}
		tvName.setText(getItem(position).getDataDes());
		return convertView;
	}

	/**
	 * Single mode replaces the chosen ID; multi mode flips that ID's flag, e.g. false becomes true
	 * on the first tap and false again on the second. An ID absent from the map returns without a
	 * refresh.
	 */
	public void setChooseID(int chooseID) {
		if(chooseMode==CHOOSE_MODE_OF_SINGLE){
			this.chooseID = chooseID;
		}else{
			if(!chooseDatas.containsKey(chooseID)){
				return;
			}
			chooseDatas.put(chooseID, !chooseDatas.get(chooseID));
		}
		notifyDataSetChanged();
	}

	/**
	 * Multi mode only: flips each listed ID in order, so an ID listed twice ends where it started.
	 * It stops at the first ID absent from the map, leaving earlier flips applied but not redrawn;
	 * in single mode it only refreshes.
	 */
	public void setChooseIDs(ArrayList<Integer> chooseID) {
		if(chooseMode==CHOOSE_MODE_OF_MUTIL){
			int maxCount = chooseID.size();
			for(int i=0;i<maxCount;++i){
				int nowChooseID = chooseID.get(i);
				if(!chooseDatas.containsKey(nowChooseID)){
					return;
				}
				chooseDatas.put(nowChooseID, !chooseDatas.get(nowChooseID));
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds the map with every current item unchosen, so switching to multi mode clears earlier
	 * picks. It does not refresh the list itself.
	 */
	public void setChooseMode(int chooseMode){
		this.chooseMode = chooseMode;
		/***已选项****/
		if(chooseMode==CHOOSE_MODE_OF_MUTIL){
			chooseDatas  = new HashMap<Integer,Boolean>();
			for(int i=0;i<mList.size();++i){
				chooseDatas.put(mList.get(i).getDataID(), false);
			}
		}
	}
	
	/**
	 * 获得已选择的项
	 * @return
	 */
	public String getChooseIDs() {
		StringBuffer chooseDataes = new StringBuffer();
		// A null map means multi mode was never set, so the result is an empty string.
		if(chooseDatas!=null){
			// Walks mList rather than the map so IDs come out in list order, e.g. items 3, 5, 8
			// with 3 and 8 chosen give "3,8".
			int maxCount = mList.size();
			for(int i=0;i<maxCount;++i){
				if(chooseDatas.get(mList.get(i).getDataID())){
					// An empty buffer marks the first match, so no separator is put before it.
					if(TextUtils.isEmpty(chooseDataes.toString())){
						chooseDataes.append(String.valueOf(mList.get(i).getDataID()));
					}else{
						chooseDataes.append(",");
						chooseDataes.append(String.valueOf(mList.get(i).getDataID()));
					}
				}
			}
			return chooseDataes.toString();
		}else{
			return "";
		}
	}
	
	/**
	 * 获得已选择的项
	 * @return
	 */
	public String getChooseDes() {
		// Same walk as getChooseIDs but joins descriptions with "、", e.g. chosen items A and C
		// give "A、C".
		StringBuffer chooseDataes = new StringBuffer();
		if(chooseDatas!=null){
			int maxCount = mList.size();
			for(int i=0;i<maxCount;++i){
				if(chooseDatas.get(mList.get(i).getDataID())){
					if(TextUtils.isEmpty(chooseDataes.toString())){
						chooseDataes.append(String.valueOf(mList.get(i).getDataDes()));
					}else{
						chooseDataes.append("、");
						chooseDataes.append(String.valueOf(mList.get(i).getDataDes()));
					}
				}
			}
			return chooseDataes.toString();
		}else{
			return "";
		}
	}
}
