/*
 * Message-notification screen that sets its title on creation and opens ManagerComConfirmActivity
 * when its button is clicked.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_manage_msg_notification)
public class ManageMsgNotificationActivity extends BaseProjectActivity {

    @Click(R.id.check_com_opportunity_btn)
    void CheckCoOpportunity(){
         ManagerComConfirmActivity_.intent(mContext).start();
    }

    @AfterViews
    void afterView(){
        displayPageTitle("消息通知");
    }
}
