/*
 * Renders a list of remark entries, each row showing the entry's name in a fixed dark colour and a
 * check icon. The icon is visible only on the row whose code equals the chosen id. setChooseID
 * stores a new id and redraws the list, so the mark moves to the matching row.
 */
package com.braretix.fangjiaassistant.business.infobuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.infobuild.data.ReportBuildingRemarkInfo;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;

import java.util.ArrayList;

public class ChooseRemarkInfoAdapter extends HBaseAdapter<ReportBuildingRemarkInfo> {

    /**
     * Starts at -1, so no row shows the mark until setChooseID is given a code that some item
     * carries, unless an item's own code is -1.
     */
    private int mChooseID = -1;

    public ChooseRemarkInfoAdapter(Context mContext, ArrayList<ReportBuildingRemarkInfo> list) {
        super(mContext, list);
    }

    @Override
    public ReportBuildingRemarkInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when the list has no recycled view to offer; otherwise the
            // old view is rebound below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_remark_info, null);
        }

        TextView tvLabel = ViewHolder.get(convertView, R.id.tv_lable);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_content);
        tvName.setTextColor(mContext.getResources().getColor(R.color.color_of_333333));

        // The icon is applied on every bind, and visibility alone decides whether the row looks
        // chosen.
        IconfontUtil.setIcon(mContext, tvLabel, new Icon[]{FangjiaAssistantIcon.CHOOSE_IC});

        ReportBuildingRemarkInfo remarkInfo = getItem(position);
        if (remarkInfo.getCode() == mChooseID) {
            tvLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names on chosen and unchosen
            // rows stay aligned.
            tvLabel.setVisibility(View.INVISIBLE);
        }

        tvName.setText(remarkInfo.getName());
        return convertView;
    }

    /**
     * 设置选中项
     *
     * @param id
     */
    public void setChooseID(int id) {
        // Redraws only when the id actually changes; passing the current id again does nothing.
        if (mChooseID != id) {
            mChooseID = id;
            notifyDataSetChanged();
        }
    }
}
