/*
 * Shows a building's sale-progress records as a paged list below a header that holds the building
 * name, the bound sales adviser and a blurred cover image. BaseApiDataListFragment does the paging
 * and refreshing, and this class supplies its data through getApiEntity, getTotalNum, getDataList
 * and getAdapter. After each successful load, the IUpdateView hook calls updateViewAfterApi, which
 * fills the header from the same SaleProgressEntity held in mEntity. Tapping a row opens a
 * read-only detail screen chosen by that row's data type, and the edit entry opens the update
 * screen; only the sales role sees that entry. A RefreashEvent of type 1 posted on EventBus
 * triggers a quick refresh.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.IUpdateView;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateComConfirmActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateContractExchangeActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateProjMapActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateProjectPaymentActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateSaleProgressActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateVisitCustomerActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.SaleProgressListAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.helper.ImageLoader.depend.Callback;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.blurry.Blurry;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;
import com.melbetor.library.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_sale_progress)
public class SaleProgressFragment extends BaseApiDataListFragment<SaleProgressItem> {

    /**
     * Cover URL that has already been loaded; once it is set, setOnUrlLoaded ignores any further
     * URL.
     */
    private String mBuildingUrl;
    /**
     * Building-name label that lives inside the list header view rather than the fragment layout.
     */
    private TextView mTvLpName;

    @ViewById(R.id.tv_name_title)
    TextView mTvNameTitle;

    @ViewById(R.id.analyst_ic)
    CircleImageView mIvImgUser;

    /**
     * Edit entry whose visibility UpdateUserRole sets from the user's role.
     */
    @ViewById(R.id.update_status)
    View linUpdateStatus;

    @ViewById(R.id.tv_icon_udpate)
    TextView tvUpdateStatusIC;

    @ViewById(R.id.image_bg)
    ImageView flHeadImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives RefreashEvent for the
        // whole lifetime of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to this method by its name and parameter type; only type 1
     * refreshes the list, and every other type is ignored.
     */
    public void onEvent(RefreashEvent event) {
        if (event.getType() == 1)
            quickAutoRefreash();
    }

    @AfterViews
    void initUi() {
        // Runs before the header is built, because the header reads mBuildingName.
        initParam();

        initHeadView();

        //获取用户状态
        UpdateUserRole();

        IconfontUtil.setIcon(mContext, tvUpdateStatusIC, new Icon[]{FangjiaAssistantIcon.EDIT_IC});

        init();

        // Registered during view setup so that the header is filled after each successful load.
        updaterViewAfterApiSuccess();

        setListViewItemListener();
    }

    private void initHeadView() {
        // Inflated without a parent; addHeaderView makes it list position 0, which is why the item
        // click handler subtracts one.
        View head = LayoutInflater.from(mContext).inflate(R.layout.layout_list_head, null);

        mTvLpName = (TextView) head.findViewById(R.id.lp_name);

        mTvLpName.setText(mBuildingName);

        mLvContent.addHeaderView(head);
    }

    //根据角色判断现实
    private void UpdateUserRole() {
        //销售
        if (userInfo.getiChildRole() == UserChildRole.SALE_MAN.roleType()) {
            // Only the sales role sees the edit entry; for every other role it is set to GONE, so
            // it takes no layout space either.
            linUpdateStatus.setVisibility(View.VISIBLE);
        } else {
            linUpdateStatus.setVisibility(View.GONE);
        }
    }

    @Click(R.id.update_status)
    void onClickUpdateStatus() {
        // If rows are loaded, the first adapter item is passed so the update screen starts from
        // it; if there are no rows, or the first item is null, the screen opens with only the
        // building name and ID.
        if (mAdapter != null && mAdapter.mList != null && mAdapter.mList.size() > 0) {

            SaleProgressItem saleProgressItem = mAdapter.getItem(0);
            if (saleProgressItem != null) {
                UpdateSaleProgressActivity_.intent(mContext)
                        .saleProgressItem(saleProgressItem)
                        .lpNameValue(mBuildingName)
                        .mBuildingID(mBuildingID)
                        .start();
                return;
            }
        }
        UpdateSaleProgressActivity_.intent(mContext)
                .lpNameValue(mBuildingName)
                .mBuildingID(mBuildingID)
                .start();
    }

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, new Icon[]{FangjiaAssistantIcon.CRY_IC});
        mEmptyText.setText("暂无数据");
    }

    protected void updaterViewAfterApiSuccess() {
        // The base list fragment calls this hook after API data arrives; it forwards to
        // updateViewAfterApi, which is dispatched onto the UI thread.
        setUpdateViewListener(new IUpdateView() {
            @Override
            public void updateViewAfterGetApiData() {
                updateViewAfterApi();
            }
        });
    }

    @UiThread
    void updateViewAfterApi() {

        // Assumes mEntity holds the SaleProgressEntity produced from getApiEntity; any other type
        // throws ClassCastException here and in getTotalNum and getDataList.
        String str_name_title = ((SaleProgressEntity) mEntity).getData().getsUserName();
        String str_avatar_img = ((SaleProgressEntity) mEntity).getData().getsHeadImg();

        if (!TextUtils.isEmpty(str_name_title)) {
            // A name N is shown as "N-销售顾问"; an empty or null name shows the no-bound-person text
            // instead.
            mTvNameTitle.setText(String.format("%s-%s", str_name_title, "销售顾问"));
        } else {
            mTvNameTitle.setText("暂无绑定人员");
        }

        // When there is no avatar URL, the image view is left unchanged.
        if (!TextUtils.isEmpty(str_avatar_img)) {
            ImageLoader.getInstance(mContext).loadImage(mIvImgUser, str_avatar_img, R.drawable.default_avatar);
        }

        // The cover URL is taken from the hosting activity only when that activity is a
        // BuildingInfoDetailActivity; any other host shows no cover.
        if (mContext instanceof BuildingInfoDetailActivity) {
            String url = ((BuildingInfoDetailActivity) mContext).getUrl();
            setOnUrlLoaded(url);
        }
    }

    public void setOnUrlLoaded(String url) {

        DevUtil.v("devlog", "start-->" + url);

        // Loads at most once: an empty URL is ignored, and once mBuildingUrl is set every later
        // call returns early. For example, calls with "a" and then "b" load only "a".
        if (TextUtils.isEmpty(url) || !TextUtils.isEmpty(mBuildingUrl)) {
            return;
        }

        // Set before the load starts, so even a failed load blocks any later URL.
        mBuildingUrl = url;

        ImageLoader.getInstance(mContext).loadImage(flHeadImage, url, R.drawable.default_big_cover, new Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Once the bitmap is in place, the view is captured and a blurred copy is written
                // back into the same view asynchronously.
                Blurry.with(mContext)
                        .radius(25)
                        .sampling(1)
                        .async()
                        .capture(flHeadImage)
                        .into(flHeadImage);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void initData() {
        initParam();
    }

    @Override
    protected HBaseAdapter<SaleProgressItem> getAdapter() {
        return new SaleProgressListAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Requests page pageIndex of PAGE_SIZE rows for this building and user; the getters below
        // read the result back from mEntity as a SaleProgressEntity.
        return FangjiaAssistantApi.getInstance(mContext).getSaleProgressData(mBuildingID, userInfo, pageIndex, PAGE_SIZE);
    }

    @Override
    protected int getTotalNum() {
        // Returns the total reported in the response, not the size of the current page.
        return ((SaleProgressEntity) mEntity).getData().getiTotal();
    }

    @Override
    protected ArrayList getDataList() {
        return ((SaleProgressEntity) mEntity).getData().getList();
    }

    private void setListViewItemListener() {
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header, so rows are offset by one; for example, tapping
                // position 3 opens adapter item 2.
                if (position != 0) {
                    SaleProgressItem item = mAdapter.getItem(position - 1);

                    int type = item.getiDataType();
                    //动态ID
                    int saleProgressID = item.getiSaleProgressID();

                    //1、项目地图选点
                    if (SaleProgressType.PROJ_MAP.getCode() == type) {
                        // Each detail screen below opens read-only, with canModify or
                        // Modifiability set to false, for the tapped record's ID; a type that
                        // matches no branch does nothing.
                        UpdateProjMapActivity_.intent(mContext)
                                .buildingID(mBuildingID)
                                .canModify(false)
                                .iSaleProgressID(saleProgressID)
                                .start();
                    }
                    //2、客户带看信息
                    else if (SaleProgressType.VISTIT_CTR.getCode() == type) {
                        UpdateVisitCustomerActivity_.intent(mContext)
                                .BuildingID(mBuildingID)
                                .SaleProgressID(saleProgressID)
                                .Modifiability(false).start();
                    }
                    //3、商机确认信息
                    else if (SaleProgressType.OPPOR_CONFIRM.getCode() == type) {
                        UpdateComConfirmActivity_.intent(mContext)
                                .BuildingID(mBuildingID)
                                .iSaleProgressID(saleProgressID)
                                .canModify(false).start();
                    }
                    //4、合同流转状态
                    else if (SaleProgressType.CONTRACT_FLOW.getCode() == type) {
                        // The contract-flow and payment screens take only the record ID, not the
                        // building ID.
                        UpdateContractExchangeActivity_.intent(mContext)
                                .SaleProgressID(saleProgressID)
                                .Modifiability(false).start();
                    }
                    //5、项目经理走动信息
                    else if (SaleProgressType.PROJ_EXCUTE.getCode() == type) {

                    }
                    //6、项目回款情况
                    else if (SaleProgressType.PROJ_MONEY.getCode() == type) {
                        UpdateProjectPaymentActivity_.intent(mContext)
                                .SaleProgressID(saleProgressID)
                                .Modifiability(false).start();
                    }
                }
            }
        });
    }
}
