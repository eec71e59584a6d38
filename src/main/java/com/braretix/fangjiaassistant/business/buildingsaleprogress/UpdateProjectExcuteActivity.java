/*
 * Saves a project-execution sale-progress record for a building. afterView creates a
 * ProjectExcuteBean that carries only COProcessID, and the save button uploads it as JSON under
 * the PROJ_EXCUTE type on a background thread. A result accepted by commonDealWithNetData posts a
 * refresh event and closes the screen. There is no selection to check, so a tap goes straight to
 * the upload.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjectExcuteBean;
import com.melbetor.library.util.JsonUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

/**
 * 项目执行
 */
@EActivity(R.layout.activity_update_project_excute)
public class UpdateProjectExcuteActivity extends BaseProjectActivity {

    @Extra
    int BuildingID;

    @Extra
    int COProcessID;

    @Extra
    int SaleProgressID = 0;

    @Extra
    boolean Modifiability = true;


    /**
     * Set in afterView; the only field filled here is the process ID, so the uploaded JSON holds
     * that alone plus whatever the bean sets on construction.
     */
    ProjectExcuteBean mProjectExcuteBean;


    @Click(R.id.btn_save_project_excute)
    void updateProjectExcute() {
        // Each tap starts a new background upload.
        updateProjectExcuteToServer();
    }

    @AfterViews
    void afterView() {
        mProjectExcuteBean = new ProjectExcuteBean();
        mProjectExcuteBean.setiProcessID(COProcessID);

        displayPageTitle("项目执行");
    }


    /**
     * 添加项目执行
     */
    @Background
    void updateProjectExcuteToServer() {
        libShowLoadingProgress();
        // Same endpoint as the other sale-progress screens; the PROJ_EXCUTE code tells the server
        // which kind of record the JSON describes.
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext)
                .updateSaleProgress(userInfo, SaleProgressType.PROJ_EXCUTE.getCode(), BuildingID,
                        JsonUtil.toJSONString(mProjectExcuteBean));
        if (commonDealWithNetData(entity)) {
            renderResult();
        }
        // Reached for accepted and rejected results alike, closing the indicator either way.
        libCloseLoadingProgress();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void renderResult() {
        // Posted before finish so subscribers learn of the saved record even though this screen is
        // closing.
        EventBus.getDefault().post(new RefreashEvent(1));
        finish();
    }
}
