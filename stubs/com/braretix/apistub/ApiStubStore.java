/*
 * 接口服务替身（数据）：应用 API 服务端的替代品，按客户端 FangjiaAssistantApi、FangjiaAssistantUCApi
 * 的调用写成。数据都在内存中，启动时从同目录的 api-stub-data.json 载入；写入的记录（联系人、拜访、
 * 商机、工作日志、销售进度等）也记在这里，之后的读取都能看到。
 */
package com.braretix.apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ApiStubStore {
    static final int DAY = 86400;
    // 商机的审核状态（与 AuditType 一致）
    static final int AUDIT_UNDER = 1, AUDIT_PASS = 2, AUDIT_FAIL = 3;

    final JSONObject seed;
    final long now = System.currentTimeMillis() / 1000;
    final String allCity;
    final List<JSONObject> users, cities, regions, buildings, chapters, articles, hotlines, members, openInfos, notifications;
    final List<JSONObject> images = new ArrayList<>(), logs = new ArrayList<>(), contacts = new ArrayList<>(),
            visits = new ArrayList<>(), opps = new ArrayList<>(), steps = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>(); // token -> 账号
    final Map<String, String> authCodes = new HashMap<>(); // 账号 -> 验证码
    final Map<String, byte[]> files = new HashMap<>(); // 上传的文件
    private int nextId = 1000;

    ApiStubStore(String json) {
        seed = JSON.parseObject(json);
        allCity = seed.getJSONObject("allCity").getString("iCodeID");
        users = list("users");
        cities = list("cities");
        regions = list("regions");
        buildings = list("buildings");
        chapters = list("chapters");
        articles = list("articles");
        hotlines = list("hotlines");
        members = list("members");
        openInfos = list("openInfos");
        notifications = list("notifications");
        for (JSONObject a : articles) stamp(a, ago(a), "sTime");
        for (JSONObject h : hotlines) stamp(h, ago(h), "sTime");
        for (JSONObject m : members) stamp(m, ago(m), "sUpdateTime");
        for (JSONObject n : notifications) stamp(n, ago(n), "sUpdateTime");
        for (JSONObject b : buildings) {
            JSONObject albums = b.getJSONObject("albums");
            for (String type : albums.keySet()) {
                for (int k = 1; k <= albums.getIntValue(type); k++) {
                    addImage(id(b), Integer.parseInt(type), "/img/album_" + id(b) + "_" + type + "_" + k + ".png");
                }
            }
        }
        for (JSONObject l : list("logs")) {
            JSONObject b = building(l.getIntValue("iBuildingID"));
            JSONObject item = addLog(user(l.getString("sAccount")), b, l.getIntValue("iWorkType"), ago(l));
            item.put("iChapterCode", l.getIntValue("iChapterCode"));
            item.put("sChapterName", chapterName(l.getIntValue("iChapterCode")));
            if (l.containsKey("sAddress")) item.put("sAddress", l.getString("sAddress"));
            List<String> urls = new ArrayList<>();
            for (int k = 1; k <= l.getIntValue("iImages"); k++) urls.add("/img/album_" + id(b) + "_1_" + k + ".png");
            if (!urls.isEmpty()) setImages(item, urls);
        }
        for (JSONObject c : list("contacts")) saveContact(salerOf(c), c, ago(c));
        for (JSONObject v : list("visits")) saveVisit(salerOf(v), v, ago(v));
        for (JSONObject o : list("opportunities")) {
            long t = ago(o);
            JSONObject opp = saveOpp(salerOf(o), o, t);
            if (o.getIntValue("iAuditCode") != AUDIT_UNDER) audit(opp, o.getIntValue("iAuditCode"), o.getString("sReason"), t + 3600);
            if (o.getIntValue("iContractExchangeCode") > 0) setContract(salerOf(o), opp, o.getIntValue("iContractExchangeCode"), t + 7200);
            if (o.getIntValue("iExecuted") > 0) setExecuted(salerOf(o), opp, t + 9000);
            if (o.getIntValue("iProjectPaymentCode") > 0) setPayment(salerOf(o), opp, o.getIntValue("iProjectPaymentCode"), t + 10800);
        }
    }

    private List<JSONObject> list(String key) {
        return objects(seed.getJSONArray(key));
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : array) out.add((JSONObject) o);
        return out;
    }

    private long ago(JSONObject seedItem) {
        return now - seedItem.getIntValue("iDaysAgo") * (long) DAY - 60;
    }

    private JSONObject salerOf(JSONObject seedItem) {
        JSONObject saler = user(building(seedItem.getIntValue("iBuildingID")).getString("sSaler"));
        return saler != null ? saler : users.get(0);
    }

    int newId() {
        return nextId++;
    }

    static int id(JSONObject building) {
        return building.getIntValue("iBuildingID");
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t * 1000));
    }

    static void stamp(JSONObject rec, long t, String timeKey) {
        rec.put("iCreateTime", (int) t);
        rec.put(timeKey, fmt(t, "yyyy-MM-dd HH:mm"));
    }

    String name(String dict, int code) {
        JSONArray names = seed.getJSONArray(dict);
        return code > 0 && code < names.size() ? names.getString(code) : "";
    }

    String names(String dict, String codes) {
        StringBuilder sb = new StringBuilder();
        for (String c : split(codes)) {
            String n = name(dict, Integer.parseInt(c));
            if (n.length() > 0) sb.append(sb.length() > 0 ? "、" : "").append(n);
        }
        return sb.toString();
    }

    static List<String> split(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) {
            for (String s : commaList.split(",")) {
                if (s.trim().matches("-?\\d+")) out.add(s.trim());
            }
        }
        return out;
    }

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject o : list) {
            if (String.valueOf(value).equalsIgnoreCase(o.getString(key))) return o;
        }
        return null;
    }

    JSONObject user(String account) {
        return account == null ? null : find(users, "sAccount", account);
    }

    JSONObject building(int buildingID) {
        return find(buildings, "iBuildingID", buildingID);
    }

    String cityName(int cityID) {
        JSONObject city = find(cities, "iCodeID", cityID);
        return city == null ? "" : city.getString("sName");
    }

    String chapterName(int code) {
        JSONObject c = find(chapters, "sChapterCode", code);
        return c == null ? "" : c.getString("sChapterName");
    }

    /** 用户可见的城市：sCityID 中含“全部城市”时为所有城市 */
    Set<Integer> userCities(JSONObject user) {
        Set<Integer> out = new HashSet<>();
        List<String> ids = split(user.getString("sCityID"));
        for (JSONObject c : cities) {
            if (ids.contains(allCity) || ids.contains(c.getString("iCodeID"))) out.add(c.getIntValue("iCodeID"));
        }
        return out;
    }

    /** 请求的城市：空、-1 或“全部城市”时为用户可见的全部城市 */
    Set<Integer> cities(JSONObject user, String cityID) {
        if (cityID == null || !cityID.matches("\\d+") || cityID.equals(allCity)) return userCities(user);
        return new HashSet<>(Collections.singletonList(Integer.parseInt(cityID)));
    }

    boolean inCities(Set<Integer> cityIDs, int buildingID) {
        JSONObject b = building(buildingID);
        return b != null && cityIDs.contains(b.getIntValue("iCityID"));
    }

    /** 新的在前（同一时间的后加入者在前） */
    static List<JSONObject> newestFirst(List<JSONObject> in) {
        List<JSONObject> out = new ArrayList<>(in);
        Collections.reverse(out);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("iCreateTime"), a.getLongValue("iCreateTime"));
            }
        });
        return out;
    }

    /** 记录时间是否在 year/month 内；year 为 0 时不限，month 为 0 时整年 */
    static boolean inMonth(long t, int year, int month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        return year <= 0 || (c.get(Calendar.YEAR) == year && (month <= 0 || c.get(Calendar.MONTH) + 1 == month));
    }

    /** 最近 days 天（含今天）的起点；days<=0 不限 */
    long since(int days) {
        if (days <= 0) return Long.MIN_VALUE;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000 - (days - 1) * (long) DAY;
    }

    void addImage(int buildingID, int typeID, String url) {
        JSONObject img = new JSONObject();
        img.put("iBuildingID", buildingID);
        img.put("iTypeID", typeID);
        img.put("sUrl", url);
        images.add(img);
    }

    /** 信息度工作日志（InfoBuildItem），人员信息在读取时补上 */
    JSONObject addLog(JSONObject user, JSONObject b, int workType, long t) {
        JSONObject it = new JSONObject();
        it.put("iWorkType", workType);
        it.put("sWorkName", name("workTypes", workType));
        it.put("iBuildingID", id(b));
        it.put("sBuildingName", b.getString("sName"));
        it.put("sAccount", user.getString("sAccount"));
        it.put("iJobNum", 1);
        it.put("sLat", b.getString("sLat"));
        it.put("sLon", b.getString("sLon"));
        it.put("sAddress", b.getString("sAddress"));
        it.put("iChapterCode", 0);
        it.put("sChapterName", "");
        setImages(it, new ArrayList<String>());
        stamp(it, t, "sCreateTime");
        logs.add(it);
        return it;
    }

    static void setImages(JSONObject logItem, List<String> urls) {
        logItem.put("aImageUrlList", urls);
        logItem.put("aBigImageUrlList", urls);
        logItem.put("iJobNum", Math.max(1, urls.size()));
    }

    /** 销售进度时间线的一条；iSaleProgressID 即所指记录的 id（联系人、拜访或商机） */
    JSONObject addStep(JSONObject user, int buildingID, int dataType, int recordID, String des, long t) {
        JSONObject s = new JSONObject();
        s.put("iDataType", dataType);
        s.put("iSaleProgressID", recordID);
        s.put("sStatusDes", des);
        s.put("iBuildingID", buildingID);
        s.put("sBuildingName", building(buildingID).getString("sName"));
        s.put("sAccount", user.getString("sAccount"));
        for (String k : Arrays.asList("sFeedBackDes", "sFeedBackOther", "sRemarks", "sSignAddr")) s.put(k, "");
        stamp(s, t, "sCreateTime");
        steps.add(s);
        return s;
    }

    /** 项目地图联系人：新建（iContactID<=0 或不存在）或修改 */
    JSONObject saveContact(JSONObject user, JSONObject in, long t) {
        JSONObject c = in.getIntValue("iContactID") > 0 ? find(contacts, "iContactID", in.getIntValue("iContactID")) : null;
        boolean isNew = c == null;
        if (isNew) {
            c = new JSONObject();
            c.put("iContactID", in.getIntValue("iContactID") > 0 ? in.getIntValue("iContactID") : newId());
            c.put("iBuildingID", in.getIntValue("iBuildingID"));
            contacts.add(c);
        }
        for (String k : Arrays.asList("sName", "sTelNum", "sPhoneNum", "sFax", "sImageKey", "iDepartMent", "iTitle", "iTitleLevel", "iRelationLevel")) {
            if (in.containsKey(k)) c.put(k, in.get(k));
        }
        c.put("sContactName", c.getString("sName"));
        c.put("sContactTitle", name("titles", c.getIntValue("iTitle")));
        c.put("sContactDepartment", name("departments", c.getIntValue("iDepartMent")));
        c.put("sContactPhone", c.getString("sTelNum"));
        c.put("sContactCard", c.getString("sImageKey"));
        addStep(user, c.getIntValue("iBuildingID"), 1, c.getIntValue("iContactID"), (isNew ? "新增联系人：" : "更新联系人：") + c.getString("sName"), t);
        return c;
    }

    /** 拜访客户：新建（iItemID<=0）或修改，时间线上同一拜访只留一条 */
    JSONObject saveVisit(JSONObject user, JSONObject in, long t) {
        JSONObject v = in.getIntValue("iItemID") > 0 ? find(visits, "iItemID", in.getIntValue("iItemID")) : null;
        if (v == null) {
            v = new JSONObject();
            v.put("iItemID", in.getIntValue("iItemID") > 0 ? in.getIntValue("iItemID") : newId());
            v.put("iBuildingID", in.getIntValue("iBuildingID"));
            visits.add(v);
        }
        for (String k : Arrays.asList("iDraft", "iPurposeCode", "iInChargeManID", "iContactID", "sFeedBackCode", "sFeedBackOther",
                "iSatisfyCode", "sReportContent", "sVisitContent", "sSignAddr", "sLat", "sLon")) {
            v.put(k, in.containsKey(k) ? in.get(k) : v.get(k));
        }
        v.put("iContactID", String.valueOf(v.get("iContactID") == null ? "" : v.get("iContactID")));
        v.put("sAccount", user.getString("sAccount"));
        stamp(v, t, "sCreateTime");
        String purpose = name("purposes", v.getIntValue("iPurposeCode"));
        v.put("sItemTitle", purpose);
        v.put("sFeedBack", (names("feedbacks", v.getString("sFeedBackCode")) + " " + str(v, "sFeedBackOther")).trim());
        for (JSONObject old : new ArrayList<>(steps)) {
            if (old.getIntValue("iDataType") == 2 && old.getIntValue("iSaleProgressID") == v.getIntValue("iItemID")) steps.remove(old);
        }
        JSONObject s = addStep(user, v.getIntValue("iBuildingID"), 2, v.getIntValue("iItemID"),
                "拜访客户：" + purpose + (v.getIntValue("iDraft") == 1 ? "（草稿）" : ""), t);
        s.put("sFeedBackDes", names("feedbacks", v.getString("sFeedBackCode")));
        s.put("sFeedBackOther", str(v, "sFeedBackOther"));
        s.put("sRemarks", str(v, "sVisitContent"));
        s.put("sSignAddr", str(v, "sSignAddr"));
        return v;
    }

    static boolean isNumber(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    static String str(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    /** 商机：新建（iCODataID<=0）或修改后重新提交审核 */
    JSONObject saveOpp(JSONObject user, JSONObject in, long t) {
        JSONObject o = in.getIntValue("iCODataID") > 0 ? find(opps, "iCODataID", in.getIntValue("iCODataID")) : null;
        if (o == null) {
            o = new JSONObject();
            o.put("iCODataID", in.getIntValue("iCODataID") > 0 ? in.getIntValue("iCODataID") : newId());
            o.put("iUnitID", in.getIntValue("iBuildingID"));
            o.put("sName", building(in.getIntValue("iBuildingID")).getString("sName"));
            for (String k : Arrays.asList("sAuditPassTimeDes", "sContractExchangeDes", "sContractUpdateTimeDes", "sProjectExcuteTimeDes",
                    "sProjectPaymentDes", "sProjectPaymentUpdateTimeDes")) o.put(k, "");
            stamp(o, t, "sCreateTime");
            opps.add(o);
        }
        for (String k : Arrays.asList("sCtrNeed", "iCOTypeCode", "iCOMoneyMount", "iSignTime", "iIntentCode", "iNeedOption", "iEvaluateNum",
                "iAuthEv", "iBuyHelpNum", "iAnalystOn", "iJJTNum", "sOther")) {
            if (in.containsKey(k)) o.put(k, in.get(k));
        }
        o.put("sCOTypeDes", name("comTypes", o.getIntValue("iCOTypeCode")));
        o.put("sAccount", user.getString("sAccount"));
        o.put("sSalerName", user.getString("sUserName"));
        o.put("iAuditCode", AUDIT_UNDER);
        o.put("sAuditDes", "审核中");
        o.put("sUpdateTimeDes", fmt(t, "yyyy-MM-dd HH:mm"));
        addStep(user, o.getIntValue("iUnitID"), 3, o.getIntValue("iCODataID"), "商机确认：" + o.getString("sCOTypeDes") + "（提交审核）", t);
        return o;
    }

    void audit(JSONObject o, int auditCode, String reason, long t) {
        o.put("iAuditCode", auditCode);
        o.put("sAuditDes", auditCode == AUDIT_PASS ? "审核通过" : "审核未通过" + (reason == null || reason.isEmpty() ? "" : "：" + reason));
        o.put("sUpdateTimeDes", fmt(t, "yyyy-MM-dd HH:mm"));
        if (auditCode == AUDIT_PASS) o.put("sAuditPassTimeDes", fmt(t, "yyyy-MM-dd"));
        addStep(user(o.getString("sAccount")), o.getIntValue("iUnitID"), 3, o.getIntValue("iCODataID"), "商机确认：" + o.getString("sAuditDes"), t);
    }

    void setContract(JSONObject user, JSONObject o, int code, long t) {
        o.put("iContractExchangeCode", code);
        o.put("sContractExchangeDes", name("contractNodes", code));
        o.put("sContractUpdateTimeDes", fmt(t, "yyyy-MM-dd"));
        o.put("iContractTime", (int) t);
        addStep(user, o.getIntValue("iUnitID"), 4, o.getIntValue("iCODataID"), "合同流转：" + o.getString("sContractExchangeDes"), t);
    }

    void setExecuted(JSONObject user, JSONObject o, long t) {
        o.put("sProjectExcuteTimeDes", fmt(t, "yyyy-MM-dd"));
        o.put("iExcuteTime", (int) t);
        addStep(user, o.getIntValue("iUnitID"), 5, o.getIntValue("iCODataID"), "项目执行：已开始执行", t);
    }

    void setPayment(JSONObject user, JSONObject o, int code, long t) {
        o.put("iProjectPaymentCode", code);
        o.put("sProjectPaymentDes", name("payments", code));
        o.put("sProjectPaymentUpdateTimeDes", fmt(t, "yyyy-MM-dd"));
        o.put("iPaymentTime", (int) t);
        addStep(user, o.getIntValue("iUnitID"), 6, o.getIntValue("iCODataID"), "项目回款：" + o.getString("sProjectPaymentDes"), t);
    }

    /** 楼盘当前的销售进度：时间线上最大的阶段，0 为未开展 */
    int saleStage(int buildingID) {
        int stage = 0;
        for (JSONObject s : steps) {
            if (s.getIntValue("iBuildingID") == buildingID) stage = Math.max(stage, s.getIntValue("iDataType"));
        }
        return stage;
    }

    /** 楼盘信息度：没有工作日志 1 待完善，少于 3 种工作 2 完善中，否则 3 已完善 */
    int infoStatus(int buildingID) {
        Set<Integer> types = new HashSet<>();
        for (JSONObject l : logs) {
            if (l.getIntValue("iBuildingID") == buildingID) types.add(l.getIntValue("iWorkType"));
        }
        return types.isEmpty() ? 1 : types.size() < 3 ? 2 : 3;
    }
}
