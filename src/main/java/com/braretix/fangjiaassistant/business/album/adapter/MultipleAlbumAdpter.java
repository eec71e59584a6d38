/*
 * Backs a four-column grid of image paths in which tapping a cell toggles its selection. Selected
 * positions are kept in a list in tap order. getView reads that list to pick the icon and colour,
 * choiceState edits it and triggers a redraw, and getChoosePhtoto maps it back to paths in the
 * same order. Positions index into the path list passed in, so that list must not be reordered
 * while selections exist.
 */
package com.braretix.fangjiaassistant.business.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

/**
 * 多选相册adapter，按选择顺序记录选中的图片
 */
public class MultipleAlbumAdpter extends BaseAdapter {

    private ArrayList<String> mPaths;
    private Context mContext;
    /**
     * Each position is stored at most once, because choiceState removes an existing entry instead
     * of adding it again; insertion order is the order the user picked.
     */
    private ArrayList<Integer> mChoosed = new ArrayList<>();
    private int mSize;

    public MultipleAlbumAdpter(ArrayList<String> paths, Context context) {
        mPaths = paths;
        mContext = context;
        // 四列正方形
        mSize = (UIUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 20)) / 4;
    }

    @Override
    public int getCount() {
        return mPaths == null ? 0 : mPaths.size();
    }

    @Override
    public String getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multiple_album, null);
            // The cell size is set only when a view is first inflated, and recycled views keep it.
            // For example, with a 1080 px window and 20dp equal to 60 px, each cell is (1080 - 60)
            // / 4 = 255 px square.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
        }
        ImageView ivPic = ViewHolder.get(convertView, R.id.iv_album_pic);
        TextView tvChoose = ViewHolder.get(convertView, R.id.tv_album_choose);
        ImageLoader.getInstance(mContext).loadImage(ivPic, getItem(position), R.drawable.default_small_cover, mSize, mSize);
        boolean choosed = isChoosed(position);
        IconfontUtil.setIcon(mContext, tvChoose, choosed ? FangjiaAssistantIcon.CHOOSE_IC : FangjiaAssistantIcon.UN_CHOOSE_IC);
        tvChoose.setTextColor(mContext.getResources().getColor(choosed ? R.color.color_of_blue : android.R.color.white));
        return convertView;
    }

    /**
     * 切换选中状态
     */
    public void choiceState(int position) {
        // Boxed on purpose: remove(Integer) removes the matching value, whereas remove(int) would
        // remove by index, dropping the wrong entry or throwing.
        Integer key = position;
        if (mChoosed.contains(key)) {
            mChoosed.remove(key);
        } else {
            mChoosed.add(key);
        }
        notifyDataSetChanged();
    }

    public boolean isChoosed(int position) {
        return mChoosed.contains(position);
    }

    public int getChooseNum() {
        return mChoosed.size();
    }

    public ArrayList<String> getChoosePhtoto() {
        ArrayList<String> result = new ArrayList<>();
        // Iterates in tap order, so paths come back in the order the user picked them, not in grid
        // order.
        for (Integer position : mChoosed) {
            result.add(mPaths.get(position));
        }
        return result;
    }
}
