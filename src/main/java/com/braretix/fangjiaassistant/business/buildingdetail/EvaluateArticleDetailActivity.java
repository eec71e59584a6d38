/*
 * Adds scoring to an article web page. onCreate reads the news id and shows the mark button only
 * when the inherited tag matches the scoring list's tag. The button opens a dialog listing scores
 * from 10 down to 1. Picking a score closes the dialog and sends it in the background. On success
 * the activity posts RefreashEvent(3) and finishes.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseTouchWebViewActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseDataAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 文章详情（网页）。从文章评分列表进入时，右上角可给文章打分，成功后通知文章列表刷新
 */
public class EvaluateArticleDetailActivity extends BaseTouchWebViewActivity {

    // 文章评分列表打开详情时传入的 activity_tag
    private static final String TAG_ARTICLE_SCORE = "EvaluateArticleListManageListFragment";
    /**
     * The highest score; the dialog lists MAX_SCORE entries counting down to 1.
     */
    private static final int MAX_SCORE = 10;

    private String mNewsID;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the tag check, so the id is set whenever scoring is offered.
        mNewsID = libGetExtra("activity_newsid");
        if (TAG_ARTICLE_SCORE.equals(tag)) {
            mMark.setVisibility(View.VISIBLE);
            mMark.setText(R.string.evaluate_article_mark);
            mMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMarkDialog();
                }
            });
        }
    }

    /**
     * 分数选择，从高到低
     */
    private void showMarkDialog() {
        // The dialog and its list are built once and reused on later taps.
        if (mDialog == null) {
            ArrayList<DataChoose> datas = new ArrayList<>();
            for (int score = MAX_SCORE; score > 0; score--) {
                DataChoose bean = new DataChoose();
                // The entry id is the score itself, so the click handler can send getDataID
                // directly; for example, the third row, position 2, is 8.
                bean.setDataID(score);
                bean.setDataDes(score + "分");
                datas.add(bean);
            }
            final ChooseDataAdapter adapter = new ChooseDataAdapter(mContext, datas);
            View chooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list, null);
            ListView listView = (ListView) chooseLayout.findViewById(R.id.choose_list_view);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Dismissed first, so the dialog is gone before the loading progress starts.
                    mDialog.dismiss();
                    markArticle(adapter.getItem(position).getDataID());
                }
            });
            mDialog = new Dialog(mContext, R.style.no_title_dialog);
            mDialog.setContentView(chooseLayout);
        }
        mDialog.show();
    }

    private void markArticle(final int score) {
        // Shown here and closed in onPostExecute whether or not the call succeeded.
        libShowLoadingProgress();
        new AsyncTask<Void, Void, BaseApiEntity>() {
            @Override
            protected BaseApiEntity doInBackground(Void... params) {
                return FangjiaAssistantApi.getInstance(mContext).markArticle(userInfo, mNewsID, score);
            }

            @Override
            protected void onPostExecute(BaseApiEntity entity) {
                libCloseLoadingProgress();
                // Only a successful result shows the toast, notifies the list and closes the page;
                // otherwise the page stays open.
                if (commonDealWithNetData(entity)) {
                    libShowToast("评分成功");
                    // 文章列表收到后刷新
                    EventBus.getDefault().post(new RefreashEvent(3));
                    finish();
                }
            }
        }.execute();
    }
}
