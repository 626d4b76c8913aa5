// Stand-in for the app's backend: orders, dispatch tasks, the car board (own cars' busy and free time, other
// companies' cars) and car ride modes (/car/message/order, /car/message/task, /sched/queryOtherCars).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Dispatch {
    /** Task states in which the car and driver are taken: waiting for the driver, running, waiting for a peer. */
    static final List<String> ACTIVE = List.of("1", "3", "6", "7");

    private final StandInServer server;
    private final Store st;

    Dispatch(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.on("/car/message/order/queryOrderList", this::queryOrderList);
        server.on("/car/message/order/queryOrderListForAPP", this::queryOrderList);
        server.on("/car/message/order/queryOrderDetail", r -> orderDetail(order(r, r.s("orderId"))));
        server.on("/car/message/order/queryOrderInfo", r -> orderDetail(order(r, r.s("orderId"))));
        server.on("/car/message/order/addOrder", r -> saveOrder(r, null));
        server.on("/car/message/order/updateOrder", r -> saveOrder(r,
                order(r, r.p.has("orderDetail") ? Json.s(r.obj("orderDetail"), "orderId") : r.s("orderId"))));
        server.on("/car/message/order/updateOrderState", this::updateOrderState);
        server.on("/car/message/order/deleteOrder", r -> setOrderState(order(r, r.s("orderId")), 5));
        server.on("/car/message/task/addTask", r -> saveTask(r, null));
        server.on("/car/message/task/updateTask", r -> saveTask(r, task(r, Json.s(r.obj("taskDetail"), "taskId"))));
        server.on("/car/message/task/cancelTask", this::cancelTask);
        server.on("/car/message/task/deleteTask", this::deleteTask);
        server.on("/car/message/task/queryTaskList", this::queryTaskList);
        server.on("/car/message/task/queryTaskDetail", r -> taskDetail(task(r, r.s("taskId"))));
        server.on("/car/message/task/queryOrderTask", this::queryOrderTask);
        server.on("/car/message/task/queryOwnCarList", this::queryOwnCarList);
        server.on("/car/message/task/queryOwnTaskMode", this::queryOwnTaskMode);
        server.on("/car/message/task/setCarMode", this::setCarMode);
        server.on("/car/message/task/cancleCarMode", this::cancelCarMode);
        server.on("/car/message/sched/queryOtherCars", this::queryOtherCars);
        server.on("/car/message/data/queryAllCity", this::queryAllCity);
    }

    // ---- shared with the driver families

    static JsonObject orderOf(Store st, JsonObject task) {
        JsonObject o = st.find("orders", "orderId", Json.s(task, "orderId"));
        return o == null ? new JsonObject() : o;
    }

    /** {rider, riderTel, riderId} of a task: its chosen rider, else the order's booker. */
    static JsonObject riderOf(Store st, JsonObject task) {
        JsonObject order = orderOf(st, task);
        for (JsonObject a : Json.objects(Json.arr(order, "orderAddressList"))) {
            String side = Json.is(a, "addrType", 2) ? "endAddr" : "startAddr";
            if (Json.s(order, side).isEmpty()) {
                order.addProperty(side, Json.s(a, "addrDetail"));
            }
        }
        for (JsonObject rd : Json.objects(Json.arr(order, "orderRidersList"))) {
            if (Json.is(rd, "riderId", Json.s(task, "riderId"))) {
                return Json.pick(rd, "riderId", "rider", "riderTel");
            }
        }
        return Json.o("riderId", Json.s(task, "riderId"), "rider", Json.s(order, "booker"), "riderTel", Json.s(order, "bookerTel"));
    }

    static JsonObject carOf(Store st, JsonObject task) {
        JsonObject car = st.find("cars", "carId", Json.s(task, "carId"));
        return car == null ? new JsonObject() : st.carInfo(car);
    }

    /** The fee a task earns from the customer: all-in, or per started day for daily rent (custFeeType 1). */
    static double custFee(JsonObject task) {
        double fee = Json.d(task, "custRentFee");
        if (Json.is(task, "custFeeType", 1)) {
            LocalDateTime s = Json.time(Json.s(task, "startDate"));
            LocalDateTime e = Json.time(Json.s(task, "endDate").isEmpty() ? Json.s(task, "preEndDate") : Json.s(task, "endDate"));
            if (s != null && e != null) {
                fee *= Math.max(1, ChronoUnit.DAYS.between(s.toLocalDate(), e.toLocalDate()) + 1);
            }
        }
        return fee;
    }

    /** Marks an order done when as many of its tasks as it needs cars are finished and none is still open. */
    static void refreshOrder(Store st, JsonObject task) {
        JsonObject order = orderOf(st, task);
        List<JsonObject> tasks = st.where("tasks", t -> Json.is(t, "orderId", Json.s(order, "orderId")));
        long done = tasks.stream().filter(t -> Json.is(t, "state", 4)).count();
        boolean open = tasks.stream().anyMatch(t -> ACTIVE.contains(Json.s(t, "state")));
        if (Json.is(order, "state", 2) && !open && done >= Math.max(1, Json.d(order, "carCount"))) {
            order.addProperty("state", 3);
            order.addProperty("endDate", tasks.stream().map(t -> Json.s(t, "endDate")).max(String::compareTo).orElse(""));
            order.addProperty("billState", 1);
        }
    }

    // ---- orders

    private JsonObject order(Req r, String orderId) {
        JsonObject o = st.get("orders", "orderId", orderId);
        if (Json.id(o, "wayId") != r.wayId()) {
            throw Req.no("记录不存在");
        }
        return o;
    }

    private List<JsonObject> tasksOf(JsonObject order) {
        return st.where("tasks", t -> Json.is(t, "orderId", Json.s(order, "orderId")) && !Json.is(t, "state", 9));
    }

    private JsonElement queryOrderList(Req r) {
        String state = r.s("state");
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.where("orders", o -> Json.id(o, "wayId") == r.wayId())) {
            boolean stateOk = state.isEmpty() || state.equals("0") ? !Json.is(o, "state", 5) : Json.is(o, "state", state);
            if (stateOk && Json.contains(Json.s(o, "orderId") + Json.s(o, "custDetailName") + Json.s(o, "booker")
                    + Json.s(o, "bookerTel") + Json.s(o, "startAddr") + Json.s(o, "endAddr"), kw)
                    && Json.s(o, "startDate").startsWith(r.s("month"))) {
                rows.add(orderRow(o));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "startDate")).reversed());
        return r.page(rows);
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject row = Json.pick(o, "orderId", "custDetailName", "timePeriod", "startDate", "preEndDate", "booker",
                "bookerTel", "travelDetail", "startAddr", "endAddr", "wayName", "custWayId");
        for (String k : List.of("state", "carCount", "useWay")) {
            row.add(k, Json.num(o, k));
        }
        row.addProperty("taskCount", tasksOf(o).stream().filter(t -> !Json.is(t, "state", 5)).count());
        row.addProperty("travelInfo", Json.s(o, "startAddr") + "-" + Json.s(o, "endAddr"));
        LocalDateTime s = Json.time(Json.s(o, "startDate"));
        LocalDateTime e = Json.time(Json.s(o, "preEndDate"));
        String period = "";
        if (Json.is(o, "useWay", 4)) {
            period = Json.s(o, "timePeriod") + "月";
        } else if (s != null && e != null) {
            long hours = ChronoUnit.HOURS.between(s, e);
            period = hours >= 24 ? (ChronoUnit.DAYS.between(s.toLocalDate(), e.toLocalDate()) + 1) + "天" : hours + "小时";
        }
        row.addProperty("userCarPeriod", period);
        return row;
    }

    /** Every stored field plus the names the readers of this path use (QueryOrderInfoVo and OrderDetailsVo). */
    private JsonObject orderDetail(JsonObject o) {
        JsonObject d = o.deepCopy();
        for (String k : List.of("useWay", "carCount", "seriesId", "brandId", "carLevelId", "custWayId", "hasDriver",
                "carPickType", "timePeriod", "orderType", "state", "seatId")) {
            d.add(k, Json.num(o, k));
        }
        d.add("carLevel", Json.num(o, "carLevelId"));
        d.add("custId", Json.num(o, "custWayId"));
        d.addProperty("custName", Json.s(o, "custDetailName"));
        d.addProperty("contactName", Json.s(o, "booker"));
        d.addProperty("contactPerson", Json.s(o, "booker"));
        d.addProperty("brandName", Json.s(st.series(Json.s(o, "seriesId")), "brandName"));
        JsonArray riders = new JsonArray();
        for (JsonObject rd : Json.objects(Json.arr(o, "orderRidersList"))) {
            JsonObject x = rd.deepCopy();
            x.add("orderId", o.get("orderId"));
            riders.add(x);
        }
        d.add("orderRidersList", riders);
        d.add("orderImageList", Json.arr(o, "orderImageList"));
        return d;
    }

    /** Add or update: the flat AddOrderDto/ReqAddOrder fields, or ReqUpdateOrder's {orderDetail, lists}. */
    private JsonElement saveOrder(Req r, JsonObject order) {
        JsonObject in = r.p.has("orderDetail") ? r.obj("orderDetail").deepCopy() : r.p.deepCopy();
        for (String list : List.of("orderAddressList", "orderRidersList", "orderImageList")) {
            if (r.p.has(list)) {
                in.add(list, r.arr(list));
            }
        }
        if (order == null && (Json.s(in, "startDate").isEmpty() || Json.s(in, "preEndDate").isEmpty())) {
            throw Req.no("请选择用车时间");
        }
        if (!Json.s(in, "custId").isEmpty() && Json.s(in, "custWayId").isEmpty()) {
            in.add("custWayId", in.get("custId"));
        }
        in.remove("orderId");
        in.remove("state");
        in.remove("wayId");
        if (order == null) {
            order = st.add("orders", "orderId", in);
            order.add("wayId", r.user.get("wayId"));
            order.addProperty("state", 1);
            order.addProperty("createTime", Json.now());
        } else {
            Json.merge(order, in);
        }
        JsonObject cust = st.find("customs", "custId", Json.s(order, "custWayId"));
        String name = cust == null ? Json.s(order, "booker") : Company.customName(cust);
        order.addProperty("custDetailName", name);
        order.addProperty("wayName", name);
        JsonObject sr = st.series(Json.s(order, "seriesId"));
        if (sr.size() > 0) {
            order.add("seriesName", sr.get("seriesName"));
            order.add("brandId", sr.get("brandId"));
        }
        if (Json.s(order, "orderType").isEmpty()) {
            order.add("orderType", order.get("useWay"));
        }
        for (JsonObject a : Json.objects(Json.arr(order, "orderAddressList"))) {
            String side = Json.is(a, "addrType", 2) ? "endAddr" : "startAddr";
            if (Json.s(order, side).isEmpty()) {
                order.addProperty(side, Json.s(a, "addrDetail"));
            }
        }
        for (JsonObject rd : Json.objects(Json.arr(order, "orderRidersList"))) {
            if (Json.s(rd, "riderId").isEmpty()) {
                rd.addProperty("riderId", st.newId());
            }
        }
        return Json.o("orderId", order.get("orderId"));
    }

    private JsonElement updateOrderState(Req r) {
        JsonObject o = order(r, r.s("orderId"));
        int state = r.i("state", 0);
        if ((state == 2 || state == 4) && !Json.is(o, "state", 1)) {
            throw Req.no("订单已处理");
        }
        if (state == 5 && tasksOf(o).stream().anyMatch(t -> ACTIVE.contains(Json.s(t, "state")))) {
            throw Req.no("订单还有进行中的任务");
        }
        if (state != 2 && state != 4 && state != 5) {
            throw Req.no("订单状态不正确");
        }
        return setOrderState(o, state);
    }

    private JsonElement setOrderState(JsonObject o, int state) {
        o.addProperty("state", state);
        return null;
    }

    // ---- tasks

    private JsonObject task(Req r, String taskId) {
        JsonObject t = st.get("tasks", "taskId", taskId);
        if (Json.id(t, "wayId") != r.wayId() && Json.id(t, "peerWayId") != r.wayId()) {
            throw Req.no("记录不存在");
        }
        return t;
    }

    private boolean carBusy(JsonObject task, String carId, String start, String end) {
        for (JsonObject t : st.where("tasks", t -> Json.is(t, "carId", carId) && ACTIVE.contains(Json.s(t, "state")))) {
            if (t != task && Json.overlaps(Json.s(t, "startDate"), Json.s(t, "preEndDate"), Json.time(start), Json.time(end))) {
                return true;
            }
        }
        return false;
    }

    private JsonElement saveTask(Req r, JsonObject task) {
        JsonObject in = r.obj("taskDetail").deepCopy();
        JsonObject sched = r.obj("taskSchedulRecord").deepCopy();
        JsonObject order = order(r, task == null ? Json.s(in, "orderId") : Json.s(task, "orderId"));
        if (task == null && !Json.is(order, "state", 2)) {
            throw Req.no("订单未接单,不能派车");
        }
        for (String k : List.of("startDate", "preEndDate", "startAddr", "endAddr")) {
            if (Json.s(in, k).isEmpty()) {
                in.add(k, task == null ? order.get(k) : task.get(k));
            }
        }
        if (Json.is(in, "schedulType", "2")) {
            in.addProperty("isOwn", "0"); // a fast push goes to the peers of a car group
        }
        JsonObject car = st.find("cars", "carId", Json.s(in, "carId"));
        if (car == null && task == null && !Json.is(in, "isOwn", "0")) {
            throw Req.no("请选择车辆");
        }
        if (car == null && !Json.s(in, "carId").isEmpty()) {
            throw Req.no("车辆不存在");
        }
        if (car == null) {
            in.remove("driverId");
        } else {
            if (Json.s(in, "driverId").isEmpty() || st.driver(Json.s(in, "driverId")) == null) {
                in.add("driverId", Json.obj(car, "carDriverRel").get("driverId"));
            }
            if (carBusy(task, Json.s(car, "carId"), Json.s(in, "startDate"), Json.s(in, "preEndDate"))) {
                throw Req.no("该车辆在此时间段已有任务");
            }
        }
        for (String k : List.of("taskId", "state", "wayId", "peerWayId")) {
            in.remove(k);
        }
        if (task == null) {
            task = st.add("tasks", "taskId", in);
            task.add("wayId", r.user.get("wayId"));
            task.add("creatorId", r.user.get("userId"));
            task.addProperty("createTime", Json.now());
        } else {
            Json.merge(task, in);
        }
        for (String list : List.of("custFeeTemplateList", "peerFeeTemplateList")) {
            if (r.p.has(list)) {
                task.add(list, r.arr(list));
            }
        }
        boolean own = !Json.is(task, "isOwn", "0");
        if (!own) {
            // the peer is the company of the chosen car, or whoever takes the task from the pool
            if (car != null) {
                task.add("peerWayId", car.get("wayId"));
            }
            JsonObject rec = Json.obj(task, "taskSchedulRecord");
            Json.merge(rec, sched);
            rec.add("peerWayId", task.get("peerWayId"));
            rec.addProperty("peerWayName", st.wayName(task.get("peerWayId")));
            task.add("taskSchedulRecord", rec);
        }
        if (!Json.is(task, "state", 3) && !Json.is(task, "state", 4)) {
            String driver = Json.s(task, "driverId");
            task.addProperty("state", own ? 1 : driver.isEmpty() ? 6 : 7);
        }
        return null;
    }

    private JsonElement cancelTask(Req r) {
        JsonObject t = task(r, r.s("taskId"));
        if (Json.is(t, "state", 4) || Json.is(t, "state", 9)) {
            throw Req.no("任务已完成,不能取消");
        }
        t.addProperty("state", 5);
        return null;
    }

    private JsonElement deleteTask(Req r) {
        JsonObject t = task(r, r.s("taskId"));
        if (!Json.is(t, "state", 5) && !Json.is(t, "state", 2) && !Json.is(t, "state", 8)) {
            throw Req.no("请先取消任务");
        }
        t.addProperty("state", 9);
        return null;
    }

    private JsonElement queryTaskList(Req r) {
        String isOwn = r.has("isOwn") ? r.s("isOwn") : "1";
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.where("tasks", t -> Json.id(t, "wayId") == r.wayId() && !Json.is(t, "state", 9))) {
            boolean tOwn = !Json.is(t, "isOwn", "0");
            if (tOwn != isOwn.equals("1")) {
                continue;
            }
            JsonObject order = orderOf(st, t);
            JsonObject car = carOf(st, t);
            JsonObject row = Json.pick(t, "taskId", "orderId", "state", "startDate", "preEndDate", "endDate", "startAddr",
                    "addrDetail", "endAddr", "isOwn");
            row.add("useWay", Json.num(order, "useWay"));
            row.addProperty("wayBooker", Json.s(order, "custDetailName"));
            row.addProperty("booker", Json.s(order, "booker"));
            row.addProperty("seatId", Json.s(car, "seatId").isEmpty() ? Json.s(order, "seatId") : Json.s(car, "seatId"));
            row.addProperty("driver", Json.s(car, "driver").isEmpty() ? Json.s(st.driver(Json.s(t, "driverId")), "userName") : Json.s(car, "driver"));
            row.addProperty("carLicense", Json.s(car, "carLicense"));
            row.addProperty("seriesName", Json.s(car, "seriesName").isEmpty() ? Json.s(order, "seriesName") : Json.s(car, "seriesName"));
            JsonObject rec = Json.obj(t, "taskSchedulRecord");
            row.addProperty("wayName", tOwn ? Json.s(order, "custDetailName") : Json.s(rec, "peerWayName"));
            row.addProperty("rentFee", tOwn ? Json.s(t, "custRentFee") : Json.s(rec, "rentFee"));
            if (Json.contains(Json.s(row, "wayBooker") + Json.s(row, "booker") + Json.s(row, "driver")
                    + Json.s(row, "carLicense") + Json.s(t, "startAddr") + Json.s(t, "endAddr"), kw)
                    && Json.s(t, "startDate").startsWith(r.s("month"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "startDate")).reversed());
        return r.page(rows);
    }

    private JsonArray feeList(JsonObject task, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject f : Json.objects(Json.arr(task, list))) {
            JsonObject item = st.find("feeItems", "itemId", Json.s(f, "itemId"));
            JsonObject o = f.deepCopy();
            o.addProperty("itemName", Json.s(item, "itemName"));
            o.addProperty("itemUnit", Json.s(item, "itemUnit"));
            out.add(o);
        }
        return out;
    }

    /** Both shapes the readers of this path use: TaskDetailVo (nested) and the flat TaskDetailRequest. */
    private JsonObject taskDetail(JsonObject t) {
        JsonObject order = orderOf(st, t);
        JsonObject car = carOf(st, t);
        JsonObject rider = riderOf(st, t);
        JsonObject rec = Json.obj(t, "taskSchedulRecord").deepCopy();
        JsonObject driver = st.driver(Json.s(t, "driverId"));
        JsonObject detail = Json.pick(t, "taskId", "orderId", "state", "startAddr", "endAddr", "addrDetail", "startDate",
                "preEndDate", "endDate", "custMaxKilo", "custMaxTime", "custRentFee", "carId", "driverId", "isOwn",
                "schedulType", "remark", "riderId");
        detail.add("custFeeType", Json.num(t, "custFeeType"));
        detail.add("taskType", Json.num(t, "taskType"));
        detail.addProperty("driver", Json.s(driver, "userName"));
        detail.addProperty("driverTel", Json.s(driver, "phoneNumber"));
        detail.addProperty("carLicense", Json.s(car, "carLicense"));
        detail.addProperty("seriesName", Json.s(car, "seriesName").isEmpty() ? Json.s(order, "seriesName") : Json.s(car, "seriesName"));
        detail.add("rider", rider.get("rider"));
        detail.add("riderTel", rider.get("riderTel"));
        JsonObject o = Json.o("taskDetail", detail, "orderDetail", orderDetail(order), "taskSchedulRecord", rec,
                "custFeeTemplateList", feeList(t, "custFeeTemplateList"), "peerFeeTemplateList", feeList(t, "peerFeeTemplateList"));
        Json.merge(o, Json.pick(t, "orderId", "startDate", "preEndDate", "startAddr", "endAddr", "addrDetail", "remark",
                "custMaxKilo", "custMaxTime", "custRentFee"));
        o.addProperty("custFeeType", (int) Json.d(t, "custFeeType"));
        o.addProperty("vehicleBrandName", Json.s(detail, "seriesName"));
        o.addProperty("driverName", Json.s(driver, "userName"));
        o.addProperty("wayName", Json.s(order, "custDetailName"));
        o.add("riderName", rider.get("rider"));
        o.add("riderId", rider.get("riderId"));
        o.add("riderPhone", rider.get("riderTel"));
        for (String k : List.of("peerWayId", "peerWayName", "schedPayType", "maxKilo", "maxTime")) {
            o.addProperty(k, Json.s(rec, k));
        }
        return o;
    }

    private JsonElement queryOrderTask(Req r) {
        JsonObject order = order(r, r.s("orderId"));
        JsonArray list = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject t : tasksOf(order)) {
            JsonObject d = taskDetail(t).getAsJsonObject("taskDetail");
            for (String k : List.of("schedulType", "isOwn")) {
                d.add(k, Json.num(d, k));
            }
            list.add(Json.o("taskId", t.get("taskId"), "taskDetail", d));
            ids.add(Json.s(t, "taskId"));
        }
        return Json.o("orderTaskList", list, "taskIds", ids);
    }

    // ---- car board

    private boolean carMatches(JsonObject info, Req r) {
        // seatsId is a seat-interval entry (the filter drawer); seatId a seat entry (the order being served)
        List<String> seats = r.has("seatsId") ? Company.seatIds(st, r.s("seatsId")) : r.list("seatId");
        List<String> colors = r.list(r.p.has("colorIds") ? "colorIds" : "colorId");
        List<String> forms = r.list("carformId");
        return (r.list("seriesIds").isEmpty() || r.list("seriesIds").contains(Json.s(info, "seriesId")))
                && (r.list("brandIds").isEmpty() || r.list("brandIds").contains(Json.s(info, "brandId")))
                && (seats.isEmpty() || seats.contains(Json.s(info, "seatId")))
                && (colors.isEmpty() || colors.contains(Json.s(info, "colorId")))
                && (forms.isEmpty() || forms.contains(Json.s(info, "carFormId")));
    }

    private boolean hasItems(JsonObject car, List<String> itemIds) {
        List<String> have = new ArrayList<>();
        for (JsonObject t : Json.objects(Json.arr(car, "carTempRelList"))) {
            have.add(Json.s(t, "itemId"));
        }
        return have.containsAll(itemIds);
    }

    private List<JsonObject> carTasks(String carId, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = st.where("tasks", t -> Json.is(t, "carId", carId) && ACTIVE.contains(Json.s(t, "state"))
                && Json.overlaps(Json.s(t, "startDate"), Json.s(t, "preEndDate"), from, to));
        out.sort(Comparator.comparing(t -> Json.s(t, "startDate")));
        return out;
    }

    private List<JsonObject> carModes(String carId, LocalDateTime from, LocalDateTime to) {
        return st.where("carModes", m -> Json.is(m, "carId", carId)
                && Json.overlaps(Json.s(m, "startTime"), Json.s(m, "endTime"), from, to));
    }

    /** Busy (timeType 2) and free (timeType 1) stretches of one car within [from, to]. */
    private JsonArray slots(String carId, LocalDateTime from, LocalDateTime to) {
        JsonArray out = new JsonArray();
        LocalDateTime cursor = from;
        for (JsonObject t : carTasks(carId, from, to)) {
            LocalDateTime s = Json.time(Json.s(t, "startDate"));
            LocalDateTime e = Json.time(Json.s(t, "preEndDate"));
            s = s == null || s.isBefore(from) ? from : s;
            e = e == null || e.isAfter(to) ? to : e;
            if (s.isAfter(cursor)) {
                out.add(slot(1, cursor, s, ""));
            }
            out.add(slot(2, s, e, Json.s(t, "taskId")));
            cursor = e.isAfter(cursor) ? e : cursor;
        }
        if (cursor.isBefore(to)) {
            out.add(slot(1, cursor, to, ""));
        }
        return out;
    }

    private static JsonObject slot(int type, LocalDateTime s, LocalDateTime e, String taskId) {
        return Json.o("timeType", type, "startDate", s.format(Json.MINUTE), "endDate", e.format(Json.MINUTE),
                "calDay", s.format(Json.DAY), "taskId", taskId);
    }

    private JsonElement queryOwnCarList(Req r) {
        boolean range = r.i("isQryAvail", 0) == 1;
        LocalDateTime from;
        LocalDateTime to;
        if (range) {
            from = Json.time(r.need("startDate", "请选择开始时间"));
            to = Json.time(r.need("endDate", "请选择结束时间"));
        } else {
            LocalDate day = r.has("date") ? LocalDate.parse(r.s("date").substring(0, 10)) : LocalDate.now();
            from = day.atStartOfDay();
            to = day.atTime(23, 59);
        }
        if (from == null || to == null) {
            throw Req.no("时间格式不正确");
        }
        JsonArray out = new JsonArray();
        for (JsonObject car : st.where("cars", c -> Json.id(c, "wayId") == r.wayId())) {
            JsonObject info = st.carInfo(car);
            String carId = Json.s(car, "carId");
            if (!carMatches(info, r) || !hasItems(car, r.list("itemIds")) || (range && !carTasks(carId, from, to).isEmpty())) {
                continue;
            }
            JsonObject row = Json.pick(info, "carId", "driverId", "driver", "seriesName", "brandYear", "carLicense", "seatId");
            JsonArray modes = new JsonArray();
            for (JsonObject m : carModes(carId, from, to)) {
                modes.add(Json.num(m, "modeType"));
            }
            row.add("modeTypes", modes);
            row.add("busyAvailResults", slots(carId, from, to));
            out.add(row);
        }
        return out;
    }

    private JsonElement queryOwnTaskMode(Req r) {
        JsonObject car = st.get("cars", "carId", r.s("carId"));
        LocalDateTime from = r.has("date") ? Json.time(r.s("date")) : null;
        LocalDateTime to = from == null ? null : from.toLocalDate().atTime(23, 59);
        JsonArray modes = new JsonArray();
        for (JsonObject m : carModes(Json.s(car, "carId"), from, to)) {
            JsonObject o = m.deepCopy();
            o.add("modeId", Json.num(m, "modeId"));
            o.add("modeType", Json.num(m, "modeType"));
            o.addProperty("maxKilo", Json.d(m, "maxKilo"));
            modes.add(o);
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject t : carTasks(Json.s(car, "carId"), from, to)) {
            JsonObject order = orderOf(st, t);
            JsonObject o = Json.pick(t, "taskId", "startAddr", "addrDetail", "endAddr", "startDate");
            o.addProperty("endDate", Json.s(t, "preEndDate"));
            o.addProperty("custWayName", Json.s(order, "custDetailName"));
            o.addProperty("booker", Json.s(order, "booker"));
            tasks.add(o);
        }
        return Json.o("carModeSimpleInfoList", modes, "taskSimpleInfoList", tasks);
    }

    private JsonElement setCarMode(Req r) {
        JsonObject car = st.get("cars", "carId", r.need("carId", "请选择车辆"));
        r.need("startAddr", "请选择地址");
        LocalDateTime s = Json.time(r.need("startTime", "请选择最早出发时间"));
        LocalDateTime e = Json.time(r.need("endTime", "请选择最晚出发时间"));
        if (s == null || e == null || !s.isBefore(e)) {
            throw Req.no("最早最晚时间格式不正确");
        }
        JsonObject old = r.has("modeId") ? st.get("carModes", "modeId", r.s("modeId")) : null;
        JsonObject mode = Json.pick(r.p, "carId", "modeType", "startAddr", "tripType", "maxKilo", "startTime", "endTime");
        JsonArray areas = new JsonArray();
        for (String code : r.list("endAdCodeList")) {
            areas.add(Json.o("adCode", code, "name", Json.s(st.region(code), "name")));
        }
        mode.add("endEreaList", areas);
        mode.add("wayId", car.get("wayId"));
        if (old == null) {
            st.add("carModes", "modeId", mode);
        } else {
            Json.merge(old, mode);
        }
        return null;
    }

    private JsonElement cancelCarMode(Req r) {
        JsonObject m = st.get("carModes", "modeId", r.s("modeId"));
        if (Json.id(m, "wayId") != r.wayId()) {
            throw Req.no("记录不存在");
        }
        st.remove("carModes", m);
        return null;
    }

    /** The cities a cross-city ride may go to: the regions below a province that have districts. */
    private JsonElement queryAllCity(Req r) {
        JsonArray cities = new JsonArray();
        for (JsonObject g : st.all("regions")) {
            if (!Json.is(g, "parentCode", "100000") && !st.where("regions", c -> Json.is(c, "parentCode", Json.s(g, "adCode"))).isEmpty()) {
                cities.add(Json.o("name", Json.s(g, "name"), "adCode", Json.s(g, "adCode"), "pinyin", Json.s(g, "pinyin")));
            }
        }
        return Json.o("allCityList", cities);
    }

    /** Cars of other companies: 1 affiliated fleet name, 2 same car group, 3 other. */
    private JsonElement queryOtherCars(Req r) {
        String me = Long.toString(r.wayId());
        LocalDateTime from = Json.time(r.s("startDate"));
        LocalDateTime to = Json.time(r.s("endDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : st.where("cars", c -> Json.id(c, "wayId") != r.wayId())) {
            JsonObject info = st.carInfo(car);
            if (!carMatches(info, r) || !hasItems(car, r.list("itemIds"))
                    || ((from != null || to != null) && !carTasks(Json.s(car, "carId"), from, to).isEmpty())) {
                continue;
            }
            String wayId = Json.s(car, "wayId");
            int relation = 3;
            if (!st.where("fleets", f -> Json.is(f, "wayId", me) && Json.is(f, "fleetType", 1)
                    && Json.is(f, "fleetName", Json.s(info, "wayName"))).isEmpty()) {
                relation = 1;
            } else if (!st.where("groups", g -> Json.texts(Json.arr(g, "memberWayIds")).contains(me)
                    && Json.texts(Json.arr(g, "memberWayIds")).contains(wayId)).isEmpty()) {
                relation = 2;
            }
            JsonObject row = Json.pick(info, "carId", "driverId", "driver", "seriesName", "brandYear", "carLicense",
                    "wayId", "wayName", "seatId");
            row.addProperty("relationType", relation);
            rows.add(row);
        }
        rows.sort(Comparator.comparing(o -> Json.d(o, "relationType")));
        return r.page(rows);
    }
}
