/*
 * Renders visit-status options as labels. The chosen one uses the pressed background with white
 * text, and the rest use the normal background with dark text. Until a status is chosen, the first
 * position is shown as chosen.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleStatusBean;
import com.melbetor.library.util.ViewHolder;

import java.util.ArrayList;

/**
 * Description: 开单->选择来访状态 适配器
 */
public class SaleStatusGdAdapter extends HBaseAdapter<SaleStatusBean> {
    /**
     * -1 means nothing has been chosen yet, which makes position 0 the highlighted row.
     */
    private int chooseID = -1;
    private Resources res;

    public SaleStatusGdAdapter(Context context, ArrayList<SaleStatusBean> list) {
        super(context, list);
        res = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_status, null);
        }
        SaleStatusBean bean = getItem(position);
        TextView tvLabel = ViewHolder.get(convertView, R.id.label);

        // With chooseID -1, only the row at position 0 is highlighted, unless a bean's ID is -1.
        // After setChooseID(5), every row whose bean has status ID 5 is highlighted.
        if (bean.getiSaleStatusID() == chooseID || (chooseID == -1 && position == 0)) {
            tvLabel.setBackgroundResource(R.drawable.sale_progress_p);
            tvLabel.setTextColor(res.getColor(R.color.white));
        } else {
            tvLabel.setBackgroundResource(R.drawable.sale_progress_n);
            tvLabel.setTextColor(res.getColor(R.color.color_of_333333));
        }
        tvLabel.setText(bean.getsSaleStatusDes());
        return convertView;
    }

    /**
     * Redraws only on an actual change of the chosen ID.
     */
    public void setChooseID(int chooseID) {
        if (chooseID != this.chooseID) {
            this.chooseID = chooseID;
            notifyDataSetChanged();
        }
    }


}
