/*
 * Tests the business-opportunity review flow for a manager. The test goes from the main screen's
 * "my" tab through message notifications to ManagerComConfirmActivity_, built with an
 * ActivityController so it can be recreated later. Two list fragments, tagged "0" for pending and
 * "1" for reviewed, are read through list() and summarised by rows() as "id:auditCode," pairs.
 * Each pending item opens UpdateComConfirmActivity_. A fail result without a reason is blocked,
 * while a fail with a reason and a default pass both move the item to the reviewed list.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateComConfirmActivity_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 商机审核（我的 → 消息通知 → 商机审核）：待审核列表，通过或不通过（不通过须填原因），已审核列表
 */
public class ComConfirmReviewTest extends AppTestBase {
    /**
     * Current review screen; it is reassigned after recreate() because the controller then holds a
     * new instance.
     */
    private ManagerComConfirmActivity_ review;

    private BaseApiDataListFragment<?> list(int segment) {
        // Segment fragments are found by their index as a string tag: 0 for pending, 1 for
        // reviewed.
        return (BaseApiDataListFragment<?>) review.getSupportFragmentManager().findFragmentByTag(String.valueOf(segment));
    }

    /** 各行的商机 id:审核状态 */
    private String rows(BaseApiDataListFragment<?> f) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < f.mLvContent.getCount(); i++) {
            Object it = f.mLvContent.getItemAtPosition(i);
            if (it instanceof ComConfrimBean) sb.append(((ComConfrimBean) it).getiCODataID()).append(':').append(((ComConfrimBean) it).getiAuditCode()).append(',');
        }
        return sb.toString();
    }

    private String rowText(BaseApiDataListFragment<?> f, int position, int id) {
        // Renders a fresh row view for the position and reads one text view from it.
        View row = f.mLvContent.getAdapter().getView(position, null, f.mLvContent);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private UpdateComConfirmActivity_ openPending(int position) {
        // Clicks the pending row without a view, then starts the audit screen from the intent it
        // fired.
        list(0).mLvContent.performItemClick(null, position, position);
        UpdateComConfirmActivity_ audit = start(UpdateComConfirmActivity_.class, nextStarted(review));
        idle(500);
        return audit;
    }

    @Test
    public void failNeedsAReasonAndBothResultsMoveToTheReviewedList() {
        UserInfo user = loginAs("jigou@corp.example");
        ManageMainActivity_ main = start(ManageMainActivity_.class);
        idle(1500);
        main.findViewById(R.id.tab_4).performClick();
        idle(300);
        main.findViewById(R.id.ll_check_msg).performClick();
        ManageMsgNotificationActivity_ msg = start(ManageMsgNotificationActivity_.class, nextStarted(main));
        msg.findViewById(R.id.check_com_opportunity_btn).performClick();
        // Built through a controller rather than start(), so the screen can be recreated at the
        // end.
        ActivityController<ManagerComConfirmActivity_> screen = Robolectric.buildActivity(ManagerComConfirmActivity_.class, nextStarted(msg)).setup();
        review = screen.get();
        idle(2000);
        assertEquals("24:1,22:1,", rows(list(0)));
        assertEquals("西溪雅苑", rowText(list(0), 0, R.id.tv_building_name));
        assertEquals("审核中", rowText(list(0), 0, R.id.tv_status_des));
        assertEquals("刘洋", rowText(list(0), 0, R.id.tv_sale_name));

        UpdateComConfirmActivity_ audit = openPending(0);
        assertEquals("第三方营销推广", ((EditText) audit.findViewById(R.id.edt_ctr_content)).getText().toString());
        // 不通过而不填原因：提示，不提交
        ((GridView) audit.findViewById(R.id.audit_result_choose)).performItemClick(null, 1, 1);
        audit.findViewById(R.id.update_btn_confirm).performClick();
        idle(1000);
        EditText reason = (EditText) audit.findViewById(R.id.audit_fail_reason);
        assertEquals("不同意,请填写原因!", String.valueOf(reason.getError()));
        assertFalse(audit.isFinishing());
        // The server still reports two pending items, so nothing was submitted.
        assertEquals(2, FangjiaAssistantApi.getInstance(app).getComConfirmData(user, -1, 1, 15, 1).getData().getiTotal());
        reason.setText("合同金额与需求不符");
        audit.findViewById(R.id.update_btn_confirm).performClick();
        idle(1500);
        assertEquals("更新销售状态成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(audit.isFinishing());
        // Item 24 leaves the pending list after the fail is submitted; 22 is still pending.
        assertEquals("22:1,", rows(list(0)));

        // 默认结果是通过

        audit = openPending(0);
        // Submitting without touching the grid uses the default pass result.
        audit.findViewById(R.id.update_btn_confirm).performClick();
        idle(1500);
        assertTrue(audit.isFinishing());
        assertEquals("", rows(list(0)));
        assertEquals(View.VISIBLE, list(0).mEmptyView.getVisibility());

        ((ViewGroup) review.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        idle(2000);
        // The reviewed list now starts with 24 (code 3, shown as failed with its reason) and 22
        // (code 2, shown as passed), ahead of 23 and 21.
        assertEquals("24:3,22:2,23:3,21:2,", rows(list(1)));
        assertEquals("审核未通过：合同金额与需求不符", rowText(list(1), 0, R.id.tv_status_des));
        assertEquals("审核通过", rowText(list(1), 1, R.id.tv_status_des));

        // 重建（如转屏）后回到待审核，已审核列表不叠在上面
        screen.recreate();
        review = screen.get();
        idle(2000);
        assertFalse(list(0).isHidden());
        assertTrue(list(1).isHidden());
    }
}
