/*
 * Lists every ReportBuildingRemarkInfo value in a popup. When one is tapped, its name goes to the
 * listener and the popup closes. The listener also hears when the popup shows and when it closes.
 * Showing through showAtLocation turns the mask layer off first.
 */
package com.braretix.fangjiaassistant.widget.infobuild;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.infobuild.adapter.ChooseRemarkInfoAdapter;
import com.braretix.fangjiaassistant.business.infobuild.data.ReportBuildingRemarkInfo;
import com.melbetor.library.widget.LayerMaskPopupWindow;

import java.util.ArrayList;

/**
 * 功能：调研必备信息备注信息选择
 */
public class PopupWindowRemarkInfo extends LayerMaskPopupWindow {

    private Context mContext;
    private View mRootView;
    private ListView mListView;
    private IChooseRemarkInfo
            mIChooseRemarkInfo;

    public PopupWindowRemarkInfo(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_remark_info_list, null);
        mListView = (ListView) mRootView.findViewById(R.id.choose_list_view);
        // The list is filled once, at construction. It is not rebuilt when the popup is shown
        // again.
        addRemarkInfoData(mListView);

        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);// 消失后重设透明度
                if (null != mIChooseRemarkInfo) {
                    mIChooseRemarkInfo.onDisMiss();
                }
            }
        });
        setContentView(mRootView);
    }

    private void addRemarkInfoData(ListView list) {
        ArrayList<ReportBuildingRemarkInfo> datas = new ArrayList<>();
        // Items appear in the enum's declaration order.
        for (ReportBuildingRemarkInfo info : ReportBuildingRemarkInfo.values()) {
            datas.add(info);
        }
        final ChooseRemarkInfoAdapter adapter = new ChooseRemarkInfoAdapter(mContext, datas);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is marked in the adapter before the name is read and sent.
                adapter.setChooseID(i);
                ReportBuildingRemarkInfo info = adapter.getItem(i);
                if (mIChooseRemarkInfo != null) {
                    mIChooseRemarkInfo.chooseRemarkInfo(info.getName());
                }
                // Unlike the listener call, dismiss runs even when no listener is set.
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Set before super.showAtLocation so that the flag is already off when the window is
        // displayed.
        setIsShowMaskLayer(false);
        super.showAtLocation(parent, gravity, x, y);
        // onShow fires only if the window is actually showing after the super call.
        if (isShowing() && mIChooseRemarkInfo != null) {
            mIChooseRemarkInfo.onShow();
        }
    }

    public interface IChooseRemarkInfo {
        void onShow();

        void onDisMiss();

        void chooseRemarkInfo(String info);
    }

    public void setIChooseRemarkInfo(IChooseRemarkInfo iChooseRemarkInfo) {
        this.mIChooseRemarkInfo = iChooseRemarkInfo;
    }

}
