/*
 * Lists contact entries, each with a business-card thumbnail, name, title, phone and department.
 * The thumbnail size is computed once from the window width and applied to every row. Tapping a
 * thumbnail opens the album preview with that single image. remove drops an entry from the
 * adapter's list and refreshes the list.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.album.PreviewAlbumActivity_;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

public class ContractListAdapter extends HBaseAdapter<ContractBean> {
    /**
     * Thumbnail size in pixels: the width is 3/10 of the window width and the height is 3/4 of
     * that, using integer division; a 1080-pixel window gives 324 by 243.
     */
    private int img_width, img_height;

    public ContractListAdapter(Context context, ArrayList<ContractBean> list) {
        super(context, list);
        img_width = UIUtil.getWindowWidth(context) * 3 / 10;
        img_height = img_width * 3 / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_proj_map_contract_layout, null);
        }
        ContractBean bean = getItem(position);
        ImageView card = ViewHolder.get(convertView, R.id.card);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView mobile = ViewHolder.get(convertView, R.id.mobile);
        TextView department = ViewHolder.get(convertView, R.id.department);
        // Applies the precomputed thumbnail size on every bind, whether the row is new or
        // recycled.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(img_width, img_height);
        card.setLayoutParams(lp);
        setTextViewContent(name, bean.getsContactName());
        // Title, phone and department are wrapped in fixed text before the empty check, so the
        // formatted result is never empty and these views always get that text.
        setTextViewContent(title, String.format("(%s)", bean.getsContactTitle()));
        setTextViewContent(mobile, String.format("手机：%s", bean.getsContactPhone()));
        setTextViewContent(department, String.format("部门：%s", bean.getsContactDepartment()));

        // A null or empty card address becomes an empty string, which is passed to the image
        // loader together with the default card drawable.
        String path = TextUtils.isEmpty(bean.getsContactCard()) ? "" : bean.getsContactCard();
        ImageLoader.getInstance(mContext).loadImage(card, path, R.drawable.card_default);
        // A new listener is set on each bind so a recycled thumbnail opens the card of the item
        // now shown; the captured path is that item's card address.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imags = new ArrayList<String>();
                imags.add(path);
                if (imags.size() > 0) {
                    PreviewAlbumActivity_.intent(mContext)
                            .mImageUrls(imags)
                            .currentPostion(0).start();
                }
            }
        });
        return convertView;
    }

    private void setTextViewContent(TextView textView, String content) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * Matches by equals and refreshes only when the entry was present, so removing an absent bean
     * does nothing.
     */
    public void remove(ContractBean bean) {
        if (mList.contains(bean)) {
            mList.remove(bean);
            notifyDataSetChanged();
        }
    }

}
