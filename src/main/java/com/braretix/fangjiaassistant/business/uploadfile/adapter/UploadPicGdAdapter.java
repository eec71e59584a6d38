/*
 * Shows picture tiles in a grid from a Vector of PubImageBean, with one extra "+" tile after the
 * last picture. getCount reports the list size plus one. getView shows the "+" tile at the last
 * position and a picture with a delete button at every other position. Each tile is a square one
 * fifth of the window width less 30dp. Delete removes the bean from the same Vector the caller
 * passed in and redraws. setItem and setDataArray append to that Vector, and getSuccessList
 * gathers the upload results already attached to beans.
 */
package com.braretix.fangjiaassistant.business.uploadfile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.entity.fangjiaassistant.upload.PubImageBean;
import com.braretix.library.api.entity.upload.CricUploadResult;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.Vector;

public class UploadPicGdAdapter extends BaseAdapter{
    private Vector<PubImageBean> mList;
    private Context mContext;
    private int width, height;

    public UploadPicGdAdapter(Context context, Vector<PubImageBean> list) {
        this.mList = list;
        this.mContext = context;
        // Example: a 1080px window at density 3 gives (1080 - 90) / 5 = 198px, and the tile height
        // is set to match.
        width = (UIUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 30)) / 5;
        height = width;
    }

    @Override
    public PubImageBean getItem(int i) {
        // Valid only for positions below getCount() - 1. The "+" tile has no bean behind it.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows have no stable ids.
        return 0;
    }

    @Override
    public int getCount() {

        // One cell more than the list holds, for the trailing "+" tile, so an empty or null list
        // still shows one cell.
        return (mList == null ? 0 : mList.size()) + 1;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled view is bound again, so the visibility, listener and size are set on every
        // call rather than only when the view is inflated.
        if (view == null) {
            view= LayoutInflater.from(mContext).inflate(R.layout.item_upload_file, null);
        }

        final ImageView img_pic = ViewHolder.get(view, R.id.img_pic);
        TextView tv_add = ViewHolder.get(view, R.id.tv_add);
        TextView tv_del = ViewHolder.get(view, R.id.tv_del);
        IconfontUtil.setIcon(mContext, tv_del, 15,FangjiaAssistantIcon.DEL_IC);
        // The listener is replaced on each bind so that it captures the current position. After a
        // removal, notifyDataSetChanged rebinds the rows, and the later tiles pick up their
        // shifted positions.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        img_pic.setLayoutParams(layoutParams);
        tv_add.setLayoutParams(layoutParams);

        // Example: with 3 pictures the count is 4, so position 3 is the "+" tile.
        if (position == (getCount() - 1)) {//"+"
            tv_add.setVisibility(View.VISIBLE);
            img_pic.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
            IconfontUtil.setIcon(mContext, tv_add, 25,FangjiaAssistantIcon.ADD_IC);
        } else {
            tv_add.setVisibility(View.GONE);
            img_pic.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);

            // Loads the bean's URL scaled to the tile size, showing the default cover until the
            // image arrives.
            ImageLoader.getInstance(mContext).loadImage(img_pic, mList.get(position).getsImageUrl(), R.drawable.default_small_cover, width, height);

        }

        return view;
    }

    public void setItem(PubImageBean bean) {
        // Creates the list lazily when the adapter was built with null.
        if (mList == null) {
            mList = new Vector<>();
        }
        mList.add(bean);
        notifyDataSetChanged();
    }

    public void setDataArray(Vector<PubImageBean> beans) {
        if (mList == null) {
            mList = new Vector<>();
        }
        // A null argument is ignored and does not trigger a redraw.
        if (beans != null) {
            mList.addAll(beans);
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the live list that delete and append change, not a copy.
     */
    public Vector<PubImageBean> getmList() {
        return mList;
    }

    /**
     * 返回上传成功的实体类
     * @return
     */
    public Vector<CricUploadResult> getSuccessList() {
        Vector<CricUploadResult> resultVector = new Vector<>();
        // Beans with no upload result are skipped, so the result can be shorter than the list. It
        // is an empty Vector, never null.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                CricUploadResult bean = mList.get(i).getCricUploadResult();
                if (bean != null) {
                    resultVector.add(bean);
                }
            }
        }

        return resultVector;
    }
}
