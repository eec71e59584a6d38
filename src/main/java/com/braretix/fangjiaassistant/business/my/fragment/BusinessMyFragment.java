/*
 * The "My" page for users on the business side. It shows the avatar and a "name-title" line, and
 * opens role switching, notifications, settings, password change and a non-release backdoor.
 * Changing the avatar runs through the base class: tap, choose a picture, afterPickPic crops it,
 * afterCrop uploads it on a background thread, the server returns the new URL, UserManager stores
 * it, and the header is redrawn. Logout posts to the server in the background, clears the current
 * city and the stored user, opens login and finishes the host activity on the UI thread.
 */
package com.braretix.fangjiaassistant.business.my.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.my.ChangeRoleActivity_;
import com.braretix.fangjiaassistant.business.setting.SettingActivity_;
import com.braretix.fangjiaassistant.business.usercenter.BusinessMsgNotificationActivity_;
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
 * 「我的」首页
 * /data/data/com.braretix.fangjiaassistant/cache/cropped 图片裁剪存储路径
 */
@EFragment(R.layout.fragment_business_my)
public class BusinessMyFragment extends BaseChooseImageFragment {

    @ViewById(R.id.tv_icon_switch_role)
    TextView mTvIconSwitchRole;

    @ViewById(R.id.tv_icon_msg_notification)
    TextView mTvIconMsgNotification;

    @ViewById(R.id.tv_icon_app_setting)
    TextView mTvIconAppSetting;

    @ViewById(R.id.iv_user_img)
    CircleImageView mIvUserImg;

    @ViewById(R.id.tv_name_title)
    TextView mTvNameTitle;

    @ViewById(R.id.tv_modify_psw_icon)
    TextView mTvIconModifyPsw;//修改密码

    /**
     * 修改头像
     */
    @Click(R.id.rl_user_icon)
    void modUserHeadImg() {
        showChoosePicOptions();
    }

    /**
     * 切换角色
     */
    @Click(R.id.rl_switch_role)
    void switchRole() {
        ChangeRoleActivity_.intent(mContext).start();
    }

    /**
     * 消息通知
     */
    @Click(R.id.rl_msg_notification)
    void checkMsgNotification() {
        BusinessMsgNotificationActivity_.intent(mContext).start();
    }

    /**
     * 设置
     */
    @Click(R.id.rl_app_setting)
    void openAppSetting() {
        SettingActivity_.intent(mContext).start();

    }

    /**
     * 修改密码
     */
    @Click(R.id.rl_modify_psw)
    void modifyPsw() {
        // The password screen opens only when checkUserInfo passes. Otherwise the tap does nothing
        // here.
        if (mContext.checkUserInfo(userInfo)) {
            ModifyPswActivity_.intent(mContext).start();
        }
    }

    /**
     * 验收环境切换后台
     */
    @LongClick(R.id.tv_app_version_title)
    void onClickGetEnvironmentCode() {
        // A long press opens the backdoor for any environment code except
        // DevUtil.ENV_CODE_RELEASE.
        int enCode = DevUtil.getEnviromentCode(mContext);
        if (enCode != DevUtil.ENV_CODE_RELEASE) {
            AppBackdoorActivity.openAppBackdoor(mContext, AppKey.FANGJIAZUSHOU);
        }
    }

    /**
     * 注销
     */
    @Click(R.id.btn_user_logout)
    void logout() {
        logoutToserver();
    }

    @Background
    void logoutToserver() {
        libShowLoadingProgress();
        FangjiaAssistantUCApi.getInstance(mContext).postLogout(userInfo);
        dealWithLogout();
        libCloseLoadingProgress();
    }

    private void dealWithLogout() {
        FangJiaAssistantConfig.getInstance().clearCurrentCityBean(mContext);
        UserManager.getInstance().logout(app);
        mContext.jumpToLogin();
        OnUIfinish();
    }

    /**
     * Finishing the host activity is pushed onto the UI thread, because dealWithLogout runs on the
     * background thread.
     */
    @UiThread
    void OnUIfinish() {
        mContext.finish();
    }

    @AfterViews
    void initFragment() {
        displayPageTitle("我的");
        initTextIcon();
        initUserInfoView();
    }

    private void initTextIcon() {
        IconfontUtil.setIcon(mContext, mTvIconSwitchRole, FangjiaAssistantIcon.ICON_SWITCH_ROLE);
        IconfontUtil.setIcon(mContext, mTvIconMsgNotification, FangjiaAssistantIcon.ICON_MSG_NOTIFICATION);
        IconfontUtil.setIcon(mContext, mTvIconAppSetting, FangjiaAssistantIcon.ICON_APP_SETTING);
        IconfontUtil.setIcon(mContext, mTvIconModifyPsw, FangjiaAssistantIcon.ICON_MODIFY_PSW);
    }

    /**
     * REUSE runs the method directly when already on the UI thread, as from initFragment. It posts
     * to the UI thread when called from the background upload.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initUserInfoView() {
        ImageLoader.getInstance(mContext).loadImage(mIvUserImg, userInfo.getsHeadImg(), R.drawable.default_avatar);

        String title = userInfo.getsTitle();
        // Fallback title example: an empty sTitle with child role ANALYST gives "Name-项目分析师". With
        // SALE_MAN it gives "Name-销售人员". For any other child role the title is left as it is.
        if (TextUtils.isEmpty(title) && userInfo.getiChildRole() == UserChildRole.ANALYST.roleType()) {
            title = "项目分析师";
        } else if (TextUtils.isEmpty(title) && userInfo.getiChildRole() == UserChildRole.SALE_MAN.roleType()) {
            title = "销售人员";
        }
        mTvNameTitle.setText(String.format("%s-%s", userInfo.getsUserName(), title));
    }

    @Override
    protected void afterCrop(File file) {
        super.afterCrop(file);
        DevUtil.e("dale", "filePath --->" + file.getAbsolutePath());
        uploadAvatar(file);
    }

    @Background
    void uploadAvatar(File file) {
        libShowLoadingProgress();
        // The upload is sent with the role "files" and a null third argument. The stored server
        // path from getsFile is then sent to postChangeAvatar.
        String fileRole = "files";
        UploadResult uploadResult = FangjiaAssistantUCApi.getInstance(mContext).UploadFileToServer(file, fileRole, null);
        if (uploadResult != null) {
            DevUtil.v("dale", uploadResult.toString());
            AvatarEntity entity = FangjiaAssistantUCApi.getInstance(mContext).postChangeAvatar(userInfo, uploadResult.getsFile());
            // Continues only when commonDealWithNetData accepts the response entity.
            if (mContext.commonDealWithNetData(entity)) {
                AvatarBean avatarBean = entity.getData();
                if (avatarBean != null) {
                    String avatarUrl = avatarBean.getsAvatarUrl();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        DevUtil.v("dale", "服务器头像链接----》" + avatarUrl);
                        // The URL is written into userInfo first, so updateUserAvatar has the new
                        // value to persist.
                        userInfo.setsHeadImg(avatarUrl);
                        // Only a successful update redraws the header, closes the progress
                        // indicator and returns early.
                        if (UserManager.getInstance().updateUserAvatar(app)) {
                            initUserInfoView();
                            libCloseLoadingProgress();
                            return;
                        }
                    }
                }
            }
        }
        // This is reached on every failure along the way: no upload result, a rejected response,
        // missing data, an empty URL, or a failed update.
        mContext.libShowToast("换头像失败，请重试！");
        libCloseLoadingProgress();
    }

    @Override
    protected void afterPickPic(File file) {
        super.afterPickPic(file);
        // Both camera and album picks lead here, so every chosen picture goes through the square
        // crop before afterCrop uploads it.
        crop(file);
    }

}
