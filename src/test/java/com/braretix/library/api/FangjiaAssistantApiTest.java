/*
 * Checks FangjiaAssistantApi against the server that ApiStubTestBase sets up. The cases are a JSON
 * reply parsed into its entity, filtering and paging of the project list, a contact written and
 * read back, a rejected token and an unreachable host. Each test signs in through login and passes
 * the UserInfo, whose token decides whether a request is accepted.
 */
package com.braretix.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braretix.library.api.constant.Keys;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDetailBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDtEntity;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityListEntity;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjMapBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressType;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.util.JsonUtil;

import org.junit.Test;

import java.net.ServerSocket;

public class FangjiaAssistantApiTest extends ApiStubTestBase {

    @Test
    public void jsonReplyIsParsedIntoItsEntity() {
        // Building 101 is known to the server: its name, evaluation, first description key, two
        // house types and an opening-info total of 2 are checked below.
        BuildingDtEntity entity = FangjiaAssistantApi.getInstance(app).getProjBriefData(101, login("xiaoshou@corp.example"));

        assertTrue(entity.isOk());
        BuildingDetailBean detail = entity.getData();
        assertEquals("滨江花园", detail.getsBuildName());
        assertEquals(1, detail.getEvaluate().getiEvaluationID());
        assertEquals("86", detail.getEvaluate().getsMarkOfReport());
        assertEquals("均价", detail.getaProjDes().get(0).getsProjKey());
        assertEquals(2, detail.getHouseType().getList().size());
        // House-type jump URLs must begin with the host the server runs on, which is only known at
        // run time.
        assertTrue(detail.getHouseType().getList().get(0).getsJumpUrl().startsWith(host + "/page/"));
        assertEquals(2, detail.getiOpenInfoTotalNum());
    }

    @Test
    public void projectListIsFilteredAndPagedWithTheTrueTotal() {
        FangjiaAssistantApi api = FangjiaAssistantApi.getInstance(app);
        UserInfo user = login("xiaoshou@corp.example");

        // Page 2 with a page size of 3, over the four projects of city 12, holds only the fourth
        // project; iTotal still reports all 4, not the page length.
        ProjectListEntity page2 = api.postProjectList(user, "12", 2, 3, null, null, null, null, null);
        assertEquals(4, page2.getData().getiTotal());
        assertEquals(1, page2.getData().getList().size());

        // The fifth argument 1201 narrows the list to two projects, and the total follows the
        // filter rather than the city's four.
        ProjectListEntity pudong = api.postProjectList(user, "12", 1, 15, "1201", null, null, null, null);
        assertEquals(2, pudong.getData().getiTotal());
        assertEquals("滨江花园", pudong.getData().getList().get(0).getsName());
        assertEquals("世纪公馆", pudong.getData().getList().get(1).getsName());

        // The last argument is a keyword; it matches one project, building 103.
        ProjectListEntity keyword = api.postProjectList(user, "12", 1, 15, null, null, null, null, "徐汇");
        assertEquals(1, keyword.getData().getiTotal());
        assertEquals(103, keyword.getData().getList().get(0).getiBuildingID());
    }

    @Test
    public void postedContactIsReadBack() {
        FangjiaAssistantApi api = FangjiaAssistantApi.getInstance(app);
        UserInfo user = login("xiaoshou@corp.example");
        // Title 4 and department 3 are posted as the bean's JSON string; the list must show the
        // title as 总监级, and the detail must keep department 3.
        ProjMapBean bean = new ProjMapBean();
        bean.setsName("测试联系人");
        bean.setsTelNum("13900001111");
        bean.setiTitle(4);
        bean.setiDepartMent(3);

        // PROJ_MAP's code selects the sale-progress section that is updated for building 104.
        BaseApiEntity posted = api.updateSaleProgress(user, SaleProgressType.PROJ_MAP.getCode(), 104, JsonUtil.toJSONString(bean));
        assertTrue(posted.getMsg(), posted.isOk());

        ContractListEntity list = api.getProjMapContractData(user, 104);
        ContractBean contact = null;
        // The new contact is found by the name just posted, since the list can hold other contacts
        // too.
        for (ContractBean c : list.getData().getList()) {
            if ("测试联系人".equals(c.getsContactName())) {
                contact = c;
            }
        }
        assertNotNull(contact);
        assertEquals("总监级", contact.getsContactTitle());
        assertEquals("13900001111", contact.getsContactPhone());
        // The id taken from the list fetches the full record, which carries the phone and the raw
        // department number.
        ContractBean detail = api.getProjMapDataByID(user, SaleProgressType.PROJ_MAP.getCode(), contact.getiContactID()).getData();
        assertEquals("13900001111", detail.getsTelNum());
        assertEquals(3, detail.getiDepartMent());
    }

    @Test
    public void badTokenIsAnswered20000AndBroadcast() {
        UserInfo user = login("xiaoshou@corp.example");
        // The login itself succeeded, so only the replaced token can cause the failure below.
        user.setsToken("expired-token");

        BuildingDtEntity entity = FangjiaAssistantApi.getInstance(app).getProjBriefData(101, user);

        assertFalse(entity.isOk());
        assertEquals(20000, entity.getCode());
        boolean broadcast = false;
        // Besides code 20000, the client must send a TOKEN_INVALID_BROADCAST_KEY broadcast;
        // Robolectric records sent broadcasts on the application's shadow.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            broadcast |= Keys.TOKEN_INVALID_BROADCAST_KEY.equals(intent.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void failedRequestGivesNotOkEntityWithInternetError() throws Exception {
        // Port 0 lets the OS choose a free port, and closing the socket at once leaves nothing
        // listening there, so the request is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        FangjiaAssistantApi api = FangjiaAssistantApi.getInstance(app);
        // hostUrl is static and is changed after getInstance, so the request must read it at call
        // time.
        FangjiaAssistantApi.hostUrl = "http://127.0.0.1:" + closedPort;

        CityListEntity entity = api.getCityList("", "", "12");

        // A failed connection still returns an entity instead of throwing: it is not ok, its
        // message is internet_error, and its data is null.
        assertFalse(entity.isOk());
        assertEquals(app.getString(com.braretix.library.R.string.internet_error), entity.getMsg());
        assertNull(entity.getData());
    }
}
