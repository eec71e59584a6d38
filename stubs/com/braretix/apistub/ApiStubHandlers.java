/*
 * 接口服务替身（接口处理）：应用 API 服务端的替代品，按客户端 FangjiaAssistantApi（/hapi）和
 * FangjiaAssistantUCApi（/mapi、文件上传）的调用写成。每个接口检查 token、按请求参数筛选和分页，
 * 保存提交的数据，返回 {code, msg, data}：code 200 成功，20000 token 失效。
 */
package com.braretix.apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the app's API requests against the data held in an ApiStubStore, which it reads and
 * changes in place. handle sends the two upload paths to upload and every other path to dispatch.
 * dispatch serves login, verification code, password reset and the city list without a session;
 * any other path needs a token that maps through store.tokens to a user, and a userid that, when
 * sent, matches that user's sAccount, or it fails with code 20000. Unknown paths give code 404.
 * Handlers report failures by throwing ApiError, which handle catches and turns into a bare {code,
 * msg} reply. handle then prefixes quoted "/img/", "/page/" and "/files/" paths in the JSON text
 * with base. handle and htmlPage keep the request's parameters in the field p, and handle keeps
 * the caller in me, so these synchronized entry points let only one request at a time use those
 * fields; htmlPage builds a small HTML page from a query string, and file returns the bytes stored
 * by upload.
 */
class ApiStubHandlers {
    static final String UPLOAD_PATH = "/file/bannerupload/";
    static final String CRIC_UPLOAD_PATH = "/FileWriterInner.php";
    static final int CODE_OK = 200, CODE_TOKEN_INVALID = 20000, CODE_FAIL = 1001;

    /** 上传的文件 */
    static final class Upload {
        final String field, fileName;
        final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** 业务错误：作为 {code, msg} 返回 */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final ApiStubStore store;
    private final String base;
    private Map<String, String> p;
    private JSONObject me;

    ApiStubHandlers(ApiStubStore store, String base) {
        this.store = store;
        this.base = base;
    }

    /** 处理一个接口请求，返回 JSON 文本；以 /img/、/page/、/files/ 开头的地址补上本服务的域名 */
    synchronized String handle(String path, Map<String, String> params, List<Upload> uploads) {
        p = params;
        JSONObject out = new JSONObject(new LinkedHashMap<String, Object>());
        try {
            if (path.equals(UPLOAD_PATH) || path.equals(CRIC_UPLOAD_PATH)) {
                out.put("sFile", upload(uploads));
            } else {
                out.put("data", dispatch(path));
            }
            out.put("code", CODE_OK);
            out.put("msg", "");
        } catch (ApiError e) {
            out.clear();
            out.put("code", e.code);
            out.put("msg", e.getMessage());
        }
        String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
        for (String prefix : Arrays.asList("/img/", "/page/", "/files/")) json = json.replace("\"" + prefix, "\"" + base + prefix);
        return json;
    }

    private Object dispatch(String path) {
        switch (path) {
            case "/mapi/common/login":
                return login();
            case "/mapi/common/verifycode":
                return authCode();
            case "/mapi/user/forgetpwd":
                return findPassword();
            case "/hapi/common/city":
                return cityList();
        }
        me = store.user(store.tokens.get(s("token")));
        if (me == null || (s("userid").length() > 0 && !s("userid").equalsIgnoreCase(me.getString("sAccount")))) {
            throw new ApiError(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/mapi/user/info":
                return profile(me, s("token"));
            case "/mapi/common/logout":
                store.tokens.remove(s("token"));
                return null;
            case "/mapi/user/changepwd":
                return changePassword();
            case "/mapi/user/changeavatar":
                return changeAvatar();
            case "/hapi/project/filter":
                return projectFilter();
            case "/hapi/project/list":
                return projectList();
            case "/hapi/project/detail":
                return projectDetail();
            case "/hapi/project/newslist":
                return articles();
            case "/hapi/project/openlist":
                return page(ofBuilding(store.openInfos), "iRows", "iTotal");
            case "/hapi/project/chapterlist":
                return chapters();
            case "/hapi/project/buildimages":
                return albums();
            case "/hapi/project/hotline":
                return page(ApiStubStore.newestFirst(ofBuilding(store.hotlines)), "-", "iTotalNum");
            case "/hapi/project/members":
                return page(ApiStubStore.newestFirst(ofBuilding(store.members)), "-", "iTotalNum");
            case "/hapi/common/searchAuto":
                return searchAuto();
            case "/hapi/user/getChargeUnit":
                return notifications();
            case "/hapi/manage/getImageType":
                return one("aUploadImgtype", store.seed.getJSONArray("imageTypes"));
            case "/hapi/manage/uploadLocation":
                return uploadLocation();
            case "/hapi/manage/uploadSource":
                return uploadSource();
            case "/hapi/manage/setScore":
                return setScore();
            case "/hapi/manage/dynamic":
                return buildingLogs();
            case "/hapi/manage/dynamicAll":
                return cityLogs();
            case "/hapi/manage/dynamicMap":
                return dynamicMap();
            case "/hapi/manage/getDynamicformData":
                return infoBuildReport();
            case "/hapi/salesprocess/getSalesProcess":
                return one("list", store.seed.getJSONArray("stages"));
            case "/hapi/salesprocess/getSalesProcessList":
                return buildingSteps();
            case "/hapi/salesprocess/getCitySalesProcessList":
                return citySteps();
            case "/hapi/salesprocess/updateSalesProcess":
                return updateSaleProgress();
            case "/hapi/salesprocess/getSalesProcessReport":
                return saleReport();
            case "/hapi/salesprocess/getsaleprocessvisit":
                return one("list", ApiStubStore.newestFirst(ofBuilding(store.visits)));
            case "/hapi/salesprocess/getsaleprocessmap":
                return one("list", ofBuilding(store.contacts));
            case "/hapi/salesprocess/delsaleprocessmap":
                return deleteContact();
            case "/hapi/salesprocess/getSalesProcessOpportunity":
                return opportunities();
            case "/hapi/salesprocess/checkOpportunity":
                return checkOpportunity();
            case "/hapi/salesprocess/getDetail":
                return detail();
        }
        throw new ApiError(404, "接口不存在：" + path);
    }

    // ---------- 参数与通用 ----------

    private String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private int n(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return (JSONObject) o.clone();
    }

    /** 按 iPage（从 1 起）和 rowsKey 分页；不传行数时返回全部。totalKey 为真实总数 */
    private JSONObject page(List<JSONObject> all, String rowsKey, String totalKey) {
        int rows = n(rowsKey, 0);
        int from = rows > 0 ? Math.min(all.size(), (Math.max(1, n("iPage", 1)) - 1) * rows) : 0;
        int to = rows > 0 ? Math.min(all.size(), from + rows) : all.size();
        JSONObject d = one(totalKey, all.size());
        d.put("list", new ArrayList<>(all.subList(from, to)));
        return d;
    }

    private JSONObject building() {
        JSONObject b = store.building(n("buildingID", 0));
        if (b == null) throw new ApiError(CODE_FAIL, "楼盘不存在");
        return b;
    }

    private List<JSONObject> ofBuilding(List<JSONObject> records) {
        int id = ApiStubStore.id(building());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getIntValue("iBuildingID") == id || r.getIntValue("iUnitID") == id) out.add(r);
        }
        return out;
    }

    /** 补上记录的人员信息（姓名、职位、头像） */
    private JSONObject withUser(JSONObject rec) {
        JSONObject out = copy(rec);
        JSONObject u = store.user(rec.getString("sAccount"));
        out.put("sUserName", u == null ? "" : u.getString("sUserName"));
        out.put("sUserTitle", u == null ? "" : u.getString("sTitle"));
        out.put("sAvatarImgUrl", u == null ? "" : u.getString("sHeadImg"));
        return out;
    }

    private List<JSONObject> withUsers(List<JSONObject> recs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : recs) out.add(withUser(r));
        return out;
    }

    /** 工作动态的筛选：城市、时间区间（天数）、人员姓名 */
    private List<JSONObject> cityRecords(List<JSONObject> records) {
        Set<Integer> cities = store.cities(me, s("cityID"));
        long since = store.since(n("iTimeInterval", 0));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : withUsers(records)) {
            if (store.inCities(cities, r.getIntValue("iBuildingID")) && r.getLongValue("iCreateTime") >= since
                    && r.getString("sUserName").contains(s("username"))) out.add(r);
        }
        return ApiStubStore.newestFirst(out);
    }

    // ---------- 用户中心 ----------

    private JSONObject profile(JSONObject u, String token) {
        JSONObject out = copy(u);
        out.remove("sPassword");
        out.put("sToken", token);
        out.put("sCityName", store.cityName(u.getIntValue("iCityID")));
        return out;
    }

    private JSONObject login() {
        JSONObject u = store.user(s("mobile"));
        if (u == null || s("pwd").isEmpty() || !s("pwd").equals(u.getString("sPassword"))) throw new ApiError(CODE_FAIL, "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.getString("sAccount"));
        return profile(u, token);
    }

    private JSONObject authCode() {
        JSONObject u = store.user(s("mobile"));
        if (u == null) throw new ApiError(CODE_FAIL, "账号不存在");
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        store.authCodes.put(u.getString("sAccount"), code);
        return one("sTipMsg", "验证码已发送至 " + u.getString("sAccount") + "（测试环境验证码：" + code + "）");
    }

    private Object findPassword() {
        JSONObject u = store.user(s("mobile"));
        if (u == null || !s("verifyCode").equals(store.authCodes.get(u.getString("sAccount")))) throw new ApiError(CODE_FAIL, "验证码错误");
        if (s("newPwd").isEmpty()) throw new ApiError(CODE_FAIL, "新密码不能为空");
        store.authCodes.remove(u.getString("sAccount"));
        u.put("sPassword", s("newPwd"));
        return null;
    }

    private JSONObject changePassword() {
        if (!s("oldPwd").equals(me.getString("sPassword"))) throw new ApiError(CODE_FAIL, "原密码错误");
        if (s("newPwd").isEmpty()) throw new ApiError(CODE_FAIL, "新密码不能为空");
        me.put("sPassword", s("newPwd"));
        return profile(me, s("token"));
    }

    private JSONObject changeAvatar() {
        if (s("sFile").isEmpty()) throw new ApiError(CODE_FAIL, "请先上传头像");
        me.put("sHeadImg", s("sFile"));
        return one("sAvatarUrl", s("sFile"));
    }

    /** 保存上传的文件，返回它的地址 */
    private String upload(List<Upload> uploads) {
        if (uploads.isEmpty()) throw new ApiError(CODE_FAIL, "没有上传文件");
        Upload f = uploads.get(0);
        String ext = f.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : "";
        String name = store.newId() + ext.toLowerCase();
        store.files.put(name, f.data);
        return "/files/" + name;
    }

    // ---------- 楼盘 ----------

    private JSONObject cityList() {
        List<String> ids = ApiStubStore.split(s("sCityID"));
        List<JSONObject> list = new ArrayList<>();
        if (ids.contains(store.allCity)) list.add(store.seed.getJSONObject("allCity"));
        for (JSONObject c : store.cities) {
            if (ids.isEmpty() || ids.contains(c.getString("iCodeID"))) list.add(c);
        }
        return one("list", list);
    }

    private JSONObject projectFilter() {
        Set<Integer> cities = store.cities(me, s("cityID"));
        List<JSONObject> regions = new ArrayList<>();
        // 不限没有区域代码
        JSONObject any = one("sName", "不限");
        any.put("children", new ArrayList<>());
        regions.add(any);
        for (JSONObject r : store.regions) {
            if (cities.contains(r.getIntValue("iCityID"))) regions.add(r);
        }
        JSONObject region = one("sName", "区域");
        region.put("list", regions);
        JSONObject d = one("region", region);
        // 销售（iChildRole 2）的筛选没有信息度
        for (String k : Arrays.asList("openType", "infoBuild", "saleProgress")) {
            if (!k.equals("infoBuild") || me.getIntValue("iChildRole") != 2) d.put(k, store.seed.getJSONObject(k));
        }
        return d;
    }

    private String codeName(String filter, int code) {
        JSONObject item = ApiStubStore.find(ApiStubStore.objects(store.seed.getJSONObject(filter).getJSONArray("list")), "sCodeID", code);
        return item == null ? "" : item.getString("sName");
    }

    private JSONObject listItem(JSONObject b) {
        int id = ApiStubStore.id(b);
        JSONObject it = new JSONObject();
        for (String k : Arrays.asList("iBuildingID", "sName", "sAddress", "sLat", "sLon", "sCompleteProgress", "sOpenTime")) it.put(k, b.get(k));
        JSONObject region = ApiStubStore.find(store.regions, "sCodeID", b.getString("sRegionID").substring(0, 4));
        it.put("sRegion", region == null ? "" : region.getString("sName"));
        it.put("iSaleStatus", store.saleStage(id));
        it.put("sSaleStatusDes", codeName("saleProgress", store.saleStage(id)));
        it.put("iInfoBuildStatus", store.infoStatus(id));
        it.put("sInfoBuildStatusDes", codeName("infoBuild", store.infoStatus(id)));
        it.put("iTelRecords", ofBuildingID(store.hotlines, id).size());
        it.put("sImgUrl", "/img/cover_" + id + ".png");
        return it;
    }

    private static List<JSONObject> ofBuildingID(List<JSONObject> records, int id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getIntValue("iBuildingID") == id) out.add(r);
        }
        return out;
    }

    /** 按城市、区域、开盘状态、信息度、销售进度、关键字筛选楼盘 */
    private List<JSONObject> findBuildings() {
        Set<Integer> cities = store.cities(me, s("cityID"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.buildings) {
            int id = ApiStubStore.id(b);
            if (cities.contains(b.getIntValue("iCityID"))
                    && b.getString("sRegionID").startsWith(s("regionID"))
                    && (s("openTypeID").isEmpty() || s("openTypeID").equals(b.getString("iOpenType")))
                    && (s("infoBuildID").isEmpty() || s("infoBuildID").equals(String.valueOf(store.infoStatus(id))))
                    && (s("saleProgressID").isEmpty() || s("saleProgressID").equals(String.valueOf(store.saleStage(id))))
                    && (b.getString("sName").contains(s("keyword")) || b.getString("sAddress").contains(s("keyword")))) {
                out.add(b);
            }
        }
        return out;
    }

    private JSONObject projectList() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : findBuildings()) list.add(listItem(b));
        return page(list, "iRows", "iTotal");
    }

    private JSONObject searchAuto() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s("keyword").isEmpty() ? new ArrayList<JSONObject>() : findBuildings()) {
            JSONObject it = one("sLpName", b.getString("sName"));
            it.put("sLpAddr", b.getString("sAddress"));
            list.add(it);
        }
        return one("list", list);
    }

    private List<JSONObject> albumList(int id) {
        List<JSONObject> list = new ArrayList<>();
        for (Object purpose : store.seed.getJSONArray("imageTypes")) {
            for (Object t : ((JSONObject) purpose).getJSONArray("aImgType")) {
                JSONObject type = (JSONObject) t;
                List<String> urls = new ArrayList<>();
                for (JSONObject img : ofBuildingID(store.images, id)) {
                    if (img.getIntValue("iTypeID") == type.getIntValue("iImgTypeID")) urls.add(img.getString("sUrl"));
                }
                if (!urls.isEmpty()) {
                    JSONObject album = one("iCateID", type.getIntValue("iImgTypeID"));
                    album.put("sCateName", type.getString("sImgTypeDes"));
                    album.put("aAlbumImgs", urls);
                    list.add(album);
                }
            }
        }
        return list;
    }

    private JSONObject albums() {
        return one("list", albumList(ApiStubStore.id(building())));
    }

    private JSONObject projectDetail() {
        JSONObject b = building();
        int id = ApiStubStore.id(b);
        List<JSONObject> articles = ofBuildingID(store.articles, id);
        JSONObject evaluate = one("iEvaluationID", b.getIntValue("iEvaluationID"));
        evaluate.put("sMarkOfReport", b.getString("sMarkOfReport"));
        evaluate.put("sCompleteProgressDes", "完成度 " + b.getString("sCompleteProgress"));
        evaluate.put("sNumOfEvaluateArticle", String.valueOf(articles.size()));
        JSONObject d = one("evaluate", evaluate);
        d.put("houseType", one("list", b.getJSONArray("houseType")));
        d.put("aProjDes", b.getJSONArray("aProjDes"));
        d.put("iAlbumTotalNum", ofBuildingID(store.images, id).size());
        d.put("sActivities", b.getString("sActivities"));
        d.put("sBuildName", b.getString("sName"));
        d.put("sCoverUrl", "/img/cover_" + id + ".png");
        d.put("sTelRecordsDes", "共" + ofBuildingID(store.hotlines, id).size() + "条来电记录");
        d.put("sTotalIdealVip", String.valueOf(ofBuildingID(store.members, id).size()));
        d.put("sRegion", listItem(b).getString("sRegion"));
        d.put("sAddress", b.getString("sAddress"));
        d.put("iOpenInfoTotalNum", ofBuildingID(store.openInfos, id).size());
        return d;
    }

    private JSONObject article(JSONObject a) {
        JSONObject out = copy(a);
        out.put("sImgUrl", "/img/news_" + a.getIntValue("iNewsID") + ".png");
        out.put("sJumpToUrl", "/page/news?id=" + a.getIntValue("iNewsID"));
        return out;
    }

    /** GET：楼盘的文章；POST（带 scoreStatus）：城市内按评分状态的文章 */
    private JSONObject articles() {
        List<JSONObject> list = new ArrayList<>();
        if (p.containsKey("scoreStatus")) {
            Set<Integer> cities = store.cities(me, s("cityID"));
            for (JSONObject a : store.articles) {
                boolean scored = a.getIntValue("sMarks") > 0;
                if (store.inCities(cities, a.getIntValue("iBuildingID"))
                        && (s("scoreStatus").equals("1") ? !scored : !s("scoreStatus").equals("2") || scored)) list.add(article(a));
            }
        } else {
            for (JSONObject a : ofBuilding(store.articles)) list.add(article(a));
        }
        return page(ApiStubStore.newestFirst(list), "iRows", "iTotalNum");
    }

    private Object setScore() {
        JSONObject a = ApiStubStore.find(store.articles, "iNewsID", n("articleID", 0));
        if (a == null) throw new ApiError(CODE_FAIL, "文章不存在");
        if (n("score", -1) < 0 || n("score", -1) > 100) throw new ApiError(CODE_FAIL, "评分应为 0 到 100");
        a.put("sMarks", String.valueOf(n("score", 0)));
        return null;
    }

    private JSONObject chapters() {
        JSONObject b = building();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : b.getIntValue("iEvaluationID") > 0 ? store.chapters : new ArrayList<JSONObject>()) {
            JSONObject it = copy(c);
            it.put("sPageUrl", "/page/report?buildingID=" + ApiStubStore.id(b) + "&chapter=" + c.getIntValue("sChapterCode"));
            list.add(it);
        }
        return one("chapter", list);
    }

    private JSONObject notifications() {
        Set<Integer> cities = store.userCities(me);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : store.notifications) {
            if (store.inCities(cities, n.getIntValue("iBuildingID"))) {
                JSONObject it = copy(n);
                it.put("sBuildingName", store.building(n.getIntValue("iBuildingID")).getString("sName"));
                list.add(it);
            }
        }
        return page(ApiStubStore.newestFirst(list), "iRows", "iTotal");
    }

    // ---------- 信息度 ----------

    private Object uploadLocation() {
        JSONObject b = building();
        if (!ApiStubStore.isNumber(s("sLat")) || !ApiStubStore.isNumber(s("sLon"))) throw new ApiError(CODE_FAIL, "定位信息不正确");
        b.put("sLat", s("sLat"));
        b.put("sLon", s("sLon"));
        if (!s("sAddress").isEmpty()) b.put("sAddress", s("sAddress"));
        b.put("sRemarkInfo", s("sRemarkInfo"));
        JSONObject item = store.addLog(me, b, 1, System.currentTimeMillis() / 1000);
        item.put("sRemarkInfo", s("sRemarkInfo"));
        return null;
    }

    private Object uploadSource() {
        JSONObject b = building();
        JSONArray results;
        try {
            results = JSON.parseArray(s("sImage"));
        } catch (RuntimeException e) {
            throw new ApiError(CODE_FAIL, "图片数据不正确");
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; results != null && i < results.size(); i++) {
            String url = results.getJSONObject(i).getString("sFile");
            if (url != null && !url.isEmpty()) urls.add(url);
        }
        if (urls.isEmpty()) throw new ApiError(CODE_FAIL, "请先上传图片");
        for (String url : urls) store.addImage(ApiStubStore.id(b), n("iTypeID", 0), url);
        ApiStubStore.setImages(store.addLog(me, b, 4, System.currentTimeMillis() / 1000), urls);
        return null;
    }

    private JSONObject buildingLogs() {
        JSONObject b = building();
        JSONObject d = page(withUsers(ApiStubStore.newestFirst(ofBuilding(store.logs))), "iRows", "iTotal");
        JSONObject analyst = store.user(b.getString("sAnalyst"));
        d.put("iPage", n("iPage", 1));
        d.put("iRows", n("iRows", 0));
        d.put("sUserName", analyst == null ? "" : analyst.getString("sUserName"));
        d.put("sUserTitle", analyst == null ? "" : analyst.getString("sTitle"));
        d.put("sAvatarImgUrl", analyst == null ? "" : analyst.getString("sHeadImg"));
        return d;
    }

    private JSONObject cityLogs() {
        JSONObject d = page(cityRecords(store.logs), "iRows", "iTotal");
        d.put("iPage", n("iPage", 1));
        d.put("iRows", n("iRows", 0));
        return d;
    }

    /** 地图：范围内的楼盘定位（分析师）和首次拜访客户（销售） */
    private JSONObject dynamicMap() {
        List<JSONObject> all = new ArrayList<>();
        if (!s("iRole").equals("2")) {
            for (JSONObject l : store.logs) {
                if (l.getIntValue("iWorkType") == 1) all.add(l);
            }
        }
        if (!s("iRole").equals("1")) {
            for (JSONObject v : store.visits) {
                if (v.getIntValue("iDraft") == 0 && v.getIntValue("iPurposeCode") == 1
                        && ApiStubStore.isNumber(v.getString("sLat")) && ApiStubStore.isNumber(v.getString("sLon"))) {
                    JSONObject it = copy(v);
                    it.put("iWorkType", 2);
                    it.put("sWorkName", "初次拜访客户");
                    it.put("sBuildingName", store.building(v.getIntValue("iBuildingID")).getString("sName"));
                    it.put("sAddress", ApiStubStore.str(v, "sSignAddr"));
                    it.put("iJobNum", 1);
                    all.add(it);
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject it : cityRecords(all)) {
            double lat = Double.parseDouble(it.getString("sLat")), lon = Double.parseDouble(it.getString("sLon"));
            if (lat >= d("minLat", -90) && lat <= d("maxLat", 90) && lon >= d("minLon", -180) && lon <= d("maxLon", 180)) list.add(it);
        }
        return one("list", list);
    }

    private double d(String key, double def) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 信息度报表：所选城市、年月内的工作日志与文章 */
    private JSONObject infoBuildReport() {
        Set<Integer> cities = store.cities(me, s("cityID"));
        int year = n("year", 0), month = n("month", 0);
        int[] byType = new int[7];
        for (JSONObject l : store.logs) {
            if (store.inCities(cities, l.getIntValue("iBuildingID")) && ApiStubStore.inMonth(l.getLongValue("iCreateTime"), year, month)) {
                byType[l.getIntValue("iWorkType")]++;
            }
        }
        int projects = 0, evaluated = 0, withArticles = 0, passed = 0;
        for (JSONObject b : store.buildings) {
            if (cities.contains(b.getIntValue("iCityID"))) {
                projects++;
                if (b.getIntValue("iEvaluationID") > 0) evaluated++;
                if (!ofBuildingID(store.articles, ApiStubStore.id(b)).isEmpty()) withArticles++;
            }
        }
        for (JSONObject a : store.articles) {
            if (store.inCities(cities, a.getIntValue("iBuildingID")) && ApiStubStore.inMonth(a.getLongValue("iCreateTime"), year, month)
                    && a.getIntValue("sMarks") >= 60) passed++;
        }
        JSONObject d = one("iArticle", byType[3]);
        d.put("iEvaluate", byType[2]);
        d.put("iPrice", byType[6]);
        d.put("iOnline", projects);
        d.put("iPassAudit", passed);
        d.put("iEvaluatePercents", projects == 0 ? 0f : evaluated * 100f / projects);
        d.put("iArticlePercents", projects == 0 ? 0f : withArticles * 100f / projects);
        return d;
    }

    // ---------- 销售进度 ----------

    private JSONObject buildingSteps() {
        JSONObject b = building();
        JSONObject d = page(ApiStubStore.newestFirst(ofBuilding(store.steps)), "iRows", "iTotal");
        JSONObject saler = store.user(b.getString("sSaler"));
        d.put("sUserName", saler == null ? "" : saler.getString("sUserName"));
        d.put("sHeadImg", saler == null ? "" : saler.getString("sHeadImg"));
        return d;
    }

    private JSONObject citySteps() {
        return page(cityRecords(store.steps), "iRows", "iTotal");
    }

    private JSONObject opp(int id) {
        JSONObject o = ApiStubStore.find(store.opps, "iCODataID", id);
        if (o == null) throw new ApiError(CODE_FAIL, "商机不存在");
        return o;
    }

    /** 各阶段的提交：sDataKey 为该阶段的 JSON */
    private Object updateSaleProgress() {
        JSONObject b = building();
        int type = n("iDataType", 0);
        long t = System.currentTimeMillis() / 1000;
        if (!p.containsKey("sDataKey") && type == 2) {
            JSONObject s = store.addStep(me, ApiStubStore.id(b), 2, 0, "拜访客户", t);
            s.put("sFeedBackDes", store.names("feedbacks", s("sFeedBackCode")));
            for (String k : Arrays.asList("sFeedBackOther", "sRemarks", "sSignAddr")) s.put(k, s(k));
            return null;
        }
        JSONObject in;
        try {
            in = JSON.parseObject(s("sDataKey"));
        } catch (RuntimeException e) {
            in = null;
        }
        if (in == null) throw new ApiError(CODE_FAIL, "提交的数据不正确");
        in.put("iBuildingID", ApiStubStore.id(b));
        switch (type) {
            case 1:
                if (in.getString("sName") == null || in.getString("sName").trim().isEmpty()) throw new ApiError(CODE_FAIL, "请填写联系人姓名");
                store.saveContact(me, in, t);
                return null;
            case 2:
                store.saveVisit(me, in, t);
                return null;
            case 3:
                if (in.getIntValue("iCOMoneyMount") <= 0) throw new ApiError(CODE_FAIL, "请填写合同金额");
                store.saveOpp(me, in, t);
                return null;
        }
        JSONObject o = opp(in.getIntValue("iProcessID"));
        if (o.getIntValue("iAuditCode") != ApiStubStore.AUDIT_PASS) throw new ApiError(CODE_FAIL, "商机尚未审核通过");
        if (type == 4 && store.name("contractNodes", in.getIntValue("iContractExchangeCode")).length() > 0) {
            store.setContract(me, o, in.getIntValue("iContractExchangeCode"), t);
        } else if (type == 5) {
            store.setExecuted(me, o, t);
        } else if (type == 6 && store.name("payments", in.getIntValue("iProjectPaymentCode")).length() > 0) {
            store.setPayment(me, o, in.getIntValue("iProjectPaymentCode"), t);
        } else {
            throw new ApiError(CODE_FAIL, "请选择节点");
        }
        return null;
    }

    private Object deleteContact() {
        JSONObject c = ApiStubStore.find(ofBuilding(store.contacts), "iContactID", n("iContactID", 0));
        if (c == null) throw new ApiError(CODE_FAIL, "联系人不存在");
        store.contacts.remove(c);
        return null;
    }

    /** 商机列表：楼盘（不传为可见城市的全部）、审核状态（4 为已审核：通过或不通过） */
    private JSONObject opportunities() {
        Set<Integer> cities = store.userCities(me);
        int audit = n("iAuditCode", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : p.containsKey("buildingID") ? ofBuilding(store.opps) : store.opps) {
            int code = o.getIntValue("iAuditCode");
            if ((p.containsKey("buildingID") || store.inCities(cities, o.getIntValue("iUnitID")))
                    && (audit <= 0 || code == audit || (audit == 4 && code != ApiStubStore.AUDIT_UNDER))) list.add(o);
        }
        return page(ApiStubStore.newestFirst(list), "iRows", "iTotal");
    }

    private Object checkOpportunity() {
        JSONObject o = opp(n("iCODataID", 0));
        int code = n("iAuditCode", 0);
        if (code != ApiStubStore.AUDIT_PASS && code != ApiStubStore.AUDIT_FAIL) throw new ApiError(CODE_FAIL, "审核结果不正确");
        if (o.getIntValue("iAuditCode") != ApiStubStore.AUDIT_UNDER) throw new ApiError(CODE_FAIL, "该商机已审核");
        if (code == ApiStubStore.AUDIT_FAIL && s("sReason").isEmpty()) throw new ApiError(CODE_FAIL, "请填写不通过的理由");
        store.audit(o, code, s("sReason"), System.currentTimeMillis() / 1000);
        return null;
    }

    private static JSONObject man(JSONObject contact) {
        JSONObject m = one("iContactID", contact.getIntValue("iContactID"));
        m.put("sName", contact.getString("sName"));
        m.put("sTitle", contact.getString("sContactTitle"));
        return m;
    }

    /** 各阶段详情：1 联系人，2 拜访，3/5 商机，4 合同流转节点，6 回款节点 */
    private Object detail() {
        int id = n("iSaleProgressID", 0);
        switch (n("iDataType", 0)) {
            case 1: {
                JSONObject c = ApiStubStore.find(store.contacts, "iContactID", id);
                if (c == null) throw new ApiError(CODE_FAIL, "联系人不存在");
                return c;
            }
            case 2: {
                JSONObject v = ApiStubStore.find(store.visits, "iItemID", id);
                if (v == null) throw new ApiError(CODE_FAIL, "拜访记录不存在");
                JSONObject out = copy(v);
                JSONObject inCharge = ApiStubStore.find(store.contacts, "iContactID", v.getIntValue("iInChargeManID"));
                out.put("inChargeManDetail", inCharge == null ? null : man(inCharge));
                List<JSONObject> men = new ArrayList<>();
                for (String cid : ApiStubStore.split(v.getString("iContactID"))) {
                    JSONObject c = ApiStubStore.find(store.contacts, "iContactID", cid);
                    if (c != null) men.add(man(c));
                }
                out.put("contactManDetail", men);
                return out;
            }
            case 4: {
                JSONObject d = one("iProcessID", id);
                d.put("iContractExchangeCode", opp(id).getIntValue("iContractExchangeCode"));
                return d;
            }
            case 6: {
                JSONObject d = one("iProcessID", id);
                d.put("iProjectPaymentCode", opp(id).getIntValue("iProjectPaymentCode"));
                return d;
            }
            default:
                return opp(id);
        }
    }

    /** 销售报表：所选城市、年月内的记录 */
    private JSONObject saleReport() {
        Set<Integer> cities = store.cities(me, s("cityID"));
        int year = n("year", 0), month = n("month", 0);
        int projects = 0, maps = 0, visits = 0, business = 0, sign = 0, execute = 0, plan = 0, real = 0;
        for (JSONObject b : store.buildings) {
            if (cities.contains(b.getIntValue("iCityID"))) projects++;
        }
        for (JSONObject c : store.contacts) {
            if (store.inCities(cities, c.getIntValue("iBuildingID")) && inMonth(store.steps, 1, c.getIntValue("iContactID"), year, month)) maps++;
        }
        for (JSONObject v : store.visits) {
            if (store.inCities(cities, v.getIntValue("iBuildingID")) && v.getIntValue("iDraft") == 0
                    && ApiStubStore.inMonth(v.getLongValue("iCreateTime"), year, month)) visits++;
        }
        for (JSONObject o : store.opps) {
            if (!store.inCities(cities, o.getIntValue("iUnitID"))) continue;
            if (ApiStubStore.inMonth(o.getLongValue("iCreateTime"), year, month)) business++;
            if (o.getIntValue("iAuditCode") == ApiStubStore.AUDIT_PASS && ApiStubStore.inMonth(o.getLongValue("iCreateTime"), year, month)) {
                plan += o.getIntValue("iCOMoneyMount");
            }
            if (o.getIntValue("iContractTime") > 0 && ApiStubStore.inMonth(o.getLongValue("iContractTime"), year, month)) sign++;
            if (o.getIntValue("iExcuteTime") > 0 && ApiStubStore.inMonth(o.getLongValue("iExcuteTime"), year, month)) execute++;
            // 实际回款：部分回款按合同金额的一半、全部回款按全额计
            if (o.getIntValue("iProjectPaymentCode") > 1 && ApiStubStore.inMonth(o.getLongValue("iPaymentTime"), year, month)) {
                real += o.getIntValue("iProjectPaymentCode") == 3 ? o.getIntValue("iCOMoneyMount") : o.getIntValue("iCOMoneyMount") / 2;
            }
        }
        JSONObject d = one("iProjectNum", projects);
        d.put("iMapNum", maps);
        d.put("iChart", visits);
        d.put("iBusiness", business);
        d.put("iSign", sign);
        d.put("iExecute", execute);
        d.put("iPlantSale", plan);
        d.put("iRealSale", real);
        d.put("iSaleRate", plan == 0 ? 0f : real * 100f / plan);
        return d;
    }

    /** 某记录首次出现在时间线上的时间是否在年月内 */
    private static boolean inMonth(List<JSONObject> steps, int type, int id, int year, int month) {
        for (JSONObject s : steps) {
            if (s.getIntValue("iDataType") == type && s.getIntValue("iSaleProgressID") == id) {
                return ApiStubStore.inMonth(s.getLongValue("iCreateTime"), year, month);
            }
        }
        return false;
    }

    /** 说明页：文章（id）、评测报告章节（buildingID、chapter）、户型（buildingID、id） */
    synchronized String htmlPage(String path, String query) {
        p = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.contains("=")) p.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String title = "房价助手", text = "";
        JSONObject b = store.building(n("buildingID", 0));
        JSONObject a = ApiStubStore.find(store.articles, "iNewsID", n("id", 0));
        if (path.equals("/page/news") && a != null) {
            title = a.getString("sText");
            text = a.getString("sAuthor") + " " + a.getString("sTime");
        } else if (b != null) {
            title = b.getString("sName");
            text = path.equals("/page/report") ? store.chapterName(n("chapter", 0)) : b.getString("sAddress");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    synchronized byte[] file(String name) {
        return store.files.get(name);
    }
}
