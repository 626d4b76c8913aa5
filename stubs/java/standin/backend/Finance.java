// Stand-in for the app's backend: finance (/car/account): customer bills from finished orders, settlements with peer
// companies from shared tasks, and expenses, all summed from the stored records.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the finance request paths that install() registers on the server, reading and writing the
 * server's shared Store. Customer revenue sums the caller's finished orders: each order's
 * completed-task customer fees, plus trip fee items whose unit is 元. Peer settlements come from
 * finished non-own tasks, marked lent or borrowed depending on which side holds the caller's
 * wayId; per-day rents are multiplied by the inclusive day count. addExpend stores an expense with
 * a title built from its type name and the staff, plates or labels involved, which the list,
 * detail, unpaid-staff and unfilled-car queries read back.
 */
final class Finance {
    private static final String[] TYPE_NAMES = {"", "调度支出", "工资", "保险", "保养", "折旧", "维修", "外租", "其他支出"};

    private final StandInServer server;
    private final Store st;

    Finance(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.on("/car/account/revenue/queryRevenueList", this::queryRevenueList);
        server.on("/car/account/revenue/queryCustBillList", this::queryCustBillList);
        server.on("/car/account/settle/querySettleSumList", this::querySettleSumList);
        server.on("/car/account/settle/querySettleItemList", this::querySettleItemList);
        server.on("/car/account/expend/addExpend", this::addExpend);
        server.on("/car/account/expend/queryExpendList", this::queryExpendList);
        server.on("/car/account/expend/queryExpendDetail", this::queryExpendDetail);
        server.on("/car/account/expend/queryScheExpendFeeRepoList", this::queryScheExpendFeeRepoList);
        server.on("/car/account/expend/queryScheExpendFeeItem", r -> scheFeeItem(r, r.s("repoId")));
        server.on("/car/account/expend/queryToPayUserList", this::queryToPayUserList);
        server.on("/car/account/expend/queryUnFillCarList", this::queryUnFillCarList);
    }

    // ---- customer bills

    /** What a finished order earns: its finished tasks' fees plus the money fee items recorded on their trips. */
    private double orderAmount(JsonObject order) {
        double sum = 0;
        for (JsonObject t : st.where("tasks", t -> Json.is(t, "orderId", Json.s(order, "orderId")) && Json.is(t, "state", 4))) {
            sum += Dispatch.custFee(t);
            for (JsonObject tr : st.where("travels", x -> Json.is(x, "taskId", Json.s(t, "taskId")))) {
                for (JsonObject f : Json.objects(Json.arr(tr, "fees"))) {
                    JsonObject item = st.find("feeItems", "itemId", Json.s(f, "itemId"));
                    if (Json.is(item, "itemUnit", "元")) {
                        sum += Json.d(f, "itemValue");
                    }
                }
            }
        }
        return sum;
    }

    private List<JsonObject> bills(Req r, String state) {
        return st.where("orders", o -> Json.id(o, "wayId") == r.wayId() && Json.is(o, "state", 3)
                && Json.is(o, "billState", state.isEmpty() ? "1" : state));
    }

    private JsonElement queryRevenueList(Req r) {
        Map<String, JsonObject> byCust = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject o : bills(r, r.s("state"))) {
            if (!Json.contains(Json.s(o, "custDetailName"), r.s("keyword")) || !Json.s(o, "startDate").startsWith(r.s("month"))) {
                continue;
            }
            double amount = orderAmount(o);
            total += amount;
            JsonObject c = byCust.computeIfAbsent(Json.s(o, "custWayId"), k -> Json.o("custWayId", k,
                    "custWayName", Json.s(o, "custDetailName"), "totalSum", 0, "amount", 0));
            c.addProperty("totalSum", Json.d(c, "totalSum") + 1);
            c.addProperty("amount", Json.d(c, "amount") + amount);
        }
        for (JsonObject c : byCust.values()) {
            c.add("totalSum", Json.num(c, "totalSum"));
            c.addProperty("amount", Json.money(Json.d(c, "amount")));
        }
        return Json.o("totalAmount", Math.round(total), "custRevenueList", Json.array(new ArrayList<>(byCust.values())));
    }

    private JsonElement queryCustBillList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : bills(r, r.s("state"))) {
            if (Json.is(o, "custWayId", r.s("custWayId"))) {
                JsonObject row = Json.pick(o, "orderId", "startDate", "endDate", "startAddr", "endAddr");
                row.addProperty("amount", Json.money(orderAmount(o)));
                row.addProperty("contactName", Json.s(o, "booker"));
                row.add("carCount", Json.num(o, "carCount"));
                row.add("useWay", Json.num(o, "useWay"));
                out.add(row);
            }
        }
        return out;
    }

    // ---- settlements with peers

    /** What a shared task is worth between the two companies: all-in, or per day (schedPayType 2). */
    private static double peerFee(JsonObject task) {
        JsonObject rec = Json.obj(task, "taskSchedulRecord");
        double fee = Json.d(rec, "rentFee");
        LocalDateTime s = Json.time(Json.s(task, "startDate"));
        LocalDateTime e = Json.time(Json.s(task, "endDate"));
        if (Json.is(rec, "schedPayType", 2) && s != null && e != null) {
            fee *= Math.max(1, ChronoUnit.DAYS.between(s.toLocalDate(), e.toLocalDate()) + 1);
        }
        return fee;
    }

    /** Finished shared tasks seen from the caller: settleType 1 lent out (外调), 2 borrowed (被借); peer is the other side. */
    private List<JsonObject> settleItems(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("tasks", t -> Json.is(t, "isOwn", "0") && Json.is(t, "state", 4))) {
            int type = Json.id(t, "wayId") == r.wayId() ? 1 : Json.id(t, "peerWayId") == r.wayId() ? 2 : 0;
            if (type == 0 || Json.s(t, "peerWayId").isEmpty()) {
                continue;
            }
            JsonObject car = Dispatch.carOf(st, t);
            JsonObject row = Json.o("orderId", t.get("taskId"), "amount", peerFee(t), "startDate", Json.s(t, "startDate"),
                    "updateDate", Json.s(t, "endDate"), "driver", Json.s(st.driver(Json.s(t, "driverId")), "userName"),
                    "carLicense", Json.s(car, "carLicense"), "startAddr", Json.s(t, "startAddr"), "endAddr", Json.s(t, "endAddr"),
                    "settleType", type, "state", Json.s(t, "settleState").isEmpty() ? 1 : (long) Json.d(t, "settleState"),
                    "peerWayId", type == 1 ? Json.num(t, "peerWayId") : Json.num(t, "wayId"));
            out.add(row);
        }
        return out;
    }

    private JsonElement querySettleSumList(Req r) {
        Map<String, JsonObject> byPeer = new LinkedHashMap<>();
        double[] byState = new double[5];
        for (JsonObject it : settleItems(r)) {
            String peer = Json.s(it, "peerWayId");
            JsonObject way = st.way((long) Json.d(it, "peerWayId"));
            if (!Json.contains(Json.s(way, "wayName"), r.s("keyword"))) {
                continue;
            }
            JsonObject p = byPeer.computeIfAbsent(peer, k -> {
                JsonArray details = new JsonArray();
                for (int s = 1; s <= 4; s++) {
                    details.add(Json.o("state", s, "callTotalAmount", 0.0, "callTotalSum", 0, "borrowedTotalAmount", 0.0,
                            "borrowedTotalSum", 0, "hedgeAmount", 0.0));
                }
                return Json.o("peerWayId", it.get("peerWayId"), "peerWayName", Json.s(way, "wayName"),
                        "contactTel", Json.s(way, "contactTel"), "settleSumDetailList", details);
            });
            int state = (int) Json.d(it, "state");
            JsonObject d = p.getAsJsonArray("settleSumDetailList").get(state - 1).getAsJsonObject();
            String side = Json.is(it, "settleType", 1) ? "call" : "borrowed";
            d.addProperty(side + "TotalAmount", Json.d(d, side + "TotalAmount") + Json.d(it, "amount"));
            d.addProperty(side + "TotalSum", (long) Json.d(d, side + "TotalSum") + 1);
            d.addProperty("hedgeAmount", Json.d(d, "callTotalAmount") - Json.d(d, "borrowedTotalAmount"));
            byState[state] += Json.d(it, "amount");
        }
        return Json.o("unCheckAmount", byState[1], "checkingAmount", byState[2], "unSettleAmount", byState[3],
                "settledAmount", byState[4], "settleSumItemList", Json.array(new ArrayList<>(byPeer.values())));
    }

    private JsonElement querySettleItemList(Req r) {
        LocalDateTime from = Json.time(r.s("startDate"));
        LocalDateTime to = r.has("endDate") ? Json.time(r.s("endDate")).plusDays(1).minusMinutes(1) : null;
        JsonArray out = new JsonArray();
        for (JsonObject it : settleItems(r)) {
            LocalDateTime s = Json.time(Json.s(it, "startDate"));
            if ((!r.has("state") || Json.is(it, "state", r.s("state"))) && Json.is(it, "peerWayId", r.s("peerWayId"))
                    && (r.i("settleType", 0) == 0 || Json.is(it, "settleType", r.s("settleType")))
                    && (from == null || s == null || !s.isBefore(from)) && (to == null || s == null || !s.isAfter(to))) {
                out.add(it);
            }
        }
        return out;
    }

    // ---- expenses

    /** The row's car: by its id, or by the plate alone that the detail screens send back with their loaded rows. */
    private JsonObject carOf(Req r, JsonObject item) {
        JsonObject car = st.find("cars", "carId", Json.s(item, "carId"));
        for (JsonObject c : st.where("cars", c -> Json.id(c, "wayId") == r.wayId())) {
            if (car == null && !Json.s(item, "carNum").isEmpty() && Json.is(st.carInfo(c), "carLicense", Json.s(item, "carNum"))) {
                car = c;
            }
        }
        return car;
    }

    private JsonElement addExpend(Req r) {
        List<JsonObject> items = r.p.has("expendAccountPOList") ? Json.objects(r.arr("expendAccountPOList")) : List.of(r.p.deepCopy());
        if (items.isEmpty()) {
            throw Req.no("请添加支出");
        }
        JsonObject first = items.get(0);
        int type = (int) Json.d(first, "expendType");
        if (type < 1 || type > 8) {
            throw Req.no("支出类型不正确");
        }
        double amount = 0;
        List<String> names = new ArrayList<>();
        JsonArray stored = new JsonArray();
        for (JsonObject it : items) {
            if (Json.d(it, "expendAccount") <= 0) {
                throw Req.no("请输入金额");
            }
            JsonObject x = it.deepCopy();
            x.addProperty("expendType", type);
            if (type == 2) {
                JsonObject u = st.find("users", "userId", Json.s(it, "ext2"));
                if (u == null) {
                    throw Req.no("请选择员工");
                }
                x.add("userName", u.get("userName"));
                names.add(Json.s(u, "userName"));
            } else if (type >= 3 && type <= 7) {
                JsonObject car = carOf(r, it);
                if (car == null) {
                    throw Req.no("请选择车辆");
                }
                String plate = Json.s(st.carInfo(car), "carLicense");
                x.add("carId", car.get("carId"));
                x.addProperty("carLicense", plate);
                if (!names.contains(plate)) {
                    names.add(plate);
                }
            } else {
                names.add(Json.s(it, "ext1"));
            }
            amount += Json.d(it, "expendAccount");
            stored.add(x);
        }
        String date = type == 2 || type == 7 ? Json.s(first, "ext1") : type == 5 ? Json.s(first, "ext3")
                : type >= 3 && type <= 6 ? Json.s(first, "ext2") : LocalDate.now().format(Json.DAY);
        JsonObject e = Json.o("expendType", type, "items", stored, "expendAmount", amount,
                "expendDate", date.isEmpty() ? LocalDate.now().format(Json.DAY) : date,
                "title", TYPE_NAMES[type] + "-" + String.join("、", names), "wayId", r.user.get("wayId"), "createTime", Json.now());
        st.add("expends", "expendId", e);
        return null;
    }

    private List<JsonObject> expends(Req r) {
        return st.where("expends", e -> Json.id(e, "wayId") == r.wayId());
    }

    private JsonElement queryExpendList(Req r) {
        List<String> types = r.list("expendTypes");
        boolean byMonth = !r.s("filterType").equals("2");
        String month = r.has("month") ? r.s("month") : LocalDate.now().format(Json.MONTH);
        LocalDateTime from = Json.time(r.s("startDate"));
        LocalDateTime to = r.has("endDate") ? Json.time(r.s("endDate")).plusDays(1).minusMinutes(1) : null;
        double total = 0;
        JsonArray out = new JsonArray();
        for (JsonObject e : expends(r)) {
            LocalDateTime d = Json.time(Json.s(e, "expendDate"));
            boolean dateOk = byMonth ? Json.s(e, "expendDate").startsWith(month)
                    : (from == null || d == null || !d.isBefore(from)) && (to == null || d == null || !d.isAfter(to));
            if (!dateOk || (!types.isEmpty() && !types.contains(Json.s(e, "expendType")))) {
                continue;
            }
            total += Json.d(e, "expendAmount");
            JsonObject first = Json.objects(Json.arr(e, "items")).get(0);
            JsonObject rent = st.find("outRents", "carId", Json.s(first, "carId"));
            out.add(Json.o("expendId", Json.s(e, "expendId"), "title", Json.s(e, "title"), "expendDate", Json.s(e, "expendDate"),
                    "expendAmount", Math.round(Json.d(e, "expendAmount")), "expendType", Json.num(e, "expendType"),
                    "carLicense", Json.s(first, "carLicense"), "userName", Json.s(first, "userName"),
                    "ownerName", Json.s(rent, "ownerName"), "custWayName", ""));
        }
        return Json.o("totalAmount", Math.round(total), "expendItemList", out);
    }

    private JsonElement queryExpendDetail(Req r) {
        JsonObject e = st.get("expends", "expendId", r.s("expendId"));
        if (Json.id(e, "wayId") != r.wayId()) {
            throw Req.no("记录不存在");
        }
        List<JsonObject> items = Json.objects(Json.arr(e, "items"));
        JsonObject first = items.get(0);
        JsonArray rows = new JsonArray();
        JsonObject out = new JsonObject();
        switch ((int) Json.d(e, "expendType")) {
            case 1:
                out.add("schedulExpendDetail", scheFeeItem(r, Json.s(first, "ext1")));
                break;
            case 2:
                for (JsonObject it : items) {
                    rows.add(Json.o("expendAccount", Json.d(it, "expendAccount"), "userName", Json.s(it, "userName"),
                            "userId", Json.s(it, "ext2")));
                }
                out.add("salaryExpendDetail", Json.o("ext1", Json.s(first, "ext1"), "salaryItemList", rows));
                break;
            case 3:
            case 5:
                for (JsonObject it : items) {
                    rows.add(Json.pick(it, "expendAccount", "ext1", "ext2", "ext3", "ext4", "carLicense", "carId"));
                }
                out.add(Json.is(e, "expendType", 3) ? "insuranceDetailList" : "depreciationDetailList", rows);
                break;
            case 4:
            case 6:
                for (JsonObject it : items) {
                    JsonObject row = Json.pick(it, "expendAccount", "ext1", "ext2", "ext3", "ext4");
                    row.add("carNum", it.get("carLicense"));
                    rows.add(row);
                }
                out.add(Json.is(e, "expendType", 4) ? "preserveExpendDetail" : "repairExpendDetail",
                        Json.o("carLicense", Json.s(first, "carLicense"), "ext1", Json.s(first, "ext1"),
                                "ext2", Json.s(first, "ext2"), "preserveItemList", rows));
                break;
            case 7:
                out.add("outRentExpendDetail", Json.o("carLicense", Json.s(first, "carLicense"),
                        "expendAccount", Json.s(first, "expendAccount"), "ext1", Json.s(first, "ext1"),
                        "ownerName", Json.s(st.find("outRents", "carId", Json.s(first, "carId")), "ownerName")));
                break;
            case 8:
                for (JsonObject it : items) {
                    rows.add(Json.pick(it, "expendAccount", "ext1"));
                }
                out.add("otherExpendDetailList", rows);
                break;
            default:
                break;
        }
        return out;
    }

    private JsonObject report(Req r, String repoId) {
        JsonObject rep = st.get("feeReports", "repoId", repoId);
        if (Json.id(rep, "wayId") != r.wayId()) {
            throw Req.no("记录不存在");
        }
        return rep;
    }

    private JsonObject reportRow(JsonObject rep) {
        JsonObject t = st.find("tasks", "taskId", Json.s(rep, "taskId"));
        JsonArray dates = new JsonArray();
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "repoId", Json.s(rep, "repoId")))) {
            if (!Json.texts(dates).contains(Json.s(tr, "travelDate"))) {
                dates.add(Json.s(tr, "travelDate"));
            }
        }
        return Json.o("repoId", Json.s(rep, "repoId"), "startAddr", Json.s(t, "startAddr"), "endAddr", Json.s(t, "endAddr"),
                "driver", Json.s(st.driver(Json.s(t, "driverId")), "userName"),
                "carLicense", Json.s(Dispatch.carOf(st, t), "carLicense"), "travelDateList", dates);
    }

    private JsonElement queryScheExpendFeeRepoList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rep : st.where("feeReports", x -> Json.id(x, "wayId") == r.wayId())) {
            rows.add(reportRow(rep));
        }
        return r.page(rows);
    }

    private JsonObject scheFeeItem(Req r, String repoId) {
        JsonObject rep = report(r, repoId);
        JsonObject o = reportRow(rep);
        JsonArray perDay = new JsonArray();
        for (JsonObject tr : st.where("travels", x -> Json.is(x, "repoId", repoId))) {
            JsonArray fees = new JsonArray();
            for (JsonObject f : Json.objects(Json.arr(tr, "fees"))) {
                fees.add(Json.o("itemId", Json.s(f, "itemId"), "itemValue", Json.s(f, "itemValue"),
                        "itemName", Json.s(st.find("feeItems", "itemId", Json.s(f, "itemId")), "itemName")));
            }
            perDay.add(Json.o("travelDate", Json.s(tr, "travelDate"), "feeItemDetailList", fees));
        }
        o.add("feeItemPreTravelList", perDay);
        return o;
    }

    /** Staff with no wage recorded for the month. */
    private JsonElement queryToPayUserList(Req r) {
        String month = r.has("month") ? r.s("month") : LocalDate.now().format(Json.MONTH);
        List<String> paid = new ArrayList<>();
        for (JsonObject e : expends(r)) {
            for (JsonObject it : Json.objects(Json.arr(e, "items"))) {
                if (Json.is(e, "expendType", 2) && Json.s(it, "ext1").startsWith(month)) {
                    paid.add(Json.s(it, "ext2"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : st.where("users", u -> Json.id(u, "wayId") == r.wayId())) {
            if (!paid.contains(Json.s(u, "userId"))) {
                out.add(Json.o("userId", Json.s(u, "userId"), "userName", Json.s(u, "userName"),
                        "pinyin", Json.s(u, "userName").toLowerCase()));
            }
        }
        return out;
    }

    /** Cars with no expense of this type in the current month (outside-rented cars for type 7). */
    private JsonElement queryUnFillCarList(Req r) {
        int type = r.i("expendType", 0);
        String month = LocalDate.now().format(Json.MONTH);
        List<String> filled = new ArrayList<>();
        for (JsonObject e : expends(r)) {
            if (Json.is(e, "expendType", type) && Json.s(e, "expendDate").startsWith(month)) {
                for (JsonObject it : Json.objects(Json.arr(e, "items"))) {
                    filled.add(Json.s(it, "carId"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject car : st.where("cars", c -> Json.id(c, "wayId") == r.wayId())) {
            JsonObject rent = st.find("outRents", "carId", Json.s(car, "carId"));
            if (filled.contains(Json.s(car, "carId")) || (type == 7 && rent == null)) {
                continue;
            }
            JsonObject info = st.carInfo(car);
            out.add(Json.o("carId", car.get("carId"), "seriesName", Json.s(info, "seriesName"), "carYear", Json.s(info, "carYear"),
                    "carLicense", Json.s(info, "carLicense"), "price", Json.s(info, "price"),
                    "licenseTime", Json.s(info, "licenseTime"), "seatId", Json.num(info, "seatId"),
                    "ownerName", Json.s(rent, "ownerName"), "rentFee", Math.round(Json.d(rent, "rentFee"))));
        }
        return out;
    }
}
