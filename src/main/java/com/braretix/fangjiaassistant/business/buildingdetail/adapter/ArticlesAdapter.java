/*
 * Binds evaluation-article beans to list rows: each row shows the text, an author-and-time line, a
 * colored score line and a cover image loaded from a URL. A row may be a view the list passes back
 * for reuse, so each call writes every field again. Null or empty values become empty strings, so
 * a reused row never keeps an earlier item's text.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateArticlelistbean;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * @Description: 楼盘评测文章adapter
 */
public class ArticlesAdapter extends HBaseAdapter<EvaluateArticlelistbean> {

	public ArticlesAdapter(Context context, ArrayList<EvaluateArticlelistbean> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_layout, null);
		}
		ImageView ivImg = ViewHolder.get(convertView, R.id.iv_img);
		TextView tvText = ViewHolder.get(convertView, R.id.tv_text);
		TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
		TextView tvMarks = ViewHolder.get(convertView, R.id.tv_marks);
		
		EvaluateArticlelistbean item = getItem(position);
		tvText.setText(TextUtils.isEmpty(item.getsText()) ? "" : item.getsText());
		// Author and time are joined by one space. An item with author "A" and no time shows "A ",
		// and one with neither shows a lone space.
		tvTime.setText((TextUtils.isEmpty(item.getsAuthor()) ? "" : item.getsAuthor()) + " " + (TextUtils.isEmpty(item.getsTime()) ? "" : item.getsTime()));
		// A mark that is absent, that fails to parse, or that parses to zero such as "0" or "0.0", leaves marks at
		// 0 and the row shows 暂无评分 instead of a score.
		String markStr = item.getsMarks();
		float marks = 0;
		try {
			marks = TextUtils.isEmpty(markStr) ? 0 : Float.parseFloat(markStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String text = "";
		if (marks != 0) {
			// The raw mark string is shown, not the parsed float, so "8.50" displays as 8.50 in
			// red followed by 分 in dark grey. Html.fromHtml turns the font tags into colored
			// spans.
			text = String.format("<font color=#FF3229>%s</font><font color=#333333>分</font>", markStr);
		} else {
			text = String.format("<font color=#FF3229>%s</font>", "暂无评分");
		}
		tvMarks.setText(Html.fromHtml(text));
		// default_small_cover is passed as the placeholder image for the cover.
		ImageLoader.getInstance(mContext).loadImage(ivImg, item.getsImgUrl(), R.drawable.default_small_cover);
		return convertView;
	}

}
