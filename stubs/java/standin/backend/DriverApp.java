// Stand-in for the app's backend: the /driver/... service of the other version's driver screens (tasks keyed by
// "orderId", which is the task id here; trips, trip reports and their fees; check-ins; over-time and over-km sums).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DriverApp {
    private static final List<String> FEES = List.of("oilFee", "rentFee", "guoluFee", "overkiloFee", "overtimeFee",
            "parkFee", "otherFee", "mileFee");

    private final StandInServer server;
    private final Store st;

    DriverApp(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.on("/driver/task/queryTaskList", this::queryTaskList);
        server.on("/driver/task/confirmTask", r -> move(r, List.of("1", "7"), 3, "任务已处理"));
        server.on("/driver/task/reStartTask", r -> move(r, List.of("4"), 3, "任务未完成"));
        server.on("/driver/task/completeTask", this::completeTask);
        server.on("/driver/task/querySignReord", r -> Json.o("signRecordList", Json.arr(task(r), "signRecordList")));
        server.on("/driver/task/updateLocation", this::updateLocation);
        server.on("/driver/task/startTrip", this::startTrip);
        server.on("/driver/task/endTrip", this::endTrip);
        server.on("/driver/task/queryTripList", this::queryTripList);
        server.on("/driver/task/queryTripDetail", r -> tripDetail(trip(r)));
        server.on("/driver/task/reportTrip", r -> saveFee(r, true));
        server.on("/driver/task/updateTripFee", r -> saveFee(r, false));
        server.on("/driver/task/updateTrip", this::updateTrip);
        server.on("/driver/rental/queryOverTime", this::queryTime);
        server.on("/driver/rental/queryTotalTime", this::queryTime);
        server.on("/driver/rental/queryOverKilo", this::queryOverKilo);
    }

    private JsonObject task(Req r) {
        return DriverMode.myTask(st, r, r.s("orderId"));
    }

    private JsonObject trip(Req r) {
        JsonObject tr = st.get("travels", "travelRecordId", r.s("tripId"));
        if (!Json.is(tr, "driverId", DriverMode.driverId(r))) {
            throw Req.no("不是您的行程");
        }
        return tr;
    }

    private static boolean selfDrive(JsonObject order) {
        return Json.is(order, "useWay", 2);
    }

    private static int serviceType(JsonObject order) {
        int useWay = (int) Json.d(order, "useWay");
        return useWay >= 1 && useWay <= 3 ? useWay : 1;
    }

    private String orderDetail(JsonObject order) {
        return ("订单" + Json.s(order, "orderId") + " " + Json.s(order, "travelDetail")).trim();
    }

    private JsonObject driverOrderVo(JsonObject t) {
        JsonObject order = Dispatch.orderOf(st, t);
        JsonObject car = Dispatch.carOf(st, t);
        JsonObject rider = Dispatch.riderOf(st, t);
        String state = Json.s(t, "state");
        int view = state.equals("4") ? 2 : state.equals("3") ? 3 : 1;
        JsonArray buttons = new JsonArray();
        boolean self = selfDrive(order);
        if (view == 1) {
            buttons.add(6);
        } else if (view == 2) {
            buttons.add(8);
        } else if (DriverMode.openTrip(st, t) != null) {
            if (!self) {
                buttons.add(7);
            }
            buttons.add(self ? 4 : 2);
        } else {
            buttons.add(self ? 3 : 1);
            if (!st.where("travels", x -> Json.is(x, "taskId", Json.s(t, "taskId"))).isEmpty()) {
                buttons.add(5);
            }
        }
        JsonObject o = Json.o("orderId", Json.s(t, "taskId"), "taskId", Json.s(t, "taskId"),
                "wayName", Json.s(order, "custDetailName"), "carInfo", (Json.s(car, "carLicense") + " " + Json.s(car, "seriesName")).trim(),
                "rider", rider.get("rider"), "riderTel", rider.get("riderTel"),
                "riderNum", Math.max(1, Json.arr(order, "orderRidersList").size()),
                "seat", Json.num(order, "seatId"), "startAddr", Json.s(t, "startAddr"), "endAddr", Json.s(t, "endAddr"),
                "startTime", Json.s(t, "startDate"), "endTime", Json.s(t, "preEndDate"), "remark", Json.s(t, "remark"),
                "validateDate", Json.time(Json.s(t, "startDate")) == null ? "" : Json.time(Json.s(t, "startDate")).format(Json.SECOND),
                "state", view, "orderDetail", orderDetail(order), "driveServiceType", serviceType(order), "btnType", buttons);
        for (JsonObject a : Json.objects(Json.arr(order, "orderAddressList"))) {
            String side = Json.is(a, "addrType", 2) ? "end" : "start";
            String[] c = Json.s(st.region(Json.s(a, "areaCode")), "center").split(",");
            o.addProperty(side + "AdCode", Json.s(a, "areaCode"));
            if (c.length == 2) {
                o.addProperty(side + "Longitude", c[0]);
                o.addProperty(side + "Latitude", c[1]);
            }
        }
        return o;
    }

    private JsonElement queryTaskList(Req r) {
        String driver = DriverMode.driverId(r);
        List<String> states = r.i("state", 1) == 2 ? List.of("4") : List.of("1", "7", "3");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.where("tasks", t -> Json.is(t, "driverId", driver) && states.contains(Json.s(t, "state")))) {
            rows.add(driverOrderVo(t));
        }
        rows.sort(Comparator.comparing(o -> Json.s(o, "startTime")));
        return r.page(rows);
    }

    private JsonElement move(Req r, List<String> from, int to, String refusal) {
        JsonObject t = task(r);
        if (!from.contains(Json.s(t, "state"))) {
            throw Req.no(refusal);
        }
        t.addProperty("state", to);
        return null;
    }

    private JsonElement completeTask(Req r) {
        JsonObject t = task(r);
        if (!Json.is(t, "state", 3) || DriverMode.openTrip(st, t) != null) {
            throw Req.no("请先收车");
        }
        String end = "";
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "taskId", Json.s(t, "taskId")))) {
            end = Json.s(tr, "endTime").compareTo(end) > 0 ? Json.s(tr, "endTime") : end;
        }
        t.addProperty("state", 4);
        t.addProperty("endDate", end.isEmpty() ? Json.now() : end);
        Dispatch.refreshOrder(st, t);
        return null;
    }

    private JsonElement updateLocation(Req r) {
        JsonObject t = task(r);
        JsonArray list = new JsonArray();
        for (JsonObject s : Json.objects(r.arr("signRecordList"))) {
            if (Json.s(s, "address").isEmpty()) {
                throw Req.no("打卡地址为空");
            }
            list.add(Json.pick(s, "address", "createTime"));
        }
        t.add("signRecordList", list);
        return null;
    }

    private JsonElement startTrip(Req r) {
        JsonObject trip = DriverMode.startTrip(st, task(r), r.s("startTime"), r.need("startAddr", "请输入出车地点"),
                r.has("startKilo") ? r.s("startKilo") : "0");
        trip.add("startCertList", r.arr("startCertList"));
        trip.addProperty("startSign", r.s("startSign"));
        return null;
    }

    private JsonElement endTrip(Req r) {
        JsonObject t = task(r);
        JsonObject trip = DriverMode.openTrip(st, t);
        if (trip == null) {
            throw Req.no("尚未出车");
        }
        DriverMode.endTrip(st, t, trip, r.s("endTime"), r.need("endAddr", "请输入收车地点"), r.need("endKilo", "收车公里数不能为空"));
        trip.add("endCertList", r.arr("endCertList"));
        trip.addProperty("endSign", r.s("endSign"));
        return null;
    }

    private JsonElement queryTripList(Req r) {
        String driver = DriverMode.driverId(r);
        String repoState = r.has("repoState") ? r.s("repoState") : "1";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "driverId", driver) && Json.is(x, "repoState", repoState))) {
            JsonObject t = st.find("tasks", "taskId", Json.s(tr, "taskId"));
            JsonObject order = Dispatch.orderOf(st, t);
            rows.add(Json.o("tripId", Json.s(tr, "travelRecordId"), "tripDate", Json.s(tr, "travelDate"),
                    "driveServiceType", serviceType(order), "wayName", Json.s(order, "custDetailName"),
                    "orderDetail", orderDetail(order), "rider", Dispatch.riderOf(st, t).get("rider"),
                    "startAddr", Json.s(tr, "startAddr"), "startTime", Json.s(tr, "startTime"),
                    "endAddr", Json.s(tr, "endAddr"), "endTime", Json.s(tr, "endTime"),
                    "tripTitle", Json.s(tr, "travelDate") + " " + Json.s(order, "custDetailName")));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "startTime")).reversed());
        return r.page(rows);
    }

    private JsonObject tripDetail(JsonObject tr) {
        JsonObject t = st.find("tasks", "taskId", Json.s(tr, "taskId"));
        JsonObject order = Dispatch.orderOf(st, t);
        String edit = Json.is(t, "state", 4) ? "none" : "all";
        JsonObject trip = Json.o("tripId", Json.s(tr, "travelRecordId"), "orderId", Json.s(tr, "taskId"),
                "tripDate", Json.s(tr, "travelDate"), "tripDetail", Json.s(tr, "tripDetail"),
                "startTime", Json.s(tr, "startTime"), "startAddr", Json.s(tr, "startAddr"), "startKilo", Json.s(tr, "startMileage"),
                "startSign", Json.s(tr, "startSign"), "startCertList", Json.arr(tr, "startCertList"),
                "endTime", Json.s(tr, "endTime"), "endAddr", Json.s(tr, "endAddr"), "endKilo", Json.s(tr, "endMileage"),
                "endSign", Json.s(tr, "endSign"), "endCertList", Json.arr(tr, "endCertList"),
                "totalKilo", Json.s(tr, "totalKilo"), "overKilo", Json.s(tr, "overMileage"),
                "totalTime", Json.s(tr, "totalTime"), "overTime", Json.s(tr, "overTime"),
                "repoState", Json.num(tr, "repoState"), "editFlag", edit);
        JsonObject fee = Json.obj(tr, "tripFee").deepCopy();
        fee.addProperty("tripFeeId", Json.s(tr, "travelRecordId"));
        fee.addProperty("tripId", Json.s(tr, "travelRecordId"));
        fee.addProperty("orderId", Json.s(tr, "taskId"));
        fee.addProperty("tripDate", Json.s(tr, "travelDate"));
        fee.addProperty("feeType", serviceType(order));
        fee.add("feeCertList", Json.arr(fee, "feeCertList"));
        fee.addProperty("editFlag", edit);
        return Json.o("orderId", Json.s(tr, "taskId"), "wayName", Json.s(order, "custDetailName"),
                "driveServiceType", serviceType(order), "orderDetail", orderDetail(order),
                "driverTripFeeVO", fee, "driverTripVO", trip);
    }

    /** Report (to-report trips only) or edit a trip's fees; the total is the sum of the amounts. */
    private JsonElement saveFee(Req r, boolean report) {
        JsonObject tr = trip(r);
        if (report && !Json.is(tr, "repoState", 1)) {
            throw Req.no("该行程已上报");
        }
        if (!report && Json.is(st.find("tasks", "taskId", Json.s(tr, "taskId")), "state", 4)) {
            throw Req.no("任务已完成,不能修改");
        }
        JsonObject fee = Json.obj(tr, "tripFee");
        double total = 0;
        for (String k : FEES) {
            if (r.p.has(k)) {
                fee.addProperty(k, r.s(k));
            }
            total += Json.d(fee, k);
        }
        if (r.p.has("remark")) {
            fee.addProperty("remark", r.s("remark"));
        }
        if (r.p.has("feeCertList")) {
            fee.add("feeCertList", r.arr("feeCertList"));
            fee.addProperty("feeCert", String.join(",", r.list("feeCertList")));
        }
        fee.addProperty("totalFee", Json.money(total));
        tr.add("tripFee", fee);
        if (report) {
            tr.addProperty("repoState", 2);
        }
        return null;
    }

    private JsonElement updateTrip(Req r) {
        JsonObject tr = trip(r);
        JsonObject t = st.find("tasks", "taskId", Json.s(tr, "taskId"));
        if (Json.is(t, "state", 4)) {
            throw Req.no("任务已完成,不能修改");
        }
        LocalDateTime start = Json.time(r.s("startTime"));
        if (start != null) {
            tr.addProperty("startTime", start.format(Json.MINUTE));
            tr.addProperty("travelDate", start.format(Json.DAY));
        }
        for (String[] k : new String[][] {{"startAddr", "startAddr"}, {"startKilo", "startMileage"}, {"startSign", "startSign"},
                {"endSign", "endSign"}, {"tripDetail", "tripDetail"}}) {
            if (r.p.has(k[0])) {
                tr.addProperty(k[1], r.s(k[0]));
            }
        }
        for (String list : List.of("startCertList", "endCertList")) {
            if (r.p.has(list)) {
                tr.add(list, r.arr(list));
            }
        }
        if (!Json.s(tr, "endTime").isEmpty()) {
            JsonElement state = tr.get("repoState");
            DriverMode.endTrip(st, t, tr, r.has("endTime") ? r.s("endTime") : Json.s(tr, "endTime"),
                    r.has("endAddr") ? r.s("endAddr") : Json.s(tr, "endAddr"), r.has("endKilo") ? r.s("endKilo") : Json.s(tr, "endMileage"));
            tr.add("repoState", state);
        }
        return null;
    }

    private JsonElement queryTime(Req r) {
        JsonObject t = task(r);
        LocalDateTime s = Json.time(r.s("startTime"));
        LocalDateTime e = Json.time(r.s("endTime"));
        if (s == null || e == null || e.isBefore(s)) {
            throw Req.no("时间不正确");
        }
        double hours = Math.round(Duration.between(s, e).toMinutes() / 6.0) / 10.0;
        return Json.o("totalTime", hours, "overTime", Math.max(0, Math.round((hours - Json.d(t, "custMaxTime")) * 10) / 10.0));
    }

    private JsonElement queryOverKilo(Req r) {
        JsonObject t = task(r);
        double km = Json.toDouble(r.s("endKilo")) - Json.toDouble(r.s("startKilo"));
        return Json.o("overKilo", Math.max(0, Math.round(km - Json.d(t, "custMaxKilo"))));
    }
}
