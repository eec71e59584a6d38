/*
 * Builds a small map marker view that shows who did a piece of work, what they did and when. Each
 * constructor inflates item_map_work_dynamic_marker, adds it as a child and keeps its three text
 * views in fields. setMakerData then fills those views from a WorkDynamicMapDataItem and picks the
 * title and description text by the item's getiWorkType code.
 */
package com.braretix.fangjiaassistant.widget.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.map.WorkDynamicMapDataItem;

public class MapWorkDynamicMaker extends LinearLayout {
    private View mRootView = null;

    /**
     * 上下文
     */
    private Context mContext;

    private TextView mTvNameTitle;

    private TextView mTvDes;

    private TextView mTvTime;

    public MapWorkDynamicMaker(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors run initView, so the text view fields are set before setMakerData can be
     * called.
     */
    public MapWorkDynamicMaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    private void initView(Context context){
        mContext = context;
        mRootView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_map_work_dynamic_marker, null);

        mTvNameTitle = (TextView) mRootView.findViewById(R.id.tv_name_title);
        mTvDes = (TextView) mRootView.findViewById(R.id.tv_des);
        mTvTime = (TextView) mRootView.findViewById(R.id.tv_time);

        addView(mRootView);
    }

    /**
     * 设置数据
     */
    public void setMakerData(WorkDynamicMapDataItem dataItem){
        // A null item leaves the marker's text unchanged. A BUILDING_LOCATION item gets an analyst
        // title and a locate-building description, a VISIT_CUSTOMER item gets a sales title and a
        // first-visit description, and any other code sets only the time.
        if (dataItem != null){
            //项目分析师
            if (MapWorkDynamicDataType.BUILDING_LOCATION.getCode() ==
                    dataItem.getiWorkType()){
                String name = dataItem.getsUserName();
                // Names longer than six characters keep their first six characters plus "...". A
                // seven-character name shows six characters and "...", and a six-character name
                // shows in full.
                if (name.length() > 6){
                    name = name.substring(0,6) + "...";
                }

                // For example, the name ABCDEFGH becomes ABCDEF...-项目分析师.
                setNameTitle(String.format("%s-%s",
                        name, "项目分析师"));
                setDes(String.format("定位%s", dataItem.getsBuildingName()));
            }
            //销售
            if (MapWorkDynamicDataType.VISIT_CUSTOMER.getCode() ==
                    dataItem.getiWorkType()){
                String name = dataItem.getsUserName();
                // Uses the same six-character cut-off as the analyst branch.
                if (name.length() > 6){
                    name = name.substring(0,6) + "...";
                }

                setNameTitle(String.format("%s-%s",
                        name, "销售人员"));
                setDes("初次拜访客户");
            }
            // The creation time is set for every non-null item, whatever its work type.
            setTime(dataItem.getsCreateTime());
        }
    }

    /**
     * 设置姓名标题
     * @param str
     */
    private void setNameTitle(String str){
        // findViewById returns null when the inflated layout lacks the id, so each setter checks
        // its field before writing.
        if (mTvNameTitle != null){
            mTvNameTitle.setText(str);
        }
    }

    /**
     * 设置内容描述
     * @param str
     */
    private void setDes(String str){
        if (mTvDes != null) {
            mTvDes.setText(str);
        }
    }

    /**
     * 设置时间
     */
    private void setTime(String str){
        if (mTvTime != null) {
            mTvTime.setText(str);
        }
    }
}
