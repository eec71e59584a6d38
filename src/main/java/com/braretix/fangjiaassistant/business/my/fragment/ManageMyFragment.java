/*
 * Runs the "我的" management screen: it shows the signed-in user's avatar and a "name-title" line
 * from the shared userInfo, and sends each menu row to its own activity. Changing the avatar goes
 * from the chooser to afterPickPic, then crop, then afterCrop. afterCrop shows the cropped file at
 * once and uploads it on a background thread, which saves the returned URL through UserManager and
 * redraws the header. Logout posts to the server off the UI thread, clears the saved city and the
 * local session, opens login and finishes the host, in that order.
 */
package com.braretix.fangjiaassistant.business.my.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingdetail.EvaluateArticleActitivity_;
import com.braretix.fangjiaassistant.business.my.ChangeRoleActivity_;
import com.braretix.fangjiaassistant.business.setting.SettingActivity_;
import com.braretix.fangjiaassistant.business.usercenter.ManageMsgNotificationActivity_;
import com.braretix.fangjiaassistant.business.usercenter.ModifyPswActivity_;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.AvatarBean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.AvatarEntity;
import com.braretix.library.api.entity.upload.UploadResult;
import com.dev.AppBackdoorActivity;
import com.dev.AppKey;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.CircleImageView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * @描述 “我的”管理
 */
@EFragment(R.layout.fragment_manage_my)
public class ManageMyFragment extends BaseChooseImageFragment {
    @ViewById(R.id.iv_user_img)
    CircleImageView mIvUserImg;
    @ViewById(R.id.tv_icon_app_setting)
    TextView mTvIconAppSetting;
    @ViewById(R.id.tv_icon_article_score)
    TextView mTvIconArticleScore;
    @ViewById(R.id.tv_modify_psw_icon)
    TextView mTvIconModifyPsw;
    @ViewById(R.id.tv_icon_msg_notification)
    TextView mTvIconMsgNotification;
    @ViewById(R.id.tv_icon_switch_role)
    TextView mTvIconSwitchRole;
    /**
     * Holds "user name-title" text built by initUserInfoView.
     */
    @ViewById(R.id.tv_name_title)
    TextView mTvNameTitle;

    @Click(R.id.rl_head_user_img)
    void modUserHeadImg() {
        // The chosen image comes back through afterPickPic and then afterCrop.
        showChoosePicOptions();
    }

    @Click(R.id.ll_switch_role)
    void switchRole() {
        ChangeRoleActivity_.intent(mContext).start();
    }

    @Click(R.id.ll_check_msg)
    void checkMsgNotification() {
        ManageMsgNotificationActivity_.intent(mContext).start();
    }

    @Click(R.id.ll_add_article_score)
    void addArticleScore() {
        // Opens the article evaluation screen with a building ID of -1 instead of a real building.
        EvaluateArticleActitivity_
                .intent(mContext)
                .iBuidingID(-1)
                .start();
    }

    @Click(R.id.ll_app_seeting)
    void openAppSetting() {
        SettingActivity_
                .intent(mContext)
                .start();
    }

    @Click(R.id.ll_modify_psw)
    void modifyPsw() {
        // The password screen opens only when the host's checkUserInfo accepts the current
        // userInfo; otherwise nothing starts here.
        if (mContext.checkUserInfo(userInfo)) {
            ModifyPswActivity_
                    .intent(mContext)
                    .start();
        }
    }

    @LongClick(R.id.tv_modify_psw_tag)
    void onClickGetEnvironmentCode() {
        // Long-pressing the password label opens AppBackdoorActivity in every environment except
        // the release one.
        int envCode = DevUtil.getEnviromentCode(mContext);
        if (envCode != DevUtil.ENV_CODE_RELEASE) {
            AppBackdoorActivity.openAppBackdoor(mContext, AppKey.FANGJIAZUSHOU);
        }
    }

    @Click(R.id.ll_user_logout)
    void logout() {
        logoutToserver();
    }

    @Background
    void logoutToserver() {
        // Runs on a background thread because postLogout is a server call; dealWithLogout runs
        // after it returns, whatever it returns.
        libShowLoadingProgress();
        FangjiaAssistantUCApi.getInstance(mContext).postLogout(userInfo);
        dealWithLogout();
        libCloseLoadingProgress();
    }

    /**
     * Called on the background thread, so finishing the host is handed to OnUIfinish, which runs
     * on the UI thread; the login jump comes before the finish.
     */
    private void dealWithLogout() {
        // 清除保存的当前城市
        FangJiaAssistantConfig.getInstance().clearCurrentCityBean(mContext);
        UserManager.getInstance().logout(app);
        mContext.jumpToLogin();
        OnUIfinish();
    }

    @UiThread
    void OnUIfinish() {
        mContext.finish();
    }

    @AfterViews
    void initFragment() {
        // Runs once the @ViewById fields are injected, because they are null before that.
        displayPageTitle("我的");
        initTextIcon();
        initUserInfoView();
    }

    private void initTextIcon() {
        IconfontUtil.setIcon(mContext, mTvIconSwitchRole, FangjiaAssistantIcon.ICON_SWITCH_ROLE);
        IconfontUtil.setIcon(mContext, mTvIconMsgNotification, FangjiaAssistantIcon.ICON_MSG_NOTIFICATION);
        IconfontUtil.setIcon(mContext, mTvIconArticleScore, FangjiaAssistantIcon.ICON_EVALUATION_ARTICLE);
        IconfontUtil.setIcon(mContext, mTvIconAppSetting, FangjiaAssistantIcon.ICON_APP_SETTING);
        IconfontUtil.setIcon(mContext, mTvIconModifyPsw, FangjiaAssistantIcon.ICON_MODIFY_PSW);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initUserInfoView() {
        ImageLoader.getInstance(mContext).loadImage(mIvUserImg, userInfo.getsHeadImg(), R.drawable.default_avatar);
        String title = userInfo.getsTitle();
        // The server title is kept when it is non-empty; otherwise JG_FZR gives 机构管理员, ZB_FJ_ADMIN
        // or ZB_WZ_PFY give 总部管理员, and any other role keeps the empty title.
        if (TextUtils.isEmpty(title) && userInfo.getiChildRole() == UserChildRole.JG_FZR.roleType()) {
            // 机构管理员
            title = "机构管理员";
        } else if (TextUtils.isEmpty(title) && userInfo.getiChildRole() == UserChildRole.ZB_FJ_ADMIN.roleType()) {
            // 总部管理员
            title = "总部管理员";
        } else if (TextUtils.isEmpty(title) && userInfo.getiChildRole() == UserChildRole.ZB_WZ_PFY.roleType()) {
            title = "总部管理员";
        }

        // Example: name "Li", empty title, role ZB_WZ_PFY gives "Li-总部管理员"; a null title for
        // another role prints as "Li-null".
        mTvNameTitle.setText(String.format("%s-%s", userInfo.getsUserName(), title));
    }

    @Override
    protected void afterCrop(File file) {
        super.afterCrop(file);
        DevUtil.e("devlog", "filePath --->" + file.getAbsolutePath());
        uploadAvatar(file);
        // The local file is shown as a preview while the upload runs; a failed upload shows a
        // toast and does not revert this preview.
        ImageLoader.getInstance(mContext).loadImage(mIvUserImg, file.getAbsolutePath(), R.drawable.default_avatar);
    }

    @Background
    void uploadAvatar(File file) {
        libShowLoadingProgress();
        // Step one uploads the file under the form field "files"; step two sends the returned
        // getsFile value to postChangeAvatar.
        UploadResult uploadResult = FangjiaAssistantUCApi.getInstance(mContext).UploadFileToServer(file, "files", null);
        // Success needs all of the following: a non-null upload result, commonDealWithNetData
        // returning true, non-null data, a non-empty URL and updateUserAvatar returning true;
        // every other path reaches the failure toast.
        if (uploadResult != null) {
            DevUtil.v("devlog", uploadResult.toString());
            AvatarEntity avatarEntity = FangjiaAssistantUCApi.getInstance(mContext).postChangeAvatar(userInfo, uploadResult.getsFile());
            if (mContext.commonDealWithNetData(avatarEntity)) {
                AvatarBean avatarBean = avatarEntity.getData();
                if (avatarBean != null) {
                    String serverUrl = avatarBean.getsAvatarUrl();
                    if (!TextUtils.isEmpty(serverUrl)) {
                        DevUtil.v("devlog", "服务器头像链接----》" + serverUrl);
                        // The URL goes into the in-memory userInfo first; after updateUserAvatar
                        // succeeds, userInfo is re-read from UserManager and the header is redrawn
                        // from it.
                        userInfo.setsHeadImg(serverUrl);
                        if (UserManager.getInstance().updateUserAvatar(app)) {
                            userInfo = UserManager.getInstance().getUserInfo(app);
                            initUserInfoView();
                            libCloseLoadingProgress();
                            // Returns early so the failure toast below is skipped.
                            return;
                        }
                    }
                }
            }
        }

        mContext.libShowToast("换头像失败，请重试！");
        libCloseLoadingProgress();
    }

    @Override
    protected void afterPickPic(File file) {
        super.afterPickPic(file);
        // The cropped result arrives later through afterCrop.
        crop(file);
    }


}
