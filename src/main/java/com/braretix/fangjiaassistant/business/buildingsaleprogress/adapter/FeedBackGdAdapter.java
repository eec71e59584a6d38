/*
 * Renders feedback options as rows with a choose or unchoose icon and a description. The row whose
 * feedback ID equals chooseID gets the chosen icon in blue, and every other row gets the unchosen
 * icon in grey. Callers change the selection through setChooseID.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.FeedbackBean;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;

import java.util.ArrayList;

/**
 * Description: 开单->选择反馈结果 适配器
 */
public class FeedBackGdAdapter extends HBaseAdapter<FeedbackBean> {
    /**
     * ID of the chosen feedback; it stays -1 until setChooseID is called, so no row is chosen
     * unless a bean has ID -1.
     */
    private int chooseID = -1;

    public FeedBackGdAdapter(Context context, ArrayList<FeedbackBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, null);
        }
        FeedbackBean bean = getItem(position);
        TextView tvLabel = ViewHolder.get(convertView, R.id.tv_status_lable);
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_status_content);

        if (chooseID == bean.getiFeedBackID()) {
            IconfontUtil.setIcon(mContext, tvLabel, "#057afb", new Icon[]{FangjiaAssistantIcon.CHOOSE_IC});
        } else {
            IconfontUtil.setIcon(mContext, tvLabel, "#878787", new Icon[]{FangjiaAssistantIcon.UN_CHOOSE_IC});
        }
        tvContent.setText(bean.getsFeedBackDes());
        return convertView;
    }

    /**
     * Refreshes the list only when the ID changes, so repeating the current choice causes no
     * redraw.
     */
    public void setChooseID(int chooseID) {
        if (chooseID != this.chooseID) {
            this.chooseID = chooseID;
            notifyDataSetChanged();
        }
    }


}
