/*
 * Follows one approved opportunity through the contract, execution and payment stages of the
 * sale-progress workspace, saving one node in each. row finds the opportunity by id in a stage
 * list, checks the progress text on its rendered row, and returns its index among the data rows.
 * open clicks that index and returns the activity the workspace started. The test sets the
 * workspace field before either helper runs. After each save, the newest timeline entry and the
 * stage row must show the new node, and reopening a form reads the stored node back.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 审核通过的商机：合同节点、项目执行、回款节点的保存，显示在各自阶段列表和时间线上
 */
public class ContractExecutionPaymentTest extends SaleProgressTestBase {

    /**
     * Set by the test before row or open are used.
     */
    private UpdateSaleProgressActivity_ workspace;

    /** 第 stage 阶段列表里这个商机的行：点开前核对它显示的进度 */
    private int row(int stage, int oppID, String status) {
        showStage(workspace, stage);
        ListView list = stageList(workspace, stage, R.id.list_content);
        List<ComConfrimBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getiCODataID() == oppID) {
                // Header views come before data rows in the adapter, so the data index is shifted
                // to render the right row: with one header, data row 0 is adapter position 1.
                int position = i + list.getHeaderViewsCount();
                TextView des = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_progress_status_des);
                assertEquals(status, des.getText().toString());
                // Returns the data index, not the adapter position, which is what open hands to
                // clickRow.
                return i;
            }
        }
        // Fails when the opportunity is missing from that stage's list.
        throw new AssertionError("阶段 " + stage + " 没有商机 " + oppID);
    }

    private Activity open(int stage, int index, Class<? extends Activity> cls) {
        clickRow(stageList(workspace, stage, R.id.list_content), index);
        return next(workspace, cls);
    }

    @Test
    public void approvedOpportunityGoesThroughContractExecutionAndPayment() {
        // 一个刚审核通过的商机
        asSalesmanOfNanjing();
        int id = addOpportunity(303, "整盘代理", 2);
        workspace = workspace(303, "江北新苑", 4);

        // The freshly added opportunity must read 商机审核通过 in each of stages 4, 5 and 6 before its
        // first node is saved.
        Activity contract = open(4, row(4, id, "商机审核通过"), UpdateContractExchangeActivity_.class);
        // Saving with no contract state shows a toast and leaves the form open.
        click(contract, R.id.btn_save_contract_exchange);
        assertEquals("请选择合同流转情况", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertFalse(contract.isFinishing());
        choose(contract, R.id.tv_contract_exchange, "我方盖章");
        click(contract, R.id.btn_save_contract_exchange);
        idle(1500);
        assertTrue(contract.isFinishing());
        assertEquals("合同流转：我方盖章", newestOnTimeline().getsStatusDes());
        row(4, id, "我方盖章");

        // The execution form has no required choice, so one save closes it.
        Activity execute = open(5, row(5, id, "商机审核通过"), UpdateProjectExcuteActivity_.class);
        click(execute, R.id.btn_save_project_excute);
        idle(1500);
        assertTrue(execute.isFinishing());
        assertEquals("项目执行：已开始执行", newestOnTimeline().getsStatusDes());
        row(5, id, "项目执行");

        Activity payment = open(6, row(6, id, "商机审核通过"), UpdateProjectPaymentActivity_.class);
        click(payment, R.id.btn_save_project_payment);
        assertEquals("请选择项目回款情况", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertFalse(payment.isFinishing());
        choose(payment, R.id.tv_project_payment_node, "部分回款");
        click(payment, R.id.btn_save_project_payment);
        idle(1500);
        assertTrue(payment.isFinishing());
        assertEquals("项目回款：部分回款", newestOnTimeline().getsStatusDes());
        // Each stage keeps its own node: stage 6 now reads 部分回款 while stage 4 still reads 我方盖章.
        row(6, id, "部分回款");

        // 再打开时读回已存的节点
        contract = open(4, row(4, id, "我方盖章"), UpdateContractExchangeActivity_.class);
        assertEquals("我方盖章", ((TextView) contract.findViewById(R.id.tv_contract_exchange)).getText().toString());
        payment = open(6, row(6, id, "部分回款"), UpdateProjectPaymentActivity_.class);
        assertEquals("部分回款", ((TextView) payment.findViewById(R.id.tv_project_payment_node)).getText().toString());
    }
}
