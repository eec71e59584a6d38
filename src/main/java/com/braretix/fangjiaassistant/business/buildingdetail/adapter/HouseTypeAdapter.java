/*
 * Shows house-type items as cells holding a name and a square picture. Each picture is sized so
 * that size cells fit across the window once 20 dp is taken off its width. The list is held
 * directly and can be replaced through setImageList, and getCount and getItem read whatever list
 * is set at the time they are called.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.HouseTypeItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

public class HouseTypeAdapter extends BaseAdapter{
	
	private ArrayList<HouseTypeItem> imageList;
	private int width, height;
	private Context context ;
	
	public HouseTypeAdapter(ArrayList<HouseTypeItem> items, Context context, float size){
		this.setImageList(items) ;
		this.context = context ;
		// Example: a window of 1080 px, dip2px returning 60 and size 4 give (1080 - 60) / 4 = 255,
		// truncated by the int cast. Height is set equal to width, so cells are square.
		width = (int) ((UIUtil.getWindowWidth(context) - UIUtil.dip2px(context, 20))/size);
		height = width;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return getImageList() == null ? 0 : getImageList().size();
	}

	@Override
	public HouseTypeItem getItem(int position) {
		// Returns null when no list is set or when the position is exactly one past the last item.
		if(getImageList() == null || position == getImageList().size()){
			return null ;
		}
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_type_layout, null);
		}
		TextView tvHouseTypeName = ViewHolder.get(convertView, R.id.tv_house_type_name);
		ImageView ivHouseTypeImg = ViewHolder.get(convertView, R.id.iv_house_type);
		// New params are set on every bind, so a reused row also gets the computed square size.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		ivHouseTypeImg.setLayoutParams(params);
		HouseTypeItem item = getItem(position);
		tvHouseTypeName.setText(TextUtils.isEmpty(item.getsName()) ? "" : item.getsName());
		ImageLoader.getInstance(context).loadImage(ivHouseTypeImg, item.getsImgUrl(), R.drawable.default_small_cover);
		return convertView ;
	}

	
	public ArrayList<HouseTypeItem> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<HouseTypeItem> imageList) {
		this.imageList = imageList;
	}

}
