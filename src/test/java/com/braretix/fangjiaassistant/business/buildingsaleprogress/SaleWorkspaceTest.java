/*
 * Workspace tests. A login that is not a salesman finds the timeline's update button hidden. For
 * building 103, the workspace opens on the stage of the newest timeline entry, and clicking each
 * of the six grid cells shows that stage's fragment class. Each stage list is then checked against
 * the seed data, and stages 4 to 6 are empty because no opportunity on this building is approved.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.CommericalConfirmFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.ProjExcuteFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.ProjMapFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.ProjMoneyFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.VisitCtrFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.WorkFlowFragment_;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords.VisitCustomerRecordsItem;

import org.junit.Test;

import java.util.List;

/**
 * 六阶段销售工作台：只有销售看得到更新按钮，打开时选中最新一条的阶段，各阶段列表
 */
public class SaleWorkspaceTest extends SaleProgressTestBase {

    @Test
    public void onlyASalesmanSeesTheUpdateButton() {
        // The login result is not stored. user still holds the default salesman, and nothing below
        // uses it.
        loginAs("fenxi@corp.example");
        assertEquals(View.GONE, openTimeline(103, "徐汇湾").getView().findViewById(R.id.update_status).getVisibility());
    }

    @Test
    public void workspaceOpensOnTheNewestStageAndListsEachStage() {
        click(openTimeline(103, "徐汇湾").getView(), R.id.update_status);
        UpdateSaleProgressActivity_ workspace = next(detail, UpdateSaleProgressActivity_.class);
        assertEquals("当前项目：徐汇湾", ((TextView) workspace.findViewById(R.id.lp_name)).getText().toString());
        // 选中时间线上最新一条的阶段
        int newest = api().getSaleProgressData(103, user, 1, 1).getData().getList().get(0).getiDataType();
        assertTrue(workspace.getSupportFragmentManager().findFragmentByTag(String.valueOf(newest - 1)).isVisible());

        GridView grid = (GridView) workspace.findViewById(R.id.prj_sale_status);
        Class<?>[] pages = {ProjMapFragment_.class, VisitCtrFragment_.class, CommericalConfirmFragment_.class,
                WorkFlowFragment_.class, ProjExcuteFragment_.class, ProjMoneyFragment_.class};
        // Cells 0 to 5 map to tags "0" to "5" and to the classes in pages, in the same order.
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            idle(1500);
            Fragment page = workspace.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            assertTrue(pages[i].isInstance(page) && page.isVisible());
        }
        // The lists can be read only now, because the loop above created all six stage fragments.
        // stageList asserts that each one exists.
        List<ContractBean> contacts = rows(stageList(workspace, 1, R.id.contract_list));
        assertEquals("孙海涛", contacts.get(0).getsContactName());
        List<VisitCustomerRecordsItem> visits = rows(stageList(workspace, 2, R.id.visit_customer_list));
        // The last visit has ID 13 and is a draft, the same draft the timeline test opens without
        // feedback.
        assertEquals(13, visits.get(visits.size() - 1).getiItemID());
        assertEquals(1, visits.get(visits.size() - 1).getiDraft());
        List<ComConfrimBean> opps = rows(stageList(workspace, 3, R.id.contract_list));
        assertEquals("项目定价咨询", opps.get(opps.size() - 1).getsCtrNeed());
        // 合同、执行、回款只列审核通过的商机：本楼盘没有
        for (int stage = 4; stage <= 6; stage++) {
            assertEquals(0, rows(stageList(workspace, stage, R.id.list_content)).size());
        }
    }
}
