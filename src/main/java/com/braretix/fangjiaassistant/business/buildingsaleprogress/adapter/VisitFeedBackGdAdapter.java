/*
 * Renders a list of feedback options, where each row shows a chosen or unchosen icon beside its
 * description, and tracks which options the user has picked. In single mode the selection is the
 * one id in chooseID. In multi mode chooseDatas maps every item id to a flag. That map exists only
 * after setChooseMode switches to multi, and it holds the ids in the list at that moment.
 * setChooseID and setChooseIDs change the selection and redraw, and getChooseIDs reads the multi
 * selection back as a comma-separated string.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.HashMap;

/**
 *
 * Description: 拜访工单 - 反馈情况 -adapter <br>
 */
public class VisitFeedBackGdAdapter extends HBaseAdapter<FeedbackBean> {
    //单选模式
    public static final int CHOOSE_MODE_OF_SINGLE = 1;
    //多选模式
    public static final int CHOOSE_MODE_OF_MUTIL = 2;
    //单选选中id
    private int chooseID = -1;
    //多选数据
    private HashMap<Integer, Boolean> chooseDatas;
    //选中模式
    private int chooseMode = CHOOSE_MODE_OF_SINGLE;

    /**
     * The context and list go to HBaseAdapter, and the mContext and mList used below are inherited
     * from it.
     */
    public VisitFeedBackGdAdapter(Context mContext, ArrayList<FeedbackBean> mList){
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so both its icon and its text are set again below rather than
        // assumed blank.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, null);
        }
        FeedbackBean feedbackBean = getItem(position);

        TextView tv_status_lable = ViewHolder.get(convertView, R.id.tv_status_lable);
        TextView tv_status_content = ViewHolder.get(convertView, R.id.tv_status_content);

        // The item whose id equals chooseID gets the blue chosen icon and every other item gets
        // the grey one, so setting a new id moves the mark.
        if(chooseMode == CHOOSE_MODE_OF_SINGLE){
            if(feedbackBean.getiFeedBackID() == chooseID){
                IconfontUtil.setIcon(mContext, tv_status_lable, "#057afb", new Icon[]{FangjiaAssistantIcon.CHOOSE_IC});
            }else {
                IconfontUtil.setIcon(mContext, tv_status_lable, "#878787", new Icon[]{FangjiaAssistantIcon.UN_CHOOSE_IC});
            }
        }else {
            // Rows whose id has no entry in chooseDatas show the unchosen icon, so a recycled row
            // does not keep the previous item's icon.
            if(chooseDatas.containsKey(feedbackBean.getiFeedBackID())){
                // The flag is this id's toggled state, and it is true after an odd number of
                // toggles.
                if(chooseDatas.get(feedbackBean.getiFeedBackID())){
                    IconfontUtil.setIcon(mContext, tv_status_lable, "#057afb", new Icon[]{FangjiaAssistantIcon.CHOOSE_IC});
                }else {
                    IconfontUtil.setIcon(mContext, tv_status_lable, "#878787", new Icon[]{FangjiaAssistantIcon.UN_CHOOSE_IC});
                }
            }else {
                IconfontUtil.setIcon(mContext, tv_status_lable, "#878787", new Icon[]{FangjiaAssistantIcon.UN_CHOOSE_IC});
            }
        }

        tv_status_content.setText(feedbackBean.getsFeedBackDes());

        return convertView;
    }

    /**
     * 设置选中id
     */
    public void setChooseID(int chooseID) {
        // In single mode the new id replaces the old one. In multi mode the id's flag is flipped,
        // so calling with 5 twice turns it false, true, false.
        if(chooseMode == CHOOSE_MODE_OF_SINGLE){
            this.chooseID = chooseID;
        }else {
            if(!chooseDatas.containsKey(chooseID)){
                // An id absent from the map changes nothing and skips the redraw.
                return;
            }
            chooseDatas.put(chooseID, !chooseDatas.get(chooseID));
        }
        notifyDataSetChanged();
    }

    /**
     * 设置多选选中id
     */
    public void setChooseIDs(ArrayList<Integer> idList){
        // Only multi mode acts on the list; in single mode the call just redraws.
        if(chooseMode == CHOOSE_MODE_OF_MUTIL){
            if(null != idList && idList.size() > 0 && !idList.isEmpty()){
                for(int i=0; i<idList.size(); i++){
                    int dataID = idList.get(i);
                    if(!chooseDatas.containsKey(dataID)){
                        // An unknown id ends the whole call, so ids before it stay flipped and no
                        // redraw follows.
                        return;
                    }
                    // Each listed id is flipped, not set: [3, 7] with flags false and true leaves
                    // them true and false.
                    chooseDatas.put(dataID, !chooseDatas.get(dataID));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中模式
     */
    public void setChooseMode(int chooseMode) {
        // No redraw happens here, so the caller refreshes if rows are already shown.
        this.chooseMode = chooseMode;

        if(chooseMode == CHOOSE_MODE_OF_MUTIL){
            // Each switch to multi builds a fresh map with every current id false, which clears
            // earlier picks, and items sharing an id share one flag. Switching back to single
            // leaves the map and chooseID as they were.
            chooseDatas = new HashMap<>();
            for(int i=0; i<mList.size(); i++){
                chooseDatas.put(mList.get(i).getiFeedBackID(), false);
            }
        }
    }

    /**
     * 获取选中的ids
     */
    public String getChooseIDs(){
        // Ids are joined with commas in mList order. For example, true flags for 3 and 7 give
        // "3,7". The result is empty if chooseDatas was never built. Ids with no entry, added
        // after the mode was set, count as not chosen.
        StringBuffer ids = new StringBuffer();

        if(null != chooseDatas){
            for(int i=0; i<mList.size(); i++){
                if(Boolean.TRUE.equals(chooseDatas.get(mList.get(i).getiFeedBackID()))){
                    // The buffer is empty only before the first chosen id, so only that id goes in
                    // without a leading comma.
                    if(TextUtils.isEmpty(ids.toString())){
                        ids.append(String.valueOf(mList.get(i).getiFeedBackID()));
                    }else {
                        ids.append(",");
                        ids.append(String.valueOf(mList.get(i).getiFeedBackID()));
                    }
                }
            }
        }
        return ids.toString();
    }
}
