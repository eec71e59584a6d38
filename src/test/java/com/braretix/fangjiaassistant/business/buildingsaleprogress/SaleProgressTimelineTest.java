/*
 * Two tests of the building timeline. The first adds 16 contacts to an unbound Nanjing building to
 * check the header and paging, with 15 rows per page and a scroll near the end loading more. It
 * then opens one entry of each data type from 1 to 6 on a Shanghai building and checks that each
 * form is read-only, and that type 5 opens nothing. The second checks that a visit draft with no
 * feedback hides its feedback row, and that an opportunity form stays read-only when loading its
 * details fails.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.SaleProgressFragment;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;

import org.junit.Test;

/**
 * 楼盘销售进度时间线：表头、翻页，各条按类型只读打开
 */
public class SaleProgressTimelineTest extends SaleProgressTestBase {

    @Test
    public void timelinePagesAndOpensEachEntryReadOnly() {
        // 翻页：多于一页（15 条）的楼盘，没有绑定销售
        asSalesmanOfNanjing();
        // 16 is one more than the page size of 15, so a second page is needed. The phones run from
        // "13800000011" for i=1 to "13800000026" for i=16.
        for (int i = 1; i <= 16; i++) {
            addContact(302, "翻页" + i, "138000000" + (10 + i));
        }
        // The total comes from the server after the inserts, so it also counts contacts left by
        // earlier runs.
        int total = api().getSaleProgressData(302, user, 1, 15).getData().getiTotal();
        SaleProgressFragment page = openTimeline(302, "紫金山庄");
        assertEquals("暂无绑定人员", ((TextView) page.getView().findViewById(R.id.tv_name_title)).getText().toString());
        ListView list = page.mLvContent;
        // Only the first page of 15 is loaded at first, and the newest, the last inserted, is on
        // top.
        assertEquals(15, rows(list).size());
        assertEquals("新增联系人：翻页16", ((SaleProgressItem) rows(list).get(0)).getsStatusDes());
        // Selecting a row near the end starts the next page load, and the idle lets it finish. One
        // scroll must bring in every remaining entry.
        list.setSelection(list.getCount() - 2);
        idle(2000);
        assertEquals(total, rows(list).size());

        // 各条按类型只读打开
        user = loginAs("xiaoshou@corp.example");
        page = openTimeline(101, "滨江花园");
        View root = page.getView();
        assertEquals("张伟-销售顾问", ((TextView) root.findViewById(R.id.tv_name_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.update_status).getVisibility());
        list = page.mLvContent;

        // 1 联系人
        clickRow(list, timelineRow(list, 1, 1));
        UpdateProjMapActivity_ contact = next(detail, UpdateProjMapActivity_.class);
        EditText name = (EditText) contact.findViewById(R.id.up_name_et);
        assertEquals("周建国", name.getText().toString());
        assertEquals("市场/营销/策划", text(contact, R.id.up_department));
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, contact.findViewById(R.id.update_btn_confirm).getVisibility());
        // 2 拜访
        int visitRow = timelineRow(list, 2, 12) + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(visitRow, null, list);
        assertEquals("明确意向 希望下周给出方案", ((TextView) row.findViewById(R.id.sale_p_ctr_feed_back)).getText().toString());
        assertEquals("浦东新区银城中路88号", ((TextView) row.findViewById(R.id.sale_p_ctr_sign_addr)).getText().toString());
        clickRow(list, timelineRow(list, 2, 12));
        UpdateVisitCustomerActivity_ visit = next(detail, UpdateVisitCustomerActivity_.class);
        assertEquals("商务洽谈", text(visit, R.id.tv_visit_purpose));
        assertEquals("周建国(总监级)", text(visit, R.id.tv_in_charge_man));
        assertEquals(View.GONE, visit.findViewById(R.id.Ll_submit).getVisibility());
        // 3 商机
        clickRow(list, timelineRow(list, 3, 22));
        UpdateComConfirmActivity_ opp = next(detail, UpdateComConfirmActivity_.class);
        assertEquals("决策情报年度订阅", text(opp, R.id.edt_ctr_content));
        assertEquals(View.GONE, opp.findViewById(R.id.update_btn_confirm).getVisibility());
        // 4 合同节点
        clickRow(list, timelineRow(list, 4, 21));
        UpdateContractExchangeActivity_ contract = next(detail, UpdateContractExchangeActivity_.class);
        assertEquals("甲方审核", text(contract, R.id.tv_contract_exchange));
        assertEquals(View.GONE, contract.findViewById(R.id.btn_save_contract_exchange).getVisibility());
        // 5 项目执行：不打开
        clickRow(list, timelineRow(list, 5, 21));
        assertNull(nextStarted(detail));
        // 6 回款节点
        clickRow(list, timelineRow(list, 6, 21));
        UpdateProjectPaymentActivity_ payment = next(detail, UpdateProjectPaymentActivity_.class);
        assertEquals("部分回款", text(payment, R.id.tv_project_payment_node));
        assertEquals(View.GONE, payment.findViewById(R.id.btn_save_project_payment).getVisibility());
    }

    @Test
    public void entriesWithoutFeedbackOrFailedToLoadStayTidyAndReadOnly() {
        // 没有反馈的拜访草稿：反馈一栏收起
        ListView list = openTimeline(103, "徐汇湾").mLvContent;
        // The draft row is built directly by the adapter at its adapter position, and its feedback
        // wrapper must be hidden.
        View draft = list.getAdapter().getView(timelineRow(list, 2, 13) + list.getHeaderViewsCount(), null, list);
        assertEquals(View.GONE, draft.findViewById(R.id.sale_p_ctr_feed_back_wrap).getVisibility());

        // 商机详情取不到（接口出错）：表单照样只读，没有提交按钮
        list = openTimeline(101, "滨江花园").mLvContent;
        // The static host is changed after the timeline has loaded, so only the opportunity detail
        // request that follows goes to the bad path. The change is not reverted within this test.
        FangjiaAssistantApi.hostUrl += "/gone";
        clickRow(list, timelineRow(list, 3, 22));
        UpdateComConfirmActivity_ opp = next(detail, UpdateComConfirmActivity_.class);
        assertEquals(View.GONE, opp.findViewById(R.id.update_btn_confirm).getVisibility());
    }
}
