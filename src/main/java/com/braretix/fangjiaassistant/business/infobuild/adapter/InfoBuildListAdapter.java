/*
 * Builds the rows of a work-task list, picking a layout from each item's iWorkType. Location tasks
 * show a static map image and open a map page when tapped. Report tasks open the matching chapter
 * of the evaluation detail page. Picture tasks show up to three thumbnails that open an album
 * preview. Article, project-maintenance and price tasks share a plain row with only user, work
 * name and time. getItemViewType turns the work type into a zero-based view type, and getView adds
 * one back to compare it with InfoBuildType codes. The map and thumbnail sizes are worked out once
 * in the constructor from the window width.
 */
package com.braretix.fangjiaassistant.business.infobuild.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.album.PreviewAlbumActivity_;
import com.braretix.fangjiaassistant.business.evaluation.EvaluateDetailActivity_;
import com.braretix.fangjiaassistant.business.infobuild.ShowBuildingLocationActivity_;
import com.braretix.fangjiaassistant.business.infobuild.data.InfoBuildType;
import com.braretix.fangjiaassistant.business.map.amap.utils.StaticMapApiUtil;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Descrption: 工作台任务信息
 *
 */

public class InfoBuildListAdapter extends HBaseAdapter<InfoBuildItem> {

    /**
     * 静态地图图片的宽度
     */
    private int width;

    /**
     * 静态地图图片的高度
     */
    private int height;

    /**
     * 上传的照片 的宽度
     */
    private int img_width;

    /**
     * 上传的照片 的高度
     */
    private int img_height;

    /**
     * ListView needs every value from getItemViewType to be below this count, so iWorkType values
     * must lie between 1 and the number of InfoBuildType constants.
     */
    private static final int TYPE_MAX_COUNT = EnumSet.allOf(InfoBuildType.class).size();

    public InfoBuildListAdapter(Context mContext, ArrayList<InfoBuildItem> list) {
        super(mContext, list);

        // Example with a 1080px window where dip2px(40) gives 120 and dip2px(16) gives 48: width =
        // 960 and height = 960*2/5 + 48 = 432.
        width = UIUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 40);
        height = width * 2 / 5 + UIUtil.dip2px(mContext, 16);

        // Three thumbnails share the width left after 40dp of padding and two 8dp gaps. With a
        // 1080px window and dip2px(56) = 168, img_width = (1080-168)/3 = 304 and img_height =
        // 304*3/4 = 228, a 4:3 frame.
        img_width = (UIUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 40 + 8 * 2)) / 3;
        img_height = img_width * 3 / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType subtracted one so the view type is zero-based; adding it back gives the
        // InfoBuildType code to compare against.
        int type = getItemViewType(position) + 1;
        // The item is fetched once and captured as final so the click listeners built by the
        // helpers can read it later.
        final InfoBuildItem item = getItem(position);
        if (InfoBuildType.BUILDING_LOCATION.getCode() == type) {
            //楼盘配置
            convertView = getBuildLocationView(convertView, item);
        } else if (InfoBuildType.WRITE_EVALUATION_REPORT.getCode() == type) {
            //撰写估价报告
            convertView = getWriteEvaluationReportView(convertView, item);
        } else if (InfoBuildType.UPLOAD_BUILDING_PIC.getCode() == type) {
            //上传项目图片
            convertView = getUploadProjectPictureView(convertView, item);
        } else if (InfoBuildType.WRITE_EVALUATION_ARTICLE.getCode() == type) {
            //撰写估价文章
            convertView = getCommonView(convertView, item);
        } else if (InfoBuildType.MAINTENANCE_PROJECT.getCode() == type) {
            //维护项目信息
            convertView = getCommonView(convertView, item);
        } else if (InfoBuildType.PRICE_EVALUATION.getCode() == type) {
            //参考价格评估
            convertView = getCommonView(convertView, item);
        }


        return convertView;
    }

    /**
     * 楼盘配置
     *
     * @param convertView
     * @param item
     * @return
     */
    private View getBuildLocationView(View convertView, final InfoBuildItem item) {
        // A recycled view is reused as is; ListView hands back only views of the same view type,
        // so its layout already matches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_build_buildinglocation, null);
        }

        TextView TvUserName = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);

        ImageView IvLocationImg = ViewHolder.get(convertView, R.id.iv_static_location_img);
        TextView tvAddress = ViewHolder.get(convertView, R.id.tv_address);

        RelativeLayout RvStaticLocation = ViewHolder.get(convertView, R.id.rv_static_location);

        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(tvAddress, item.getsAddress());

        // The map container is given the fixed size from the constructor plus an 8dp top margin,
        // so its size matches the image requested below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(0, UIUtil.dip2px(mContext, 8), 0, 0);
        RvStaticLocation.setLayoutParams(lp);
        // The requested map size matches the container, for example "960*432".
        String size = String.format("%d*%d", width, height);

        String url_location = StaticMapApiUtil.getStaticMapImgUrl(item.getsLon(), item.getsLat(),
                "17", size, 2);

        ImageLoader.getInstance(mContext).loadImage(IvLocationImg, url_location, R.drawable.default_small_cover);

        //楼盘配置打点  点击跳转到 地图详情页面
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowBuildingLocationActivity_.intent(mContext).Lat(item.getsLat()).Lng(item.getsLon()).Address(item.getsAddress()).start();
            }
        });

        return convertView;
    }


    /**
     * 撰写估价报告
     */
    private View getWriteEvaluationReportView(View convertView, final InfoBuildItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_build_writing_evaluation_report, null);
        }

        TextView TvUserName = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);
        TextView TvChapterName = ViewHolder.get(convertView, R.id.tv_chapter_name);

        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(TvChapterName, item.getsChapterName());


        //撰写估价报告内页 --- 点击跳转到 具体对应的Chapter
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the evaluation detail page at this item's chapter code within its
                // building.
                EvaluateDetailActivity_.intent(mContext).ChapterCode(item.getiChapterCode()).BuildingID(item.getiBuildingID()).start();
            }
        });

        return convertView;
    }

    /**
     * 撰写估价文章 ,--- 维护项目信息  、  --- 参考价格评估
     */
    private View getCommonView(View convertView, final InfoBuildItem item) {
        if (convertView == null) {
            // The three task types sent here get no click listener, so their rows only display
            // text.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_build_common, null);
        }

        TextView TvUserName = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);

        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());

        return convertView;
    }

    /**
     * 上传楼盘图片
     */
    private View getUploadProjectPictureView(View convertView, final InfoBuildItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_build_upload_building_picture, null);
        }

        TextView TvUserName = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(convertView, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(convertView, R.id.tv_update_time);

        ImageView IvCoverLp1 = ViewHolder.get(convertView, R.id.iv_lp1);
        ImageView IvCoverLp2 = ViewHolder.get(convertView, R.id.iv_lp2);
        ImageView IvCoverLp3 = ViewHolder.get(convertView, R.id.iv_lp3);


        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());

        // The first two thumbnails get an 8dp right margin and the third none, so the three fit
        // exactly in the 3*img_width + 16dp that the constructor allowed for.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(img_width, img_height);
        lp.setMargins(0, 0, UIUtil.dip2px(mContext, 8), 0);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(img_width, img_height);


        IvCoverLp1.setLayoutParams(lp);
        IvCoverLp2.setLayoutParams(lp);
        IvCoverLp3.setLayoutParams(lp1);

        // With no images all three slots are GONE, so the row collapses to its text lines.
        if (item == null || item.getaImageUrlList() == null || item.getaImageUrlList().size() <= 0) {
            setViewGone(IvCoverLp1, true);
            setViewGone(IvCoverLp2, true);
            setViewGone(IvCoverLp3, true);

        } else {
            // With more than three images only the first three are shown.
            if (item.getaImageUrlList().size() >= 3) {
                setViewVisible(IvCoverLp1, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp1, item.getaImageUrlList().get(0), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp2, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp2, item.getaImageUrlList().get(1), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp3, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp3, item.getaImageUrlList().get(2), R.drawable.default_small_cover);
            }

            // Unused slots become INVISIBLE rather than GONE, keeping the row height. They also
            // undo a GONE left on a recycled view that last showed an item without images.
            if (item.getaImageUrlList().size() == 2) {
                setViewVisible(IvCoverLp1, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp1, item.getaImageUrlList().get(0), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp2, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp2, item.getaImageUrlList().get(1), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp3, false);
            }

            if (item.getaImageUrlList().size() == 1) {
                setViewVisible(IvCoverLp1, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp1, item.getaImageUrlList().get(0), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp2, false);
                setViewVisible(IvCoverLp3, false);
            }
        }
        // Each thumbnail passes its own slot index, so the preview opens at the matching entry of
        // the large-image list.
        IvCoverLp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPreviewAlbumActivity(item.getaBigImageUrlList(), 0);
            }
        });

        IvCoverLp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPreviewAlbumActivity(item.getaBigImageUrlList(), 1);
            }
        });

        IvCoverLp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPreviewAlbumActivity(item.getaBigImageUrlList(), 2);
            }
        });
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        InfoBuildItem item = getItem(position);
        // A null item maps to view type 0, which getView treats as code 1. Any other item gives
        // its work type minus one.
        return item == null ? 0 : item.getiWorkType() - 1;

    }


    @Override
    public int getViewTypeCount() {
        // Tells ListView how many separate recycling pools to keep, one per InfoBuildType
        // constant.
        return TYPE_MAX_COUNT;
    }

    /**
     * 跳转到相册页面
     *
     * @param imgList
     */
    private void jumpToPreviewAlbumActivity(ArrayList<String> imgList, int position) {
        // Starts the album preview with the given URL list, opened at the tapped position.
        PreviewAlbumActivity_.intent(mContext)
                .mImageUrls(imgList)
                .currentPostion(position)
                .start();
    }

    private void setTextViewContent(TextView textView, String content) {
        if (textView != null) {
            // Null or empty content becomes "", clearing text that a recycled row may still show.
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    private void setViewVisible(View view, boolean isVisible) {
        // false gives INVISIBLE rather than GONE, so a hidden view still takes up its space in the
        // layout.
        if (view != null)
            view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * isGone == true hides the view with GONE. false makes it VISIBLE.
     */
    private void setViewGone(View view, boolean isGone) {
        if (view != null)
            view.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }
}
