package com.braretix.fangjiaassistant.util.iconfont;

import com.braretix.fangjiaassistant.R;
import com.melbetor.library.util.iconfont.depend.Icon;
import com.melbetor.library.util.iconfont.depend.TypefaceManager;

/**
 * 功能：房价助手icon
 */
public enum FangjiaAssistantIcon implements Icon {
    ARROW_BACK('\ue602'),//箭头-返回
    ARROW_NEXT('\ue608'),//>按钮（跳转下一页面）
    ARROW_DOWN('\ue605'),//下箭头(下拉选择触发点）
    ARROW_UP('\ue606'),//向上的箭头
    ACCOUNT_IC('\ue600'),//帐号图标
    PWD_IC('\ue601'),//密码图标
    ICON_SEARCH('\ue604'),//搜索图标（放大镜）
    ICON_MAP_LOCATION('\ue60c'),//地图图标
    ICON_SWITCH_ROLE('\ue610'),//切换角色图标
    ICON_UPLOAD_PIC('\ue611'),//上传图片小图标
    ICON_APP_SETTING('\ue612'),//app设置图标

    ICON_MSG_NOTIFICATION('\ue613'),//消息通知（小铃铛）
    ICON_EVALUATION_ARTICLE('\ue61c'),//评测报告发布（红色飞机）
    ICON_MORE_FILTER('\ue61d'),//更多图标（灰色三角形））
    ICON_LOCATION_TAG('\ue618'),//标记位置-蓝色定位
    ICON_MODIFY_PSW('\ue60f'),//个人中心-修改密码
    PROJ_TAB_IC('\ue617'),//项目TAB
    PROJ_TAB_N_IC('\ue616'),//项目nTAB

    WORK_FLOW_TAB_IC('\ue60e'),//工作流TAB
    WORK_FLOW_N_TAB_IC('\ue60d'),//工作流nTAB
    DATA_REPORTS_TAB_IC('\ue60a'),//数据报表IC
    DATA_REPORTS_N_TAB_IC('\ue609'),//数据报表nTAB

    MY_TAB_IC('\ue615'),//个人中心TAB
    ADD_IC('\ue619'),//添加按钮
    EDIT_IC('\ue60b'),//编辑图标
    CHOOSE_IC('\ue620'),//选择图标
    UN_CHOOSE_IC('\ue61a'),//没选择IC
    CHAGE_ROLE_IC('\ue607'),//切换角色IC
    SEARCH_IC('\ue604'),//搜索图标
    DEL_IC('\ue603'),//删除IC
    CRY_IC('\ue621'),//难过的IC
    MY_N_TAB_IC('\ue614');//个人中心nTAB

    /**
     * icon utf值，用于生成icon
     */
    private final int mIconUtfValue;

    /**
     * 构造函数
     *
     * @param iconUtfValue icon utf值
     */
    FangjiaAssistantIcon(int iconUtfValue) {
        this.mIconUtfValue = iconUtfValue;
    }

    /**
     * 获取Typeface，这里固定为R.raw.fjzs字体
     *
     * @return typeface
     */
    @Override
    public TypefaceManager.IconicTypeface getIconicTypeface() {
        return TypefaceManager.IconicTypeface.getInstance(R.raw.fjzs);
    }

    /**
     * 获取IconUtf值
     *
     * @return IconUtf值
     */
    @Override
    public int getIconUtfValue() {
        return mIconUtfValue;
    }

}
