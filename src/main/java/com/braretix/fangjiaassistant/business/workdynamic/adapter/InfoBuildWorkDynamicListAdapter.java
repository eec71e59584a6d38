/*
 * Renders the work-dynamic feed as a ListView adapter over InfoBuildItem records, with one view
 * type per work type. getItemViewType shifts each item's work type code down by one, and getView
 * shifts it back to pick a layout. The building-location, evaluation-report and upload-picture
 * codes each get their own layout, while the evaluation-article, maintenance and price-evaluation
 * codes share a common one. Map and thumbnail sizes are computed once in the constructor from the
 * window width, so every row of a type has the same dimensions. Recycled rows are fully rebound on
 * each call, including the click listeners that open the location or photo-preview screens.
 */
package com.braretix.fangjiaassistant.business.workdynamic.adapter;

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
import com.braretix.fangjiaassistant.business.infobuild.ShowBuildingLocationActivity_;
import com.braretix.fangjiaassistant.business.infobuild.data.InfoBuildType;
import com.braretix.fangjiaassistant.business.map.amap.utils.StaticMapApiUtil;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.widget.CircleImageView;

import java.util.ArrayList;
import java.util.EnumSet;

public class InfoBuildWorkDynamicListAdapter extends HBaseAdapter<InfoBuildItem> {
    /**
     * One view type per InfoBuildType constant; ListView needs every value from getItemViewType to
     * be below this count, so work type codes must run from 1 up to it.
     */
    private static final int TYPE_MAX_COUNT = EnumSet.allOf(InfoBuildType.class).size();
    private int width;
    private int height;

    private int img_width;
    private int img_height;

    public InfoBuildWorkDynamicListAdapter(Context context, ArrayList<InfoBuildItem> itemList) {
        super(context, itemList);
        // Worked example: with a 1080 px window, if dip2px gives 300 for 100dp and 48 for 16dp,
        // then width = 780 and height = 780*2/5 + 48 = 312 + 48 = 360, because integer division
        // truncates.
        width = UIUtil.getWindowWidth(context) - UIUtil.dip2px(context, 16 + 84);
        height = width * 2 / 5 + UIUtil.dip2px(mContext, 16);
        // Under the same assumption, 116dp is 348 px, so img_width = (1080 - 348)/3 = 244 and
        // img_height = 244*3/4 = 183. Three thumbnails plus two 8dp (24 px) gaps take 3*244 + 48 =
        // 780 px, the same as width.
        img_width = (UIUtil.getWindowWidth(context) - UIUtil.dip2px(context, 116)) / 3;
        img_height = img_width * 3 / 4;
    }

    /*
        * 这个接口是获取ListView的Item是不同的类型
        */
    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /*
    * 这个接口是获取ListView当前位置的Type是哪种类型
    * 由于ListView的Type默认是从0开始
    */
    @Override
    public int getItemViewType(int position) {
        InfoBuildItem item = getItem(position);
        // A null item falls back to view type 0, so getView treats it as work type code 1.
        return item == null ? 0 : item.getiWorkType() - 1;
    }

    /*
    * 这个接口是获取ListView的Item
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Undoes the shift from getItemViewType so the result can be compared with InfoBuildType
        // codes. ListView passes back a convertView only from a row of the same view type, so each
        // builder can reuse it without checking its layout.
        int type = getItemViewType(position) + 1;
        final InfoBuildItem item = getItem(position);
        if (InfoBuildType.BUILDING_LOCATION.getCode() == type) {
            convertView = getBuildLocationView(convertView, item);
        } else if (InfoBuildType.WRITE_EVALUATION_REPORT.getCode() == type) {
            convertView = getWriteEvaluationReportView(convertView, item);
        } else if (InfoBuildType.UPLOAD_BUILDING_PIC.getCode() == type) {//上传项目照片
            convertView = getUploadProjectPictureView(convertView, item);
        } else if (InfoBuildType.WRITE_EVALUATION_ARTICLE.getCode() == type) {//评估文章
            // Article, maintenance and price-evaluation rows share one layout but keep separate
            // view types, so a recycled common view is only reused by a row with the same code.
            convertView = getCommonView(convertView, item);
        } else if (InfoBuildType.MAINTENANCE_PROJECT.getCode() == type) {//维护项目
            convertView = getCommonView(convertView, item);
        } else if (InfoBuildType.PRICE_EVALUATION.getCode() == type) {
            convertView = getCommonView(convertView, item);
        }
        return convertView;
    }

    private View getBuildLocationView(View v, final InfoBuildItem item) {
        if (v == null) {
            // Inflated with no parent, so attributes on the layout root such as layout_width are
            // not applied, and any view with layout params set below is sized in code.
            v = LayoutInflater.from(mContext).inflate(R.layout.item_workdynamic_info_build_buildinglocation, null);
        }
        CircleImageView IvUserAvatar = ViewHolder.get(v, R.id.iv_user_avatar);
        TextView TvUserName = ViewHolder.get(v, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(v, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(v, R.id.tv_update_time);

        ImageView IvLocationImg = ViewHolder.get(v, R.id.iv_static_location_img);
        TextView tvAddress = ViewHolder.get(v, R.id.tv_address);
        TextView TvPrjName = ViewHolder.get(v, R.id.tv_prj_name);
        RelativeLayout RvStaticLocation = ViewHolder.get(v, R.id.rv_static_location);

        // setTextViewContent writes "" for null or empty fields, so a recycled row never keeps the
        // previous item's text.
        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(tvAddress, item.getsAddress());
        setTextViewContent(TvPrjName, item.getsBuildingName());

        // The map box is resized on every bind to the constructor's width and height, with an 8dp
        // top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(0, UIUtil.dip2px(mContext, 8), 0, 0);
        RvStaticLocation.setLayoutParams(lp);
        // The static map is requested at the same pixel size as its box, e.g. "780*360" in the
        // constructor example.
        String size = String.format("%d*%d", width, height);
        String url_location = StaticMapApiUtil.getStaticMapImgUrl(item.getsLon(), item.getsLat(), "17", size, 2);

        ImageLoader.getInstance(mContext).loadImage(IvLocationImg, url_location, R.drawable.default_small_cover);
        ImageLoader.getInstance(mContext).loadImage(IvUserAvatar, item.getsAvatarImgUrl(), R.drawable.default_avatar);
        // The listener is replaced on every bind, so a recycled row opens the location of the item
        // it currently shows, and the whole row is clickable.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowBuildingLocationActivity_.intent(mContext)
                        .Lat(item.getsLat())
                        .Lng(item.getsLon())
                        .Address(item.getsAddress())
                        .start();
            }
        });
        return v;
    }

    /**
     * Binds the shared header fields plus the chapter name; this adapter sets no click listener on
     * these rows.
     */
    private View getWriteEvaluationReportView(View v, final InfoBuildItem item) {
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_workdynamic_info_build_writing_evaluation_report, null);
        }
        CircleImageView IvUserAvatar = ViewHolder.get(v, R.id.iv_user_avatar);
        TextView TvUserName = ViewHolder.get(v, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(v, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(v, R.id.tv_update_time);

        TextView TvChapterName = ViewHolder.get(v, R.id.tv_chapter_name);
        TextView TvPrjName = ViewHolder.get(v, R.id.tv_prj_name);

        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(TvChapterName, item.getsChapterName());
        setTextViewContent(TvPrjName, item.getsBuildingName());
        ImageLoader.getInstance(mContext).loadImage(IvUserAvatar, item.getsAvatarImgUrl(), R.drawable.default_avatar);
        return v;
    }

    /**
     * Header-only row: avatar, user, work name, time and building name.
     */
    private View getCommonView(View v, final InfoBuildItem item) {
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_workdynamic_info_build_common, null);
        }
        CircleImageView IvUserAvatar = ViewHolder.get(v, R.id.iv_user_avatar);
        TextView TvUserName = ViewHolder.get(v, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(v, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(v, R.id.tv_update_time);
        TextView TvPrjName = ViewHolder.get(v, R.id.tv_prj_name);

        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(TvPrjName, item.getsBuildingName());
        ImageLoader.getInstance(mContext).loadImage(IvUserAvatar, item.getsAvatarImgUrl(), R.drawable.default_avatar);
        return v;
    }

    private View getUploadProjectPictureView(View v, final InfoBuildItem item) {
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_workdynamic_info_build_upload_building_picture, null);
        }
        CircleImageView IvUserAvatar = ViewHolder.get(v, R.id.iv_user_avatar);
        TextView TvUserName = ViewHolder.get(v, R.id.tv_user_name);
        TextView TvWorkName = ViewHolder.get(v, R.id.tv_work_name);
        TextView TvUpdateTime = ViewHolder.get(v, R.id.tv_update_time);
        TextView TvPrjName = ViewHolder.get(v, R.id.tv_prj_name);

        ImageView IvCoverLp1 = ViewHolder.get(v, R.id.iv_lp1);
        ImageView IvCoverLp2 = ViewHolder.get(v, R.id.iv_lp2);
        ImageView IvCoverLp3 = ViewHolder.get(v, R.id.iv_lp3);
        setTextViewContent(TvUserName, item.getsUserName());
        setTextViewContent(TvWorkName, item.getsWorkName());
        setTextViewContent(TvUpdateTime, item.getsCreateTime());
        setTextViewContent(TvPrjName, item.getsBuildingName());
        ImageLoader.getInstance(mContext).loadImage(IvUserAvatar, item.getsAvatarImgUrl(), R.drawable.default_avatar);

        // The first two thumbnails share one LayoutParams with an 8dp right gap; the third has its
        // own without a margin, so the row ends flush.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(img_width, img_height);
        lp.setMargins(0, 0, UIUtil.dip2px(mContext, 8), 0);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(img_width, img_height);
        IvCoverLp1.setLayoutParams(lp);
        IvCoverLp2.setLayoutParams(lp);
        IvCoverLp3.setLayoutParams(lp1);

        // Thumbnails follow the list size. Three or more shows only the first three. Two or one
        // hides the unused cells with INVISIBLE so the shown ones keep their places. A null or
        // empty list removes all three with GONE.
        if (item != null && item.getaImageUrlList() != null && item.getaImageUrlList().size() > 0) {
            if (item.getaImageUrlList().size() >= 3) {
                setViewVisible(IvCoverLp1, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp1, item.getaImageUrlList().get(0), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp2, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp2, item.getaImageUrlList().get(1), R.drawable.default_small_cover);
                setViewVisible(IvCoverLp3, true);
                ImageLoader.getInstance(mContext).loadImage(IvCoverLp3, item.getaImageUrlList().get(2), R.drawable.default_small_cover);
            }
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
        } else {
            // GONE collapses the thumbnail row; the branches above set VISIBLE again when a
            // recycled row later gets an item with images.
            setViewGone(IvCoverLp1, true);
            setViewGone(IvCoverLp2, true);
            setViewGone(IvCoverLp3, true);
        }

        // Indices 0 to 2 point into aBigImageUrlList, a separate list from the aImageUrlList used
        // for the thumbnails, so the preview opens on the matching picture only if both lists are
        // in the same order.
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
        return v;
    }

    private void jumpToPreviewAlbumActivity(ArrayList<String> imgList, int position) {
        // Opens the album preview with the whole list and the tapped index as its starting
        // position.
        PreviewAlbumActivity_.intent(mContext)
                .mImageUrls(imgList).currentPostion(position).start();
    }

    private void setTextViewContent(TextView textView, String content) {
        if (textView != null) {
            // Accepts a missing view and null text, writing "" instead of null.
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            // false gives INVISIBLE rather than GONE, so the hidden view still takes up its space
            // in the row.
            view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setViewGone(View view, boolean isGone) {
        if (view != null) {
            // Passing false restores VISIBLE, not INVISIBLE.
            view.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }
}
