/*
 * Builds request URLs and parameter maps for a set of server endpoints and passes each one to the
 * get or post method inherited from BaseApi, returning the entity type that call yields. One
 * shared instance comes from getInstance, which picks the host prefix when it first creates that
 * instance. Each request URL is built from the static hostUrl at call time. Most request methods
 * start with a fresh HashMap, let ApiUtil.getUserKeyValueFJZS work on it with the caller's
 * UserInfo, and then put their own fields, leaving some optional ones out when they are empty or
 * non-positive. Five detail lookups share one path and differ only in the iDataType they send and
 * the class they ask for.
 */
package com.braretix.library.api;

import android.content.Context;
import android.text.TextUtils;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.AlbumListEntity;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDtEntity;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateArticlesEntity;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityListEntity;
import com.braretix.library.api.entity.fangjiaassistant.datatable.InfoBuildDataEntity;
import com.braretix.library.api.entity.fangjiaassistant.datatable.SaleTableEntity;
import com.braretix.library.api.entity.fangjiaassistant.evaluation.EvaluationTabEntity;
import com.braretix.library.api.entity.fangjiaassistant.filterdata.FilterProjectEntity;
import com.braretix.library.api.entity.fangjiaassistant.idealvip.IdealVipEntity;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.ListInfoBuildEntity;
import com.braretix.library.api.entity.fangjiaassistant.map.CustomLatLng;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationListEntity;
import com.braretix.library.api.entity.fangjiaassistant.openInfo.OpenInfoListEntity;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfirmEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfirmListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractExchangeEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractExchangeListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjectPaymentEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjectpaymentListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleDictEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressType;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.UpdateSaleParam;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.VisitCustomerEntity;
import com.braretix.library.api.entity.fangjiaassistant.telrecords.TelRecordEntity;
import com.braretix.library.api.entity.fangjiaassistant.upload.ImageTypeEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords.VisitCustomerListEntity;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.list.SaleProgressWorkDynamicEntity;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.map.WorkDynamicMapEntity;
import com.braretix.library.api.entity.newhouse.search.SearchKeysEntity;
import com.braretix.library.api.util.ApiUtil;
import com.braretix.library.api.util.HashMapUtils;
import com.melbetor.library.DeviceInfo;
import com.melbetor.library.util.DevUtil;

import java.util.HashMap;

/**
 * The only fields are static, so the request methods hold no per-instance state; what differs
 * between calls is just the arguments and the current hostUrl.
 */
public class FangjiaAssistantApi extends BaseApi {

    /**
     * Lazily created shared instance, assigned under the class lock in getInstance and returned to
     * every later caller.
     */
    private static FangjiaAssistantApi sInstance = null;
    /**
     * Prefix that every request URL is joined to. It is public and mutable and is read on each
     * request, and getInstance reassigns it only on calls that find no instance yet, choosing by
     * DevUtil.isDebug().
     */
    public static String hostUrl = "https://cms.fangjiadp.com";

    public static FangjiaAssistantApi getInstance(Context ctx) {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test inside the lock stops two racing threads from each building one.
        if (sInstance == null) {
            synchronized (FangjiaAssistantApi.class) {
                if (sInstance == null) {
                    // Precondition: DeviceInfo.mOutContext must be set before the first call.
                    // Otherwise a RuntimeException carrying DeviceInfo.NOT_INITIALIZE_ERROR_STRING
                    // is thrown and nothing is stored, so a later call tries again.
                    if(DeviceInfo.mOutContext==null){
                        throw new RuntimeException(DeviceInfo.NOT_INITIALIZE_ERROR_STRING);
                    }else{
                        sInstance=new FangjiaAssistantApi();
                    }
                }

                // Host selection sits inside the creation path. Once an instance exists,
                // getInstance no longer re-chooses hostUrl, even if DevUtil.isDebug() would now
                // answer differently.
                if (DevUtil.isDebug()) {
                    hostUrl = "http://cms.testapi.dev.ipo.com";
                } else {
                    hostUrl = "https://cms.fangjiadp.com";
                }
            }
        }
        // Runs on every call, not only on creation, passing the caller's context and two empty
        // strings to the inherited initialize. The same instance is returned each time.
        sInstance.initialize(ctx, "", "");
        return sInstance;
    }

    /**
     * 获取城市列表
     *
     * @param lat 纬度 选填
     * @param lon 经度 选填
     */
    public CityListEntity getCityList(String lat, String lon) {
        // Delegates with an empty city ID. TextUtils.isEmpty treats "" as empty, so the
        // three-argument overload sends no sCityID key.
        return getCityList(lat, lon,"");
    }

    /**
     * 获取城市列表
     *
     * @param lat 纬度 选填
     * @param lon 经度 选填
     * @param sCityID 城市ID 选填
     */
    public CityListEntity getCityList(String lat, String lon,String sCityID) {
        // String.format with two %s just concatenates hostUrl and the path. Because hostUrl is
        // read here, its current value decides the host for this request.
        String url = String.format("%s%s", hostUrl, "/hapi/common/city");
        HashMap<String, String> map = new HashMap<>();
        // Each field is optional because TextUtils.isEmpty is true for both null and zero-length
        // strings. For example, lat "31.2" with lon null sends only lat, and three empty values
        // send an empty map.
        if (!TextUtils.isEmpty(lat)) {
            map.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            map.put("lon", lon);
        }
        if (!TextUtils.isEmpty(sCityID)) {
            map.put("sCityID", sCityID);
        }
        // Unlike every other request method here, no UserInfo is involved, so only the optional
        // fields above reach the request.
        return get(CityListEntity.class, url, map, null);
    }

    /**
     * 获取项目列表查询条件
     *
     * @param cityID 城市ID
     */
    public FilterProjectEntity getProjectFilter(String cityID, UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/filter");
        HashMap<String, String> map = new HashMap<>();
        // The user step runs before cityID is put, so if that step ever adds a cityID key, the
        // caller's value wins because HashMap.put replaces an existing entry.
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("cityID", cityID);
        return get(FilterProjectEntity.class, url, map, null);
    }

    /**
     * 获取项目列表
     *
     * @param userInfo
     * @param cityID       城市ID
     * @param regionID     区域ID   [选填]
     * @param openTypeID   开盘状态ID  [选填]
     * @param infoBuildID  信息度ID  [选填]
     * @param saleTypeID   销售进度ID  [选填]
     * @param keyword      关键字   [选填]
     */
    public ProjectListEntity postProjectList(UserInfo userInfo, String cityID, int pageIndex, int row,
                                            String regionID, String openTypeID, String infoBuildID, String saleTypeID,
                                            String keyword) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/list");
        HashMap<String, String> map = new HashMap<>();
        // Here cityID goes in before the user step, the reverse of getProjectFilter. On a key
        // clash, the value written by ApiUtil.getUserKeyValueFJZS would replace it.
        map.put("cityID", cityID);
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Paging ints are sent as decimal strings: pageIndex 2 and row 20 become iPage "2" and
        // iRows "20".
        map.put("iPage", String.valueOf(pageIndex));
        map.put("iRows", String.valueOf(row));
        // The five filters go through HashMapUtils.addnotNullValueToMap rather than a plain put.
        // saleTypeID is sent under the key saleProgressID, so look for that key when matching
        // server field names.
        HashMapUtils.addnotNullValueToMap(map, "regionID", regionID);
        HashMapUtils.addnotNullValueToMap(map, "openTypeID", openTypeID);
        HashMapUtils.addnotNullValueToMap(map, "infoBuildID", infoBuildID);
        HashMapUtils.addnotNullValueToMap(map, "saleProgressID", saleTypeID);
        HashMapUtils.addnotNullValueToMap(map, "keyword", keyword);
        return get(ProjectListEntity.class, url, map, null);
    }

    /**
     * 获取主题-基本详情
     *
     * @param buildingID 楼盘ID
     */
    public BuildingDtEntity getProjBriefData(int buildingID, UserInfo userInfo) {
        // String.valueOf sends any int as written, including 0 or a negative, with no range check
        // here.
        String url = String.format("%s%s", hostUrl, "/hapi/project/detail");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("buildingID", String.valueOf(buildingID));
        return get(BuildingDtEntity.class, url, map, null);
    }

    /**
     * 获取楼盘的文章列表
     *
     * @param userInfo   用户信息
     * @param buildingID 楼盘ID
     * @param iPage      页码
     * @param iRows      每页数量
     */
    public EvaluateArticlesEntity getEvaluateArticlesData(UserInfo userInfo, int buildingID, int iPage, int iRows) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/newslist");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // buildingID, iPage and iRows are all sent as given, with no check for zero or negative
        // values.
        map.put("buildingID", String.valueOf(buildingID));
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        return get(EvaluateArticlesEntity.class, url, map, null);
    }

    /**
     * 获取文章标签数据
     *
     * @param userInfo   用户信息
     * @param cityID     城市ID
     * @param iPage     页码
     * @param iRows      每页数量
     * @param scoreStatus   评分状态
     */
    public EvaluateArticlesEntity getEvaluateArticlesAllData(UserInfo userInfo, String cityID,int iPage,int iRows,String scoreStatus) {
        // Same newslist path as getEvaluateArticlesData, but scoped by cityID and scoreStatus
        // instead of buildingID, and sent through post rather than get.
        String url = String.format("%s%s", hostUrl, "/hapi/project/newslist");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("cityID", cityID);
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        // scoreStatus and cityID are put even when null or empty, unlike the filtered optional
        // fields in getCityList.
        map.put("scoreStatus", scoreStatus);
        return post(EvaluateArticlesEntity.class, url, map, null);
    }

    /**
     * 获取开盘信息列表
     *
     * @param buildingID
     * @param userInfo
     * @param iPage 页码
     * @param iRows 每页数量
     */
    public OpenInfoListEntity getOpenInfoListData(UserInfo userInfo, int buildingID, int iPage, int iRows) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/openlist");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Same required-field paging pattern as the article list, with every value stringified as
        // is.
        map.put("buildingID", String.valueOf(buildingID));
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        return get(OpenInfoListEntity.class, url, map, null);
    }

    /**
     * 获取主题-文章-整理
     *
     * @param buildingID
     * @param userInfo
     */
    public EvaluationTabEntity postTabData(String buildingID, UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/chapterlist");
        HashMap<String, String> map = new HashMap<>();
        // buildingID is a String in this method and is put unchanged, whereas most other building
        // lookups take an int and stringify it.
        map.put("buildingID", buildingID);
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        return post(EvaluationTabEntity.class, url, map, null);
    }

    /**
     * 获取资料类型和用途
     *
     * @param userInfo
     */
    public ImageTypeEntity getImageType( UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/getImageType");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // No fields are added beyond whatever the user step puts, so the request carries no
        // filter.
        return get(ImageTypeEntity.class, url, map, null);
    }


    /**
     * 相册
     * @param buildingID 楼盘ID
     */
    public AlbumListEntity getAlbumData(int buildingID, UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/buildimages");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Single-building read: only the user fields and the stringified buildingID are sent.
        map.put("buildingID", String.valueOf(buildingID));
        return get(AlbumListEntity.class, url, map, null);
    }

    /**
     * 获取消息通知
     *
     * @param userInfo
     * @param page     页码
     * @param row      每页数量
     */
    public MsgNotificationListEntity getMsgNotificationData(UserInfo userInfo, int page, int row) {
        String url = String.format("%s%s", hostUrl, "/hapi/user/getChargeUnit");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // page and row go out under iPage and iRows, the same keys the other paged endpoints use.
        map.put("iPage", String.valueOf(page));
        map.put("iRows", String.valueOf(row));
        return get(MsgNotificationListEntity.class, url, map, null);
    }

    /**
     * 修改楼盘位置信息
     *
     * @param userInfo   用户信息
     * @param buildingID 楼盘ID
     * @param address    位置信息（小区地址修改）
     * @param remarkInfo 备注信息（楼盘备注信息）
     * @param buildLat   纬度
     * @param buildLon   经度
     */
    public BaseApiEntity postBuildingLocation(UserInfo userInfo, int buildingID, String address, String remarkInfo, String buildLat, String buildLon) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/uploadLocation");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        map.put("buildingID",String.valueOf(buildingID));
        // address, remark and both coordinates are put without any empty check; buildLat and
        // buildLon travel as sLat and sLon.
        map.put("sAddress", address);
        map.put("sRemarkInfo", remarkInfo);
        map.put("sLat", buildLat);
        map.put("sLon", buildLon);
        return post(BaseApiEntity.class, url, map, null);
    }

    /**
     * 动态 信息度工单
     *
     * @param buildingID 楼盘ID
     * @param iPage      页码
     * @param iRows      每页数量
     */
    public ListInfoBuildEntity getListInfoBulidData(int buildingID, UserInfo userInfo, int iPage, int iRows) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/dynamic");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // The argument order puts buildingID before userInfo, unlike getEvaluateArticlesData, so
        // callers switching between the two must reorder their arguments.
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        map.put("buildingID", String.valueOf(buildingID));
        return get(ListInfoBuildEntity.class, url, map, null);
    }

    /**
     * 动态 销售进度工单
     *
     * @param buildingID 楼盘ID
     * @param iPage      页码
     * @param iRows      每页数量
     */
    public SaleProgressEntity getSaleProgressData(int buildingID, UserInfo userInfo, int iPage, int iRows) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getSalesProcessList");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // Same argument order and paging keys as getListInfoBulidData, read from the sales
        // progress list path.
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        map.put("buildingID", String.valueOf(buildingID));
        return get(SaleProgressEntity.class, url, map, null);
    }

    /**
     * 获取搜索关键词联想结果
     *
     * @param userInfo
     * @param keyword 关键词
     * @param cityID  城市ID
     */
    public SearchKeysEntity getSearchKeyData(UserInfo userInfo, String keyword, String cityID) {
        String url = String.format("%s%s", hostUrl, "/hapi/common/searchAuto");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // keyword and cityID are put without an empty check, so a blank keyword is still sent.
        map.put("cityID", cityID);
        map.put("keyword", keyword);
        return get(SearchKeysEntity.class, url, map, null);
    }

    /**
     * 获取销售部信息度统计报表
     *
     * @param userInfo
     * @param cityID   城市ID
     * @param iYear  年份
     * @param iMonth      月份
     */
    public InfoBuildDataEntity getInfoBuildData(UserInfo userInfo, int cityID, String iYear, String iMonth) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/getDynamicformData");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // cityID is a stringified int, while year and month arrive as strings and are sent under
        // the keys year and month, not iYear and iMonth.
        map.put("cityID", String.valueOf(cityID));
        map.put("year", iYear);
        map.put("month", iMonth);
        return get(InfoBuildDataEntity.class, url, map, null);
    }


    /**
     * 获取指定时间、城市、角色、经纬度范围的员工工作动态
     *
     * @param iTimeInterval 时间范围
     * @param iRole         用户权限ID
     * @param cityID        城市ID
     * @param sw            最小经纬度位置
     * @param ne            最大经纬度位置
     * @param userInfo      用户信息
     */
    public WorkDynamicMapEntity getWorkDynamicMapData(String iTimeInterval, String iRole, String cityID,
                                                      CustomLatLng sw, CustomLatLng ne, UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/dynamicMap");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // iTimeInterval, iRole and cityID are put as given, even when empty.
        map.put("iTimeInterval", iTimeInterval);
        map.put("iRole", iRole);
        map.put("cityID", cityID);
        // sw and ne are dereferenced with no null check, so both corners are required. sw supplies
        // the minimum latitude and longitude and ne the maximum, which together bound the map
        // area.
        map.put("minLat", sw.getmLat());
        map.put("minLon", sw.getmLng());
        map.put("maxLat", ne.getmLat());
        map.put("maxLon", ne.getmLng());
        return get(WorkDynamicMapEntity.class, url, map, null);
    }

    /**
     * 工作动态 楼盘信息工单列表
     *
     * @param timeInterval 时间范围
     * @param cityID       城市ID
     * @param userId       员工用户名 [选填]
     * @param userInfo     用户信息
     * @param iPage 页码
     * @param iRows 每页条数
     */
    public ListInfoBuildEntity getWorkDynamicInfoBuildListData(String timeInterval, String cityID, String userId,
                                                               UserInfo userInfo, int iPage, int iRows) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/dynamicAll");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        map.put("iTimeInterval", timeInterval);
        map.put("cityID", cityID);
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        // The optional userId is sent under the key username and is omitted when null or empty;
        // every other field is always sent.
        if (!TextUtils.isEmpty(userId)) {
            map.put("username", userId);
        }
        return get(ListInfoBuildEntity.class, url, map, null);
    }

    /**
     * 工作动态 销售进度工单列表
     *
     * @param timeInterval 时间范围
     * @param cityID       城市ID
     * @param userId       员工用户名 [选填]
     * @param userInfo     用户信息
     * @param iPage 页码
     * @param iRows 每页条数
     */
    public SaleProgressWorkDynamicEntity getWorkDynamicSaleProgressList(String timeInterval, String cityID, String userId,
                                                               UserInfo userInfo, int iPage, int iRows) {
        // Mirrors getWorkDynamicInfoBuildListData field for field, including the username rule,
        // but targets the city-wide sales progress path and asks for a
        // SaleProgressWorkDynamicEntity.
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getCitySalesProcessList");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        map.put("iTimeInterval", timeInterval);
        map.put("cityID", cityID);
        map.put("iPage", String.valueOf(iPage));
        map.put("iRows", String.valueOf(iRows));
        if (!TextUtils.isEmpty(userId)) {
            map.put("username", userId);
        }
        return get(SaleProgressWorkDynamicEntity.class, url, map, null);
    }

    /**
     * 楼盘-录入图片
     *
     * @param userInfo
     * @param buildingID 楼盘ID
     * @param sImage     图片数据
     * @param iPurposeID 用途ID
     * @param iTypeID 资料类型ID
     */
    public BaseApiEntity uploadBuildData(UserInfo userInfo, int buildingID, String sImage, int iPurposeID, int iTypeID) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/uploadSource");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // The image data is carried as a string field named sImage next to three stringified IDs,
        // and the whole map goes out through post.
        map.put("buildingID", String.valueOf(buildingID));
        map.put("sImage", String.format(sImage));
        map.put("iPurposeID", String.valueOf(iPurposeID));
        map.put("iTypeID", String.valueOf(iTypeID));
        return post(BaseApiEntity.class, url, map, null);
    }

    /**
     * 获取销售进度字典表
     *
     * @param userInfo
     */
    public SaleDictEntity getSaleProgressDict( UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getSalesProcess");
        HashMap<String, String> map = new HashMap<>();
        // Only the user step feeds this request; the dictionary is read with no filters.
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        return get(SaleDictEntity.class, url, map, null);
    }

    /**
     * 修改 销售进度
     *
     * @param userInfo
     * @param param
     * @return
     */
    public BaseApiEntity updateSaleProgress(UserInfo userInfo, UpdateSaleParam param) {
        // Shares its path with the four-argument updateSaleProgress overload, which sends sDataKey
        // instead of these detail fields.
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/updateSalesProcess");

        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("buildingID", String.valueOf(param.getBuildingID()));
        // iDataType is read once and used both as a sent field and as the switch for the extra
        // fields below.
        int iDataType = param.getiDataType();
        map.put("iDataType", String.valueOf(iDataType));
        // 当 iDataType=2 时，才需要添加以下字段。
        if (iDataType == 2) {
            // For example, iDataType 2 adds these six values on top of buildingID and iDataType,
            // while iDataType 1 or 3 sends only those two keys beside the user fields. The six
            // getter values are put even when null.
            map.put("sRemarks", param.getsRemarks());
            map.put("sSignAddr", param.getsSignAddr());
            map.put("sLon", param.getsLon());
            map.put("sLat", param.getsLat());
            map.put("sFeedBackCode", param.getsFeedBackCode());
            map.put("sFeedBackOther", param.getsFeedBackOther());
        }
        return post(BaseApiEntity.class, url, map, null);
    }

    /**
     * 获取 销售进度管理 历史汇总 统计信息度
     * @param userInfo
     * @param cityID 城市ID
     * @param iYear 年份
     * @param iMonth 月份
     */
    public SaleTableEntity getSaleTableData(UserInfo userInfo, int cityID, String iYear, String iMonth) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getSalesProcessReport");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Same query shape and keys as getInfoBuildData, but on the sales progress report path
        // with a SaleTableEntity result.
        map.put("cityID", String.valueOf(cityID));
        map.put("year", iYear);
        map.put("month", iMonth);
        return get(SaleTableEntity.class, url, map, null);
    }

    /**
     * 通过文章ID和用户Key和打分项，进行打分-指定项
     * @param userInfo
     * @param newsID
     * @param score
     * @return
     */
    public BaseApiEntity markArticle(UserInfo userInfo,String newsID, int score) {
        String url = String.format("%s%s", hostUrl, "/hapi/manage/setScore");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // score is stringified, and the article ID goes out under the key articleID even though
        // the parameter is named newsID. The request uses get.
        map.put("score", String.valueOf(score));
        map.put("articleID", newsID);
        return get(BaseApiEntity.class, url, map, null);
    }


    /**
     * 获取 热线电话 列表
     * @param userInfo
     * @param iBuildingID
     * @return
     */
    public TelRecordEntity getTelRecordsData(UserInfo userInfo, int iBuildingID) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/hotline");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Single-building lookup: iBuildingID is sent under the key buildingID next to the user
        // fields.
        map.put("buildingID", String.valueOf(iBuildingID));
        return get(TelRecordEntity.class, url, map, null);
    }

    /**
     * 根据buildingID，获取意向vip列表
     * @param userInfo
     * @param iBuildingID
     * @return
     */
    public IdealVipEntity getIdealVipData(UserInfo userInfo, int iBuildingID) {
        String url = String.format("%s%s", hostUrl, "/hapi/project/members");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Same single-building pattern as getTelRecordsData, on the members path.
        map.put("buildingID", String.valueOf(iBuildingID));
        return get(IdealVipEntity.class, url, map, null);
    }


    /**
     * 获取到访客户数据
     * @param userInfo
     * @param iBuildingID
     * @return
     */
    public VisitCustomerListEntity getVisitCustomerList(UserInfo userInfo, int iBuildingID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getsaleprocessvisit");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Same single-building pattern again, reading the visit records for one building.
        map.put("buildingID", String.valueOf(iBuildingID));
        return get(VisitCustomerListEntity.class,url,map,null);
    }

    /**
     * 获取合同流转列表
     * @param userInfo
     * @param iBuildingID
     * @return
     */
    public ContractExchangeListEntity getContractExchangeList(UserInfo userInfo, int iBuildingID) {
        String url = String.format("%s%s", hostUrl, "");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("buildingID", String.valueOf(iBuildingID));
        return get(ContractExchangeListEntity.class,url,map,null);
    }

    /**
     * 获取项目回款的详情列表
     * @param userInfo
     * @param iBuildingID
     * @return
     */
    public ProjectpaymentListEntity getProjectPaymentList( UserInfo userInfo,int iBuildingID) {
        String url = String.format("%s%s", hostUrl, "");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("buildingID", String.valueOf(iBuildingID));
        return get(ProjectpaymentListEntity.class,url,map,null);
    }

    /**
     * 获取楼盘签约及产生成交合同列表
     * @param iBuildingID 楼盘ID
     */
    public ContractListEntity getProjMapContractData(UserInfo userInfo,int iBuildingID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getsaleprocessmap");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        // Lists the contract entries for one building. delContract posts to the matching delete
        // path for a single iContactID.
        map.put("buildingID", String.valueOf(iBuildingID));
        return get(ContractListEntity.class,url,map,null);
    }

    /**
     * 新建/删除 销售进度
     * @param userInfo
     * @param iDataType 销售进度类型
     * @param buildingID 楼盘ID
     * @param sDataKey 销售进度唯一主键
     * @return
     */
    public BaseApiEntity updateSaleProgress(UserInfo userInfo, int iDataType, int buildingID, String sDataKey) {
        // Same endpoint as the UpdateSaleParam overload, but it sends sDataKey and never the six
        // detail fields; both end in post.
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/updateSalesProcess");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        map.put("buildingID", String.valueOf(buildingID));
        map.put("iDataType", String.valueOf(iDataType));
        // sDataKey is put even when null, and the server key for the record is taken straight from
        // the caller.
        map.put("sDataKey", sDataKey);
        return post(BaseApiEntity.class, url, map, null);
    }

    /**
     *  删除合同信息
     * @param userInfo
     * @param buildingID
     * @param iContactID
     * @return
     */
    public BaseApiEntity delContract(UserInfo userInfo, int buildingID,int iContactID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/delsaleprocessmap");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        map.put("buildingID", String.valueOf(buildingID));
        // The record to remove is identified by buildingID plus iContactID, both stringified ints
        // with no range check.
        map.put("iContactID", String.valueOf(iContactID));
        return post(BaseApiEntity.class, url, map, null);
    }


    /**
     * 获取审核列表，参数不大于0时不传（iRows、iPage 小于0时不传）
     *
     * @param userInfo
     * @param iBuildingID 楼盘ID
     * @param iAuditCode 审核状态
     * @param iRows        每页条数
     * @param iPage        页码
     */
    public ComConfirmListEntity getComConfirmData(UserInfo userInfo,
                                                  int iBuildingID, int iAuditCode, int iRows, int iPage) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getSalesProcessOpportunity");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // Filters are sent only when they carry a value: buildingID above zero, iAuditCode above
        // zero, and paging only when both values are zero or more.
        if (iBuildingID > 0) {
            map.put("buildingID", String.valueOf(iBuildingID));
        }
        // Zero passes this test, and the pair is added or skipped together. So iRows 20 with iPage
        // 0 sends both keys, while iRows 20 with iPage -1 sends neither.
        if (iRows >= 0 && iPage >= 0) {
            map.put("iPage", String.valueOf(iPage));
            map.put("iRows", String.valueOf(iRows));
        }
        // An iAuditCode of 0 or less is treated as no status filter and left out.
        if (iAuditCode > 0) {
            map.put("iAuditCode", String.valueOf(iAuditCode));
        }
        return get(ComConfirmListEntity.class, url, map, null);
    }

    /**
     * 获取到访客户详情
     * @param userInfo
     * @param saleProgressID
     * @return
     */
    public VisitCustomerEntity getVisitCustomerDetail(UserInfo userInfo,int saleProgressID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getDetail");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("iSaleProgressID", String.valueOf(saleProgressID));
        // iDataType is fixed to the SaleProgressType.VISTIT_CTR code, so callers pass only the
        // sales progress ID.
        map.put("iDataType", String.valueOf(SaleProgressType.VISTIT_CTR.getCode()));
        return get(VisitCustomerEntity.class,url,map,null);
    }

    /**
     * 获取合同流程详情
     * @param userInfo
     * @param saleProgressID
     * @return
     */
    public ContractExchangeEntity getContractExchangeDetail(UserInfo userInfo, int saleProgressID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getDetail");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("iSaleProgressID", String.valueOf(saleProgressID));
        // Same detail path as getVisitCustomerDetail, with iDataType fixed to the CONTRACT_FLOW
        // code and the result read as a ContractExchangeEntity.
        map.put("iDataType", String.valueOf(SaleProgressType.CONTRACT_FLOW.getCode()));
        return get(ContractExchangeEntity.class,url,map,null);
    }

    /**
     * 获取项目回款详情
     * @param userInfo
     * @param saleProgressID
     * @return
     */
    public ProjectPaymentEntity getProjectPaymentDetail( UserInfo userInfo, int saleProgressID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getDetail");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo,map);
        map.put("iSaleProgressID", String.valueOf(saleProgressID));
        // Same detail path again, fixing iDataType to the PROJ_MONEY code. The three fixed-type
        // methods differ only in that code and the class they request.
        map.put("iDataType", String.valueOf(SaleProgressType.PROJ_MONEY.getCode()));
        return get(ProjectPaymentEntity.class,url,map,null);
    }

    /**
     * 提交审核结果
     * @param userInfo
     * @param iCODataID 销售进度数据ID
     * @param iAuditCode 审核结果
     * @param sReason 审核理由 [选填]
     */
    public BaseApiEntity postAuditResult(UserInfo userInfo, int iCODataID, int iAuditCode, String sReason) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/checkOpportunity");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // iCODataID and iAuditCode are always sent. sReason is added only when it is neither null
        // nor empty, so an empty reason counts the same as none.
        map.put("iCODataID", String.valueOf(iCODataID));
        map.put("iAuditCode", String.valueOf(iAuditCode));
        if (!TextUtils.isEmpty(sReason)) {
            map.put("sReason", sReason);
        }
        return post(BaseApiEntity.class, url, map, null);
    }

    /**
     * 通过销售进度类型和销售进度ID获取销售进度详情
     * @param userInfo
     * @param iDataType 销售进度类型
     * @param iSaleProgressID 销售进度ID
     */
    public ComConfirmEntity getComConfirmDataByID(UserInfo userInfo, int iDataType, int iSaleProgressID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getDetail");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // General form of the detail lookups above: the caller chooses iDataType, for example a
        // SaleProgressType code, instead of it being fixed.
        map.put("iDataType", String.valueOf(iDataType));
        map.put("iSaleProgressID", String.valueOf(iSaleProgressID));
        return get(ComConfirmEntity.class, url, map, null);

    }

    /**
     * 通过销售进度类型和销售进度ID获取合同详情
     * @param userInfo
     * @param iDataType 销售进度类型
     * @param iSaleProgressID 销售进度ID
     */
    public ContractEntity getProjMapDataByID(UserInfo userInfo,int iDataType, int iSaleProgressID) {
        String url = String.format("%s%s", hostUrl, "/hapi/salesprocess/getDetail");
        HashMap<String, String> map = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, map);
        // Same keys and values as getComConfirmDataByID; only the class handed to get differs, so
        // the same detail request is read as a ContractEntity.
        map.put("iDataType", String.valueOf(iDataType));
        map.put("iSaleProgressID", String.valueOf(iSaleProgressID));
        return get(ContractEntity.class, url, map, null);
    }
}
