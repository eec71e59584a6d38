/*
 * Shows a summary screen for one building: a cover image, counts, evaluation scores, address,
 * project status, activity text and a horizontal list of house types. init() reads BUILDING_ID
 * from the arguments and, for a positive ID, getBuildingInfo fetches a BuildingDetailBean off the
 * UI thread. It then passes the bean to updateUI, whose four update methods fill each section. The
 * loaded bean is kept in detailBean so click handling can check it later. A gesture detector on
 * the scroll view lets a left swipe over the cover open the album, just as a tap on the cover
 * does.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.base.BaseTouchWebViewActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.album.AlbumForHouseActivity;
import com.braretix.fangjiaassistant.business.buildingdetail.EvaluateArticleActitivity_;
import com.braretix.fangjiaassistant.business.buildingdetail.OpenInfoActivity_;
import com.braretix.fangjiaassistant.business.buildingdetail.adapter.HouseTypeAdapter;
import com.braretix.fangjiaassistant.business.buildingdetail.adapter.PrjStatusGdAdapter;
import com.braretix.fangjiaassistant.business.evaluation.EvaluateDetailActivity_;
import com.braretix.fangjiaassistant.business.idealvip.IdealVipActivity_;
import com.braretix.fangjiaassistant.business.telrecords.TelRecordsActivity_;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.widget.GridViewInScrollView;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDesBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDetailBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDtEntity;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.HouseTypeBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.HouseTypeItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.horizonlistview.AdapterView;
import com.melbetor.library.widget.horizonlistview.HListView;
import com.melbetor.library.widget.observablescrollview.ObservableScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_proj_brief)
public class ProjBriefFagment extends BaseProjectFragment implements GestureDetector.OnGestureListener {

    /**
     * Scroll view that receives the gesture detector in initImageCover, so flings on the cover
     * reach onFling.
     */
    @ViewById(R.id.observable_scrollView)
    ObservableScrollView mObservableScrollView;

    @ViewById
    ImageView flHeadImage;//头部背景基
    @ViewById
    View lpShadow;//阴影

    @ViewById
    TextView tvBuildName;//楼盘具体标签
    @ViewById
    TextView tvImagesNum;//相册数量标签
    //基本信息
    @ViewById(R.id.tv_address)
    TextView mTvAddress;
    /**
     * Filled with the open-info count as "N条开盘信息" in updatePrjBrief.
     */
    @ViewById(R.id.tv_open_info_total)
    TextView mTvOpenInfoTotal;
    //户型
    @ViewById
    LinearLayout linHouseTypeWrap;//户型的整个布局

    /**
     * Horizontal list of house types; its adapter and item-click listener are replaced on every
     * updateHouseType call that has items.
     */
    @ViewById(R.id.hl_house_type_list)
    HListView hListView;//户型的列表
    @ViewById
    TextView tvHouseTypeNum;//户型的数量标题
    //评测报告
    @ViewById
    TextView tvEvaluateReportsLable;//评测报告标签
    @ViewById
    TextView tvEvaluateReportsMark;//评测报告评分
    @ViewById
    TextView tvEvaluateReportsContent;//评测报告进度
    //现场文章
    @ViewById
    TextView tvEvaluateArticleLable;//现场文章标签
    @ViewById
    TextView tvEvaluateArticleContent;//现场文章数量
    //楼盘动态
    @ViewById(R.id.tv_activites_wrap)
    LinearLayout tvActivitiesWrap;//楼盘动态布局
    @ViewById(R.id.tv_activites_content)
    TextView tvActivitiesContent;//楼盘动态内容
    //电话记录
    @ViewById
    TextView tvTelRecordsLable;//电话记录标签
    @ViewById
    TextView tvTelRecordsContent;//电话记录内容
    //意向VIP
    @ViewById
    TextView tvVipLable;//意向VIP标签
    @ViewById
    TextView tvVipContent;//意向VIP内容
    //价格
    @ViewById
    TextView tvPriceLable;//价格标签

    /**
     * Stays 0 when the fragment has no arguments and is -1 when the key is absent; only a positive
     * value triggers a load or opens the album.
     */
    private int buildingID;

    /**
     * Grid of project status entries; it only gets an adapter when the status list is non-empty.
     */
    @ViewById(R.id.gd_prj_status) GridViewInScrollView GdInScrollView;//项目状态信息栅格
    PrjStatusGdAdapter mPrjStatusGdAdapter;
    //detector
    private GestureDetector detector;
    /**
     * Last bean loaded by getBuildingInfo; stays null until a non-null bean arrives, which onClick
     * checks before opening the evaluation report.
     */
    private BuildingDetailBean detailBean;
    private HouseTypeAdapter mHouseTypeAdapter;

    /**
     * Sizes the labels and the cover before anything loads, so the layout is fixed before data
     * arrives.
     */
    @AfterViews
    void init() {
        initParam();
        initImageCover();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key yields -1, so only a bundle carrying a positive ID starts the network
            // load.
            buildingID = bundle.getInt(DataKey.BUILDING_ID, -1);
            if (buildingID > 0) {
                getBuildingInfo(buildingID);
            }
        }
    }

    /**
     * One handler serves five clickable rows, told apart by view ID; each target screen gets the
     * same buildingID.
     */
    @Click({R.id.lin_evaluate_reports_wrap,
            R.id.lin_evaluate_article_wrap,
            R.id.lin_tel_records_wrap,
            R.id.lin_vip_num_wrap,
            R.id.lin_open_info,})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_evaluate_reports_wrap:
                // The report opens only when data has loaded and its evaluation ID is positive;
                // before loading, or with ID 0, a toast shows instead.
                if (null == detailBean || detailBean.getEvaluate() == null || detailBean.getEvaluate().getiEvaluationID() <= 0) {
                    mContext.libShowToast("暂无评测报告");
                } else {
                    EvaluateDetailActivity_.intent(mContext)
                            .BuildingID(buildingID)
                            .start();
                }
                break;
            case R.id.lin_evaluate_article_wrap:
                //跳转现场文章界面
                EvaluateArticleActitivity_.intent(this).iBuidingID(buildingID).start();
                break;
            case R.id.lin_tel_records_wrap:
                //跳转电话记录
                TelRecordsActivity_.intent(mContext).iBuildingID(buildingID).start();
                break;
            case R.id.lin_vip_num_wrap:
                //跳转意向VIP列表
                IdealVipActivity_.intent(mContext).iBuildingID(buildingID).start();
                break;
            case R.id.lin_open_info:
                //跳转开盘信息
                OpenInfoActivity_.intent(mContext).iBuildingID(buildingID).start();
                break;
            default:

                break;
        }
    }

    /**
     * Measures the VIP label and gives its width to four other labels so the left column lines up;
     * it needs the views already bound.
     */
    private void initParam() {
        UIUtil.measureView(tvVipLable);
        int labelWidth = tvVipLable.getMeasuredWidth();
        tvEvaluateReportsLable.setWidth(labelWidth);
        tvEvaluateArticleLable.setWidth(labelWidth);
        tvTelRecordsLable.setWidth(labelWidth);
        tvPriceLable.setWidth(labelWidth);
    }

    /**
     * Runs on a background thread under the ID "get_building_info"; the loading progress is shown
     * first and closed after, whether or not data arrived.
     */
    @Background(id = "get_building_info")
    void getBuildingInfo(int buildingId) {
        mContext.libShowLoadingProgress();
        BuildingDtEntity entity = FangjiaAssistantApi.getInstance(mContext).getProjBriefData(buildingId, userInfo);
        // Only a response accepted by commonDealWithNetData is read; otherwise the screen keeps
        // whatever it showed before.
        if (mContext.commonDealWithNetData(entity)) {
            BuildingDetailBean detailBean = entity.getData();
            if (null != detailBean) {
                // Stored before updateUI so onClick sees the same bean the screen shows.
                this.detailBean = detailBean;
                updateUI(detailBean);
            }
        }
        mContext.libCloseLoadingProgress();
    }


    /**
     * With REUSE propagation, a call already on the UI thread runs at once; from getBuildingInfo's
     * background thread it is posted to the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUI(BuildingDetailBean buildingDetailBean) {
        updateHeadCover(buildingDetailBean);
        updatePrjBrief(buildingDetailBean);
        updatePrjStatus(buildingDetailBean);
        updateHouseType(buildingDetailBean);
    }

    /**
     * Shows the house-type section only for a non-empty list; a null bean or an empty list falls
     * through and hides it.
     */
    private void updateHouseType(BuildingDetailBean buildingDetailBean) {
        HouseTypeBean mHouseTypeBean = buildingDetailBean.getHouseType();
        if (null != mHouseTypeBean) {
            final ArrayList<HouseTypeItem> mHouseTypeItems = mHouseTypeBean.getList();
            if (null != mHouseTypeItems && mHouseTypeItems.size() > 0) {
                linHouseTypeWrap.setVisibility(View.VISIBLE);
                mHouseTypeAdapter = new HouseTypeAdapter(mHouseTypeItems, mContext, 2.8f);
                hListView.setAdapter(mHouseTypeAdapter);
                // single choice mode
                hListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                hListView.setSelector(getResources().getDrawable(R.drawable.lib_transparent));
                hListView.setDividerWidth(UIUtil.dip2px(mContext, 10));
                hListView.setFadingEdgeLength(0);
                // For example, three items give the title "户型(3种)".
                tvHouseTypeNum.setText(String.format("户型(%d种)", mHouseTypeItems.size()));
                hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position indexes the same list handed to the adapter, captured as final
                        // so the listener keeps it after this method returns.
                        HouseTypeItem bean = mHouseTypeItems.get(position);
                        if (null != bean) {
                            mContext.libStartActivity(BaseTouchWebViewActivity.class,
                                    new String[]{
                                            "ACTIVITY_EXTRA_KEY_URL", "ACTIVITY_EXTRA_KEY_TITLE"},
                                    new String[]{
                                            bean.getsJumpUrl(), "户型详情"});
                        }
                    }
                });
                // Returning here skips the hiding step below, which is reached only when there is
                // nothing to show.
                return;
            }
        }
        linHouseTypeWrap.setVisibility(View.GONE);
    }

    private void updatePrjStatus(BuildingDetailBean buildingDetailBean) {
        //项目状态信息
        ArrayList<BuildingDesBean> mDesBeanArrayList = buildingDetailBean.getaProjDes();
        // A null or empty list leaves the grid's current adapter as it is.
        if (null != mDesBeanArrayList && mDesBeanArrayList.size() > 0) {
            mPrjStatusGdAdapter = new PrjStatusGdAdapter(mContext, mDesBeanArrayList);
            GdInScrollView.setAdapter(mPrjStatusGdAdapter);
        }
        //楼盘动态
        String activitiesDes = buildingDetailBean.getsActivities();
        // Empty or null activity text removes the whole activity block with GONE, so it takes no
        // space.
        if (TextUtils.isEmpty(activitiesDes)) {
            tvActivitiesWrap.setVisibility(View.GONE);
        } else {
            tvActivitiesWrap.setVisibility(View.VISIBLE);
            tvActivitiesContent.setText(activitiesDes);
        }
    }

    /**
     * Fills the evaluation, phone record, VIP and address rows; missing strings become "" so no
     * "null" text appears in those rows.
     */
    private void updatePrjBrief(BuildingDetailBean buildingDetailBean) {
        //评测报告
        EvaluateBean evaluate = buildingDetailBean.getEvaluate();
        if (null != evaluate) {
            String sProgress = evaluate.getsCompleteProgressDes();
            tvEvaluateReportsContent.setText(TextUtils.isEmpty(sProgress) ? "" : sProgress);
            String strMark = evaluate.getsMarkOfReport();
            float fMark = 0;
            // An absent or unparseable mark stays 0. A mark that parses to 0 also shows "暂无评分".
            try {
                fMark = TextUtils.isEmpty(strMark) ? 0 : Float.parseFloat(strMark);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, "8.5" shows as a red 8.5 followed by a grey 分; "0", "" or "abc" all
            // show 暂无评分.
            if (fMark != 0) {
                String strMarkAll = String.format("<font color=#FF3229>%s</font><font color=#333333>分</font>", strMark);
                tvEvaluateReportsMark.setText(Html.fromHtml(strMarkAll));
            } else {
                tvEvaluateReportsMark.setText("暂无评分");
            }
            String sNumOfArticle = evaluate.getsNumOfEvaluateArticle();
            tvEvaluateArticleContent.setText(TextUtils.isEmpty(sNumOfArticle) ? "" : sNumOfArticle);
        }
        //电话记录
        String sTelRecords = buildingDetailBean.getsTelRecordsDes();
        tvTelRecordsContent.setText(TextUtils.isEmpty(sTelRecords) ? "" : sTelRecords);
        //意向VIP
        String sVipNum = buildingDetailBean.getsTotalIdealVip();
        tvVipContent.setText(TextUtils.isEmpty(sVipNum) ? "" : sVipNum);
        //地址
        mTvAddress.setText(String.format("%s %s", buildingDetailBean.getsRegion(), buildingDetailBean.getsAddress()));
        // The count is an int, so zero still shows as "0条开盘信息".
        mTvOpenInfoTotal.setText(String.format("%d条开盘信息", buildingDetailBean.getiOpenInfoTotalNum()));
    }


    /**
     * Loads the cover image, building name and album count into the header.
     */
    private void updateHeadCover(BuildingDetailBean buildingDetailBean) {

        // The cover URL is posted to the default EventBus only when present, as a RefreashEvent
        // tagged 4, for subscribers elsewhere in the app.
        if (!TextUtils.isEmpty(buildingDetailBean.getsCoverUrl())) {
            EventBus.getDefault().post(new RefreashEvent(4, buildingDetailBean.getsCoverUrl()));
        }

        // The image load runs even with an empty URL, with default_big_cover passed in as the
        // fallback drawable.
        ImageLoader.getInstance(mContext).loadImage(flHeadImage, buildingDetailBean.getsCoverUrl(),R.drawable.default_big_cover);
        //楼盘具体标签
        String sBuildingName = buildingDetailBean.getsBuildName();
        tvBuildName.setText(TextUtils.isEmpty(sBuildingName) ? "" : sBuildingName);
        //相册数量标签
        int picCount = buildingDetailBean.getiAlbumTotalNum();
        // For example, 12 pictures show "共12张".
        if (picCount > 0) {
            tvImagesNum.setVisibility(View.VISIBLE);
            tvImagesNum.setText(String.format("%s%d%s", "共", picCount, "张"));
        } else {
            // INVISIBLE rather than GONE, so the header layout keeps its space when there are no
            // pictures.
            tvImagesNum.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Sizes the cover to the window width at a 640:420 ratio and lays a shadow strip over its
     * bottom fifth.
     */
    private void initImageCover() {
        int imageWidth = UIUtil.getWindowWidth(mContext);
        // Integer math truncates: a 1080 px width gives 1080*420/640 = 708 px tall.
        int imageHeight = imageWidth * 420 / 640;
        RelativeLayout.LayoutParams headImageParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        flHeadImage.setLayoutParams(headImageParam);
        // With the 708 px cover above, the shadow is 708/5 = 141 px tall, pinned to the parent's
        // bottom.
        RelativeLayout.LayoutParams lpShadowParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight / 5);

        lpShadowParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpShadow.setLayoutParams(lpShadowParam);
        flHeadImage.requestFocus();
        // This fragment is the listener; only onFling acts, and the other callbacks return false
        // or do nothing.
        detector = new GestureDetector(mContext, this);
        mObservableScrollView.setGestureDetector(detector, flHeadImage);
    }

    /**
     * 相册列表界面
     */
    @Click(R.id.fl_head_image)
    void onClickXfAlbum() {
        // Ignored until a positive building ID is known, so a fragment without arguments never
        // opens the album.
        if (buildingID > 0) {
            AlbumForHouseActivity.jumpToSelf(mContext, buildingID);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * A horizontal swipe to the left of more than 100 px opens the album, as a tap on the cover
     * does.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // For example, a fling from x=500 to x=350 gives 150 > 100 and opens the album; a
        // rightward swipe gives a negative difference and does nothing.
        if (e1 != null && e2 != null && e1.getX() - e2.getX() > 100) {
            onClickXfAlbum();
        }
        return false;
    }
}
