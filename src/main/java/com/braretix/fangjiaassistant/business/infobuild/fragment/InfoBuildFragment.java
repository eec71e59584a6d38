/*
 * Shows a paged list of work items for one building, with a list header for the building name and
 * a top area showing the bound analyst and a blurred cover image. The base list fragment drives
 * loading: getApiEntity requests a page, getTotalNum and getDataList read the response, and
 * getAdapter renders the items. The listener registered in initFragment calls updateViewAfterApi
 * to fill in the analyst name, avatar and cover. The location-report and picture-upload entries
 * are shown only to users whose child role is ANALYST. An EventBus subscription reloads the list
 * when a matching refresh event arrives.
 */
package com.braretix.fangjiaassistant.business.infobuild.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.IUpdateView;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity;
import com.braretix.fangjiaassistant.business.infobuild.ReportBuildingLocationActivity_;
import com.braretix.fangjiaassistant.business.infobuild.adapter.InfoBuildListAdapter;
import com.braretix.fangjiaassistant.business.uploadfile.UploadFileActivity_;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.ListInfoBuildEntity;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.helper.ImageLoader.depend.Callback;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.blurry.Blurry;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_info_build)
public class InfoBuildFragment extends BaseApiDataListFragment<InfoBuildItem> {
    /**
     * Cover URL already handed to the image loader; once set, setOnUrlLoaded ignores every later
     * URL, so the cover is loaded and blurred only once.
     */
    private String mBuildingUrl;


    @ViewById(R.id.tv_icon_location)
    TextView mTvIconLocation;


    @ViewById(R.id.image_bg)
    ImageView flHeadImage;
    @ViewById(R.id.analyst_ic)
    CircleImageView mIvImgUser;

    @ViewById(R.id.tv_name_title)
    TextView mTvNameTitle;

    @ViewById(R.id.tv_icon_upload)
    TextView mTvIconUpload;
    @ViewById(R.id.ll_add_info)
    LinearLayout mLlAddInfo;

    /**
     * Label in the list header, found inside the separately inflated header view rather than bound
     * by id.
     */
    private TextView mTvLpName;

    /**
     * Package-private so that the subclass's click listeners can call it; it passes the current
     * building id and name on.
     */
    @Click(R.id.rl_building_location)
    void upLoadBuildingLocation() {
        ReportBuildingLocationActivity_.intent(mContext).BuildingID(mBuildingID).BuildingName(mBuildingName).start();
    }

    @Click(R.id.rl_upload_pic)
    void upLoadBuildingPic() {
        UploadFileActivity_.intent(mContext).lpID(mBuildingID).lpName(mBuildingName).start();
    }


    //******生命周期区********//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so refresh events are received for the
        // fragment's whole lifetime, not only while its view exists; the matching unregister lets
        // the bus drop its reference.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted RefreashEvent, matching on the method name and parameter
     * type; only events whose type is 2 trigger a reload.
     */
    public void onEvent(RefreashEvent event) {
        if (event.getType() == 2) {
            quickAutoRefreash();
        }
    }

    @AfterViews
    void initFragment() {
        // The header is added and the update listener is registered before init() runs, so both
        // are in place by the time init() is called.
        initParam();
        initAddInfobuildiEntrance();
        initHeadView();
        initIconTextView();
        updaterViewAfterApiSuccess();
        init();
    }

    private void initHeadView() {
        // Inflated with a null parent; if mBuildingName is null, String.format writes the literal
        // text null before the suffix.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_head, null);
        mTvLpName = (TextView) headView.findViewById(R.id.lp_name);
        mTvLpName.setText(String.format("%s工作动态", mBuildingName));
        // Header views sit ahead of the adapter items, so list positions are offset by one.
        mLvContent.addHeaderView(headView);
    }


    private void initAddInfobuildiEntrance() {
        // GONE removes the entry area from the layout entirely for non-analysts, including when
        // userInfo is null.
        mLlAddInfo.setVisibility(isBusinessAnalyst() ? View.VISIBLE : View.GONE);
    }

    private void updaterViewAfterApiSuccess() {
        setUpdateViewListener(new IUpdateView() {
            @Override
            public void updateViewAfterGetApiData() {
                updateViewAfterApi();
            }
        });
    }


    private boolean isBusinessAnalyst() {
        return (userInfo != null && UserChildRole.ANALYST.roleType() == userInfo.getiChildRole());
    }

    @UiThread
    void updateViewAfterApi() {
        // Requires mEntity to be a ListInfoBuildEntity with non-null data; there is no exception
        // guard here, unlike getTotalNum.
        String userName = ((ListInfoBuildEntity) mEntity).getData().getsUserName();
        String avatarImgUrl = ((ListInfoBuildEntity) mEntity).getData().getsAvatarImgUrl();
        // A null or empty name falls back to a fixed placeholder label instead of the
        // name-plus-role text.
        if (!TextUtils.isEmpty(userName)) {
            mTvNameTitle.setText(String.format("%s-%s", userName, "项目分析师"));
        } else {
            mTvNameTitle.setText("暂无绑定人员");
        }
        ImageLoader.getInstance(mContext).loadImage(mIvImgUser, avatarImgUrl, R.drawable.default_avatar);

        // The cover URL is taken only from a BuildingInfoDetailActivity host; under any other host
        // the cover is left as it is.
        if (mContext instanceof BuildingInfoDetailActivity) {
            String url = ((BuildingInfoDetailActivity) mContext).getUrl();
            setOnUrlLoaded(url);
        }
    }

    /**
     * Loads the cover at most once per fragment instance: empty URLs are skipped, and once
     * mBuildingUrl is set, any further URL, even a different one, is dropped.
     */
    public void setOnUrlLoaded(final String url) {
        DevUtil.v("dale", "start-->" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(mBuildingUrl)) {
            return;
        }
        // Recorded before the asynchronous load starts, so a second call made while the first is
        // still loading is already rejected.
        mBuildingUrl = url;
        ImageLoader.getInstance(mContext).loadImage(flHeadImage, url, R.drawable.default_big_cover, new Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Captures the loaded picture from flHeadImage, blurs it with radius 25 and
                // sampling 1 off the main thread, and writes the result back into the same view.
                Blurry.with(mContext).radius(25).sampling(1).async().capture(flHeadImage).into(flHeadImage);
            }

            @Override
            public void onError() {
            }
        });
    }


    private void initIconTextView() {
        IconfontUtil.setIcon(mContext, mTvIconUpload, FangjiaAssistantIcon.ICON_UPLOAD_PIC);
        IconfontUtil.setIcon(mContext, mTvIconLocation, FangjiaAssistantIcon.ICON_MAP_LOCATION);
    }

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无数据");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HBaseAdapter<InfoBuildItem> getAdapter() {
        return new InfoBuildListAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // pageIndex and PAGE_SIZE from the base class select the page; the building id and
        // userInfo go along with each request.
        return FangjiaAssistantApi.getInstance(mContext).getListInfoBulidData(mBuildingID, userInfo, pageIndex, PAGE_SIZE);
    }


    @Override
    protected int getTotalNum() {
        // Any failure, such as a null mEntity, an entity of another type or null data, yields a
        // total of 0 instead of an exception.
        try {
            return ((ListInfoBuildEntity) mEntity).getData().getiTotal();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected ArrayList getDataList() {
        // Uses the same guard as getTotalNum, but a failure returns null rather than an empty
        // list.
        try {
            return ((ListInfoBuildEntity) mEntity).getData().getList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
