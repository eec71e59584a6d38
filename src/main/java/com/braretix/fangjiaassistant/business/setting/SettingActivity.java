/*
 * Shows the settings screen with the app's version name and, when the update row is tapped, asks
 * the Umeng update service whether a newer version exists.
 */
package com.braretix.fangjiaassistant.business.setting;

import android.widget.TextView;
import android.widget.Toast;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.melbetor.library.util.DevUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseProjectActivity {

    @ViewById(R.id.verion_name)
    TextView mVersionName;

    @Click(R.id.llyt_check_version_update)
    void onClickCheckUpdate() {
        checkVersionUpdate();
    }

    private void checkVersionUpdate() {

        // Auto popup is off so the listener decides: status 0 opens Umeng's update dialog, status
        // 1 shows a toast saying the app is current, and any other status is ignored. The listener
        // is registered before forceUpdate starts the check so that the result reaches it.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // update available
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case 1: // already up to date
                        Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        UmengUpdateAgent.forceUpdate(this);
    }

    @AfterViews
    void init() {
        // Runs after AndroidAnnotations binds the views, so mVersionName is already set here.
        initTitle(R.string.setting_title);

        mVersionName.setText(DevUtil.getAppVersionName(mContext));
    }

}
