/*
 * Base fragment for the app's pages, the counterpart of the base activity. It loads the stored
 * user in onCreate and keeps its host activity as a typed reference. It sets the title on the
 * shared title views when they exist, and it uses its runtime class name as the page label.
 */
package com.braretix.fangjiaassistant.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.base.BaseBusinessPageFragment;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 项目中所有界面的基类，处理共通的操作
 */
@EFragment
public class BaseProjectFragment extends BaseBusinessPageFragment {

    /**
     * Cast in onAttach, so the host must extend BaseProjectActivity or attaching throws
     * ClassCastException.
     */
    public BaseProjectActivity mContext;
    public UserInfo userInfo;

    @App
    protected ProjectApp app;

    @ViewById(R.id.title_pagelabel_tv)
    public TextView tvPageLabel;
    @ViewById(R.id.title_back_tv)
    public TextView tvBack;
    public String mLat = null;
    public String mLon = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; later login changes are not reflected here.
        userInfo = UserManager.getInstance().getUserInfo(app);
    }

    @Override
    protected void setPageLable() {
        // Uses the runtime class, so a generated subclass reports its own name.
        this.pageLable = this.getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unlike the activity version, this leaves the back view untouched.
     */
    public void displayPageTitle(int titleResId) {
        if (tvPageLabel != null) {
            tvPageLabel.setText(titleResId);
        }
    }

    public void initTitle(int titleResId) {
        displayPageTitle(titleResId);
        if (tvBack != null) {
            tvBack.setVisibility(View.GONE);
        }
    }

    public void displayPageTitle(String title) {
        if (tvPageLabel != null) {
            tvPageLabel.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a BaseProjectActivity fails here at attach time.
        mContext = (BaseProjectActivity) activity;
    }
}
