// Stand-in for the app's backend: the company app's driver mode: the driver's tasks, start and end of a trip, the grab
// pool, location reports and expense reports (/car/message/sched/..., /car/message/feereport/...).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DriverMode {
    private final StandInServer server;
    private final Store st;

    DriverMode(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.on("/car/message/sched/queryTaskList", this::queryTaskList);
        server.on("/car/message/sched/confirmDriverTask", r -> answer(r, true));
        server.on("/car/message/sched/refuseDriverTask", r -> answer(r, false));
        server.on("/car/message/sched/startTravel", this::startTravel);
        server.on("/car/message/sched/queryCustFeeItemList", r -> custFeeItems(myTask(r, r.s("taskId"))));
        server.on("/car/message/sched/queryStartTravelInfo", this::queryStartTravelInfo);
        server.on("/car/message/sched/endTravel", this::endTravel);
        server.on("/car/message/sched/queryWaitTaskList", this::queryWaitTaskList);
        server.on("/car/message/sched/confirmTask", this::grab);
        server.on("/car/message/sched/popCapTask", this::popCapTask);
        server.on("/car/message/sched/addCarLocation", this::addCarLocation);
        server.on("/car/message/feereport/all/queryFeeReportList", this::queryFeeReportList);
        server.on("/car/message/feereport/all/queryFeeReportDetail", this::queryFeeReportDetail);
        server.on("/car/message/feereport/driver/queryEffReportTaskList", this::queryEffReportTaskList);
        server.on("/car/message/feereport/driver/queryEffTravelReportList", this::queryEffTravelReportList);
        server.on("/car/message/feereport/driver/queryFeeItemInCustList", r -> custFeeItems(myTask(r, r.s("taskId"))));
        server.on("/car/message/feereport/driver/reportTravel", this::reportTravel);
    }

    // ---- shared with the other version's driver routes

    static String driverId(Req r) {
        String id = Json.s(r.user, "driverId");
        if (id.isEmpty()) {
            throw Req.no("当前账号不是司机");
        }
        return id;
    }

    static JsonObject myTask(Store st, Req r, String taskId) {
        JsonObject t = st.get("tasks", "taskId", taskId);
        if (!Json.is(t, "driverId", driverId(r))) {
            throw Req.no("不是您的任务");
        }
        return t;
    }

    /** The trip of a task that has started and not ended, or null. */
    static JsonObject openTrip(Store st, JsonObject task) {
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "taskId", Json.s(task, "taskId")))) {
            if (Json.s(tr, "endTime").isEmpty()) {
                return tr;
            }
        }
        return null;
    }

    static JsonObject startTrip(Store st, JsonObject task, String time, String addr, String mileage) {
        if (!Json.is(task, "state", 3)) {
            throw Req.no("任务未确认,不能出车");
        }
        if (openTrip(st, task) != null) {
            throw Req.no("已出车");
        }
        LocalDateTime t = Json.time(time);
        if (t == null) {
            throw Req.no("请填写出发时间");
        }
        return st.add("travels", "travelRecordId", Json.o("taskId", task.get("taskId"), "orderId", task.get("orderId"),
                "driverId", task.get("driverId"), "travelDate", t.format(Json.DAY), "startTime", t.format(Json.MINUTE),
                "startAddr", addr, "startMileage", mileage, "repoState", 0, "fees", new JsonArray()));
    }

    /** Closes a trip and works out km and hours over what the customer's fee includes. */
    static void endTrip(Store st, JsonObject task, JsonObject trip, String time, String addr, String mileage) {
        LocalDateTime s = Json.time(Json.s(trip, "startTime"));
        LocalDateTime e = Json.time(time);
        if (e == null || e.isBefore(s)) {
            throw Req.no("收车时间不能早于出车时间");
        }
        double km = Json.toDouble(mileage) - Json.d(trip, "startMileage");
        if (km < 0) {
            throw Req.no("收车公里数不能小于出车公里数");
        }
        double hours = Duration.between(s, e).toMinutes() / 60.0;
        trip.addProperty("endTime", e.format(Json.MINUTE));
        trip.addProperty("endAddr", addr);
        trip.addProperty("endMileage", mileage);
        trip.addProperty("totalKilo", Json.money(km));
        trip.addProperty("totalTime", Json.money(Math.round(hours * 10) / 10.0));
        trip.addProperty("overMileage", Json.money(Math.max(0, km - Json.d(task, "custMaxKilo"))));
        trip.addProperty("overTime", Json.money(Math.max(0, Math.round((hours - Json.d(task, "custMaxTime")) * 10) / 10.0)));
        trip.addProperty("repoState", 1);
    }

    JsonObject myTask(Req r, String taskId) {
        return myTask(st, r, taskId);
    }

    // ---- the driver's tasks

    private JsonObject driverOrderVo(JsonObject t) {
        JsonObject order = Dispatch.orderOf(st, t);
        JsonObject rider = Dispatch.riderOf(st, t);
        String state = Json.s(t, "state");
        int view = state.equals("7") ? 1 : state.equals("8") ? 2 : (int) Json.toDouble(state);
        JsonArray buttons = new JsonArray();
        if (view == 1) {
            buttons.add(1);
            buttons.add(2);
        } else if (view == 3) {
            buttons.add(openTrip(st, t) == null ? 3 : 4);
        }
        JsonObject o = Json.pick(t, "taskId", "orderId", "startDate", "preEndDate", "remark", "startAddr", "endAddr");
        o.addProperty("custWayName", Json.s(order, "custDetailName"));
        o.add("riderName", rider.get("rider"));
        o.add("riderTel", rider.get("riderTel"));
        o.addProperty("orderType", (int) Json.d(order, "useWay") == 3 ? 1 : 2);
        o.addProperty("state", view);
        o.add("buttonTypes", buttons);
        return o;
    }

    private List<JsonObject> pool(Req r) {
        return st.where("tasks", t -> Json.is(t, "state", 6) && Json.id(t, "wayId") != r.wayId());
    }

    private JsonElement queryTaskList(Req r) {
        String driver = driverId(r);
        int state = r.i("state", 9);
        List<String> states = state == 1 ? List.of("1", "7") : state == 2 ? List.of("3") : state == 3 ? List.of("4") : null;
        List<JsonObject> tasks = state == 0 ? pool(r) : st.where("tasks", t -> Json.is(t, "driverId", driver)
                && !Json.is(t, "state", 9) && (states == null || states.contains(Json.s(t, "state"))));
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks) {
            JsonObject vo = driverOrderVo(t);
            if (Json.contains(Json.s(vo, "custWayName") + Json.s(vo, "riderName") + Json.s(vo, "startAddr")
                    + Json.s(vo, "endAddr"), kw) && Json.s(t, "startDate").startsWith(r.s("month"))) {
                rows.add(vo);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "startDate")).reversed());
        return r.page(rows);
    }

    private JsonElement answer(Req r, boolean accept) {
        JsonObject t = myTask(r, r.s("taskId"));
        String state = Json.s(t, "state");
        if (!state.equals("1") && !state.equals("7")) {
            throw Req.no("任务已处理");
        }
        t.addProperty("state", accept ? 3 : state.equals("1") ? 2 : 8);
        return null;
    }

    private JsonElement startTravel(Req r) {
        startTrip(st, myTask(r, r.s("taskId")), r.s("startTime"), r.need("startAddr", "请填写出发地点"),
                r.need("startMileage", "请填写公里数"));
        return null;
    }

    private JsonArray custFeeItems(JsonObject task) {
        JsonArray out = new JsonArray();
        for (JsonObject f : Json.objects(Json.arr(task, "custFeeTemplateList"))) {
            JsonObject item = st.find("feeItems", "itemId", Json.s(f, "itemId"));
            if (item != null) {
                out.add(Json.pick(item, "itemId", "itemName", "itemUnit"));
            }
        }
        return out;
    }

    private JsonElement queryStartTravelInfo(Req r) {
        JsonObject t = myTask(r, r.s("taskId"));
        JsonObject trip = openTrip(st, t);
        if (trip == null) {
            throw Req.no("尚未出车");
        }
        LocalDateTime s = Json.time(Json.s(trip, "startTime"));
        return Json.o("custFeeType", Json.s(t, "custFeeType"), "custMaxKilo", Json.d(t, "custMaxKilo"),
                "custMaxTime", Json.d(t, "custMaxTime"), "startTime", s.format(Json.SECOND),
                "startAddr", Json.s(trip, "startAddr"), "startMileage", Json.s(trip, "startMileage"));
    }

    /** Ends the trip; the task is done once a trip ends on or after its planned last day. */
    private JsonElement endTravel(Req r) {
        JsonObject t = myTask(r, r.s("taskId"));
        JsonObject trip = openTrip(st, t);
        if (trip == null) {
            throw Req.no("尚未出车");
        }
        endTrip(st, t, trip, r.s("endTime"), r.need("endAddr", "请填写收车地点"), r.need("endMileage", "请填写公里数"));
        trip.addProperty("signFileId", r.need("signFileId", "请签名"));
        trip.addProperty("pathway", r.s("pathway"));
        JsonArray fees = new JsonArray();
        for (JsonObject f : Json.objects(r.arr("taskFeeRecordList"))) {
            fees.add(Json.pick(f, "itemId", "itemValue"));
        }
        trip.add("fees", fees);
        LocalDateTime end = Json.time(Json.s(trip, "endTime"));
        LocalDateTime last = Json.time(Json.s(t, "preEndDate"));
        if (last == null || !end.toLocalDate().isBefore(last.toLocalDate())) {
            t.addProperty("state", 4);
            t.addProperty("endDate", Json.s(trip, "endTime"));
            Dispatch.refreshOrder(st, t);
        }
        return null;
    }

    // ---- grab pool

    private static double[] center(JsonObject region) {
        String[] c = Json.s(region, "center").split(",");
        return c.length == 2 ? new double[] {Json.toDouble(c[0]), Json.toDouble(c[1])} : null;
    }

    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private JsonElement queryWaitTaskList(Req r) {
        LocalDateTime from = Json.time(r.s("startDate"));
        LocalDateTime to = Json.time(r.s("endDate"));
        List<String> levels = r.list("carLevelList");
        List<String> areas = r.list("adCodeList");
        double[] here = r.has("startCenterX") ? new double[] {Json.toDouble(r.s("startCenterX")), Json.toDouble(r.s("startCenterY"))} : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : pool(r)) {
            JsonObject order = Dispatch.orderOf(st, t);
            String area = "";
            String endArea = "";
            for (JsonObject a : Json.objects(Json.arr(order, "orderAddressList"))) {
                if (area.isEmpty() || Json.is(a, "addrType", 1)) {
                    area = Json.s(a, "areaCode");
                }
                if (Json.is(a, "addrType", 2)) {
                    endArea = Json.s(a, "areaCode");
                }
            }
            double[] at = center(st.region(area));
            if ((r.has("taskType") && !Json.is(t, "taskType", r.s("taskType")))
                    || (!levels.isEmpty() && !levels.contains(Json.s(order, "carLevelId")))
                    || (!areas.isEmpty() && !areas.contains(r.i("tripType", 1) == 2 ? Json.s(st.region(endArea), "parentCode") : area))
                    || (r.has("endAdCode") && !r.s("endAdCode").equals(endArea))
                    || !Json.overlaps(Json.s(t, "startDate"), Json.s(t, "preEndDate"), from, to)) {
                continue;
            }
            JsonObject rec = Json.obj(t, "taskSchedulRecord");
            JsonObject row = Json.o("orderId", t.get("taskId"), "peerWayId", Json.num(t, "wayId"),
                    "peerWayName", st.wayName(t.get("wayId")), "startDate", Json.s(t, "startDate"),
                    "preEndDate", Json.s(t, "preEndDate"), "startAddr", Json.s(t, "startAddr"), "endAddr", Json.s(t, "endAddr"),
                    "taskType", Json.num(t, "taskType"), "schedPayType", Json.num(rec, "schedPayType"),
                    "rentFee", Math.round(Json.d(rec, "rentFee")), "seriesId", Json.num(order, "seriesId"),
                    "brandId", Json.num(order, "brandId"), "carLevelId", Json.num(order, "carLevelId"),
                    "carModelName", Json.s(order, "seriesName"), "seatId", Json.num(order, "seatId"), "remark", Json.s(t, "remark"),
                    "startCenterX", at == null ? null : at[0], "startCenterY", at == null ? null : at[1],
                    "distance", at == null || here == null ? null : Math.round(km(here, at) * 10) / 10.0);
            rows.add(row);
        }
        rows.sort(Comparator.comparing(o -> Json.s(o, "distance").isEmpty() ? Double.MAX_VALUE : Json.d(o, "distance")));
        return r.page(rows);
    }

    /** The caller's company takes a peer's pooled task; a driver caller drives it with the car assigned to them. */
    private JsonElement grab(Req r) {
        JsonObject t = st.get("tasks", "taskId", r.s("subOrderId"));
        if (!Json.is(t, "state", 6) || Json.id(t, "wayId") == r.wayId()) {
            throw Req.no("该任务已被接单");
        }
        String driver = Json.s(r.user, "driverId");
        if (!driver.isEmpty()) {
            t.addProperty("driverId", driver);
            JsonObject car = null;
            for (JsonObject c : st.where("cars", c -> Json.is(Json.obj(c, "carDriverRel"), "driverId", driver))) {
                car = c;
            }
            if (car != null) {
                t.add("carId", car.get("carId"));
            }
        }
        t.add("peerWayId", r.user.get("wayId"));
        JsonObject rec = Json.obj(t, "taskSchedulRecord");
        rec.add("peerWayId", r.user.get("wayId"));
        rec.addProperty("peerWayName", st.wayName(r.user.get("wayId")));
        rec.addProperty("confirmSide", r.s("confirmSide"));
        t.add("taskSchedulRecord", rec);
        t.addProperty("state", driver.isEmpty() ? 7 : 3);
        return null;
    }

    private JsonElement popCapTask(Req r) {
        JsonObject t = st.get("tasks", "taskId", r.s("subOrderId"));
        return Json.o("startDate", Json.s(t, "startDate"), "preEndDate", Json.s(t, "preEndDate"),
                "rentFee", Json.s(Json.obj(t, "taskSchedulRecord"), "rentFee"), "startAddr", Json.s(t, "startAddr"),
                "endAddr", Json.s(t, "endAddr"));
    }

    private JsonElement addCarLocation(Req r) {
        if (!r.s("driverId").equals(driverId(r))) {
            throw Req.no("司机信息不一致");
        }
        r.user.add("location", Json.o("cityCode", r.s("cityCode"), "pointX", r.s("pointX"), "pointY", r.s("pointY"),
                "time", Json.now()));
        return null;
    }

    // ---- expense reports

    private JsonObject approver(JsonObject task) {
        JsonObject u = st.user(Json.id(task, "creatorId"));
        return u == null ? new JsonObject() : u;
    }

    private JsonElement queryFeeReportList(Req r) {
        String driver = Json.s(r.user, "driverId");
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rep : st.all("feeReports")) {
            boolean mine = driver.isEmpty() ? Json.id(rep, "wayId") == r.wayId() : Json.is(rep, "driverId", driver);
            JsonObject t = st.find("tasks", "taskId", Json.s(rep, "taskId"));
            JsonObject order = Dispatch.orderOf(st, t);
            JsonObject approver = approver(t);
            if (!mine || (r.has("state") && !Json.is(rep, "state", r.s("state")))
                    || !Json.contains(Json.s(order, "custDetailName"), kw) || !Json.s(t, "startDate").startsWith(r.s("month"))) {
                continue;
            }
            JsonObject o = Json.pick(rep, "repoId", "state", "approveReason");
            o.addProperty("custWayName", Json.s(order, "custDetailName"));
            o.addProperty("contactName", Json.s(order, "booker"));
            o.addProperty("approveUserName", Json.s(approver, "userName"));
            o.addProperty("approveUserTel", Json.s(approver, "phoneNumber"));
            Json.merge(o, Json.pick(t, "startDate", "preEndDate", "endDate"));
            o.add("reportDateList", reportDates(rep));
            rows.add(o);
        }
        return r.page(rows);
    }

    private JsonArray reportDates(JsonObject rep) {
        JsonArray dates = new JsonArray();
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "repoId", Json.s(rep, "repoId")))) {
            if (!Json.texts(dates).contains(Json.s(tr, "travelDate"))) {
                dates.add(Json.s(tr, "travelDate"));
            }
        }
        return dates;
    }

    private JsonArray feeDetails(JsonObject trip) {
        JsonArray out = new JsonArray();
        for (JsonObject f : Json.objects(Json.arr(trip, "fees"))) {
            JsonObject item = st.find("feeItems", "itemId", Json.s(f, "itemId"));
            out.add(Json.o("itemId", Json.num(f, "itemId"), "itemName", Json.s(item, "itemName"),
                    "itemUnit", Json.s(item, "itemUnit"), "itemValue", Json.s(f, "itemValue"),
                    "itemFileId", Json.s(f, "itemFileId"), "itemFileUrl", Json.s(f, "itemFileId")));
        }
        return out;
    }

    private JsonElement queryFeeReportDetail(Req r) {
        JsonObject rep = st.get("feeReports", "repoId", r.s("repoId"));
        JsonObject t = st.get("tasks", "taskId", Json.s(rep, "taskId"));
        JsonObject car = Dispatch.carOf(st, t);
        JsonObject approver = approver(t);
        JsonArray trips = new JsonArray();
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "repoId", Json.s(rep, "repoId")))) {
            JsonObject o = Json.pick(tr, "travelDate", "travelRecordId", "startTime", "endTime", "startAddr", "endAddr",
                    "startMileage", "endMileage", "overMileage", "overTime", "signFileId");
            o.addProperty("signFileUrl", Json.s(tr, "signFileId"));
            o.addProperty("rentFee", Json.s(t, "custRentFee"));
            o.add("feeItemDetailVOList", feeDetails(tr));
            trips.add(o);
        }
        JsonObject taskVo = Json.o("carLicense", Json.s(car, "carLicense"),
                "driver", Json.s(st.driver(Json.s(t, "driverId")), "userName"), "rentFee", Json.s(t, "custRentFee"),
                "schedPayType", Json.is(t, "custFeeType", 1) ? 4 : 3, "taskId", t.get("taskId"),
                "travelDateList", reportDates(rep), "feeReportTravelRecordVOList", trips);
        return Json.o("approveReason", Json.s(rep, "approveReason"), "approveUserName", Json.s(approver, "userName"),
                "approveUserTel", Json.s(approver, "phoneNumber"),
                "custWayName", Json.s(Dispatch.orderOf(st, t), "custDetailName"), "orderId", Json.s(t, "orderId"),
                "reportSide", 1, "state", Json.num(rep, "state"), "feeReportTaskVOList", Json.array(List.of(taskVo)));
    }

    private List<JsonObject> unreported(JsonObject task) {
        return st.where("travels", x -> Json.is(x, "taskId", Json.s(task, "taskId")) && Json.is(x, "repoState", 1)
                && Json.s(x, "repoId").isEmpty());
    }

    private JsonElement queryEffReportTaskList(Req r) {
        String driver = driverId(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.where("tasks", t -> Json.is(t, "driverId", driver))) {
            if (!unreported(t).isEmpty()) {
                rows.add(driverOrderVo(t));
            }
        }
        return r.page(rows);
    }

    private JsonElement queryEffTravelReportList(Req r) {
        JsonObject t = myTask(r, r.s("taskId"));
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject tr : unreported(t)) {
            JsonArray items = new JsonArray();
            for (JsonObject f : Json.objects(feeDetails(tr))) {
                f.addProperty("itemValue", Math.round(Json.d(f, "itemValue")));
                items.add(f);
            }
            JsonObject o = Json.pick(tr, "travelDate", "travelRecordId", "taskId", "signFileId");
            o.addProperty("signFileUrl", Json.s(tr, "signFileId"));
            o.add("itemDetailList", items);
            byDate.computeIfAbsent(Json.s(tr, "travelDate"), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        byDate.forEach((date, list) -> out.add(Json.o("date", date, "waitReportItemList", list)));
        return out;
    }

    private JsonElement reportTravel(Req r) {
        JsonObject t = myTask(r, r.s("taskId"));
        List<JsonObject> sent = Json.objects(r.arr("travelRecordSchedVOList"));
        if (sent.isEmpty()) {
            throw Req.no("请选择上报的行程");
        }
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject x : sent) {
            JsonObject tr = st.get("travels", "travelRecordId", Json.s(x, "travelRecordId"));
            if (!unreported(t).contains(tr)) {
                throw Req.no("行程已上报");
            }
            trips.add(tr);
        }
        JsonObject rep = st.add("feeReports", "repoId", Json.o("taskId", t.get("taskId"), "orderId", t.get("orderId"),
                "wayId", t.get("wayId"), "driverId", t.get("driverId"), "state", 1, "createTime", Json.now()));
        for (int i = 0; i < sent.size(); i++) {
            JsonObject tr = trips.get(i);
            JsonArray fees = new JsonArray();
            for (JsonObject f : Json.objects(Json.arr(sent.get(i), "feeItemDetailVOList"))) {
                fees.add(Json.pick(f, "itemId", "itemValue", "itemFileId"));
            }
            tr.add("fees", fees);
            tr.add("repoId", rep.get("repoId"));
            tr.addProperty("repoState", 2);
        }
        return null;
    }
}
