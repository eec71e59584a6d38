/*
 * Lists search entries for a ListView in one of two modes chosen by setData: history rows in a
 * grey tone, or result rows in a darker tone where the first row reads 搜索"name" and shows the
 * arrow icon. Every name and address goes through getHighLightString, which colors each literal
 * occurrence of the current keyword orange. setData replaces the whole list and triggers a redraw,
 * so rows appear only after it is called; isClearHistoryItem lets callers recognize the position
 * just past the last history row.
 */
package com.braretix.fangjiaassistant.business.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.widget.RightArrowIcon;
import com.braretix.library.api.entity.newhouse.search.SearchData;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchData> listData = new ArrayList<SearchData>();
    private boolean isHistory;
    private String keyword;

    /**
     * One orange span used as a template; getHighLightString wraps it for each match, because
     * Android keeps a single range per span object and setting the same instance again would move
     * the earlier highlight.
     */
    private CharacterStyle colorSpan;

    int textColorOfHistory = 0;
    int textColorOfResult = 0;

    public SearchAdapter(Context context) {
        mContext = context;
        colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(
                R.color.default_orange_color));
        textColorOfHistory = mContext.getResources().getColor(R.color.color_of_666666);
        textColorOfResult = mContext.getResources().getColor(R.color.color_of_333333);
    }

    /**
     * Copies the entries into the adapter's own list after clearing it, so later changes to the
     * caller's list do not show until the next call; a null list leaves the adapter empty. The
     * keyword and mode apply to every row drawn afterwards.
     */
    public void setData(ArrayList<SearchData> list, String key, boolean isHistory) {
        listData.clear();

        if (list != null) {
            listData.addAll(list);
        }
        this.keyword = key;
        this.isHistory = isHistory;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int pos) {
        return listData == null ? null : listData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        }

        SearchData house = listData.get(pos);

        RightArrowIcon indexer = ViewHolder.get(convertView, R.id.index);
        TextView tvName = ViewHolder.get(convertView, R.id.item_search_house_name_tv);

        // Rows are recycled, so each branch sets both the text color and the arrow visibility;
        // otherwise a row reused from the other mode or from position 0 would keep its old state.
        if (isHistory) {
            tvName.setTextColor(textColorOfHistory);
            indexer.setVisibility(View.GONE);
            tvName.setText(getHighLightString(house.getsLpName(), keyword));
        } else {
            if (pos == 0) {
                indexer.setVisibility(View.VISIBLE);
                tvName.setText(getHighLightString(String.format("%s%s%s%s", "搜索", "\"", house.getsLpName(), "\""), keyword));
            } else {
                tvName.setText(getHighLightString(house.getsLpName(), keyword));
                indexer.setVisibility(View.GONE);
            }
            tvName.setTextColor(textColorOfResult);
        }

        TextView tvAddress = ViewHolder.get(convertView, R.id.item_search_house_address_tv);
        String address = house.getsLpAddr();
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(getHighLightString(address, keyword));
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * True only in history mode, for a non-empty list, at the position one past the last entry;
     * getCount does not include that position, so it names a row outside this adapter's data.
     */
    public boolean isClearHistoryItem(int pos) {
        return isHistory && pos == listData.size() && listData.size() != 0;
    }

    /**
     * Returns null for empty text and the unchanged text for an empty keyword. For "Green Park"
     * with key "Park", the loop finds one match and colors characters 6 to 10.
     */
    private SpannableString getHighLightString(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        if (TextUtils.isEmpty(key)) {
            return spannableString;
        }
        // the keyword is matched literally, not as a regular expression
        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(CharacterStyle.wrap(colorSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
