// Stand-in for the app's backend: the company's own records: clients, staff, car teams (fleets), cars, long and
// outside rentals and car groups (/car/message/custom, /user, /fleet, /car, /group).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class Company {
    private final StandInServer server;
    private final Store st;

    Company(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.on("/car/message/custom/queryCustomList", this::queryCustomList);
        server.on("/car/message/custom/addCustomInfo", r -> saveCustom(r, null));
        server.on("/car/message/custom/queryCustomDetail", r -> custom(r, r.has("custId") ? r.s("custId") : r.s("customWayId")).deepCopy());
        server.on("/car/message/custom/updateCustomInfo", r -> saveCustom(r, custom(r, r.s("customWayId"))));
        server.on("/car/message/custom/deleteCustom", r -> delete(r, "customs", custom(r, r.s("customWayId"))));
        server.on("/car/message/user/queryUserList", this::queryUserList);
        server.on("/car/message/user/queryUserInfo", r -> userInfo(staff(r, r.s("userId"))));
        server.on("/car/message/user/addUserInfo", r -> saveUser(r, null));
        server.on("/car/message/user/updateUserInfo", r -> saveUser(r, staff(r, r.s("userId"))));
        server.on("/car/message/user/deleteUserInfo", this::deleteUser);
        server.on("/car/message/fleet/queryList", this::queryFleetList);
        server.on("/car/message/fleet/add", r -> saveFleet(r, null));
        server.on("/car/message/fleet/queryDetail", r -> fleet(r).deepCopy());
        server.on("/car/message/fleet/update", r -> saveFleet(r, fleet(r)));
        server.on("/car/message/fleet/delete", r -> delete(r, "fleets", fleet(r)));
        server.on("/car/message/car/queryCarList", this::queryCarList);
        server.on("/car/message/car/addCarInfo", r -> saveCar(r, null));
        server.on("/car/message/car/queryCarInfo", r -> carInfo(car(r, idOf(r, "carId"))));
        server.on("/car/message/car/updateCarInfo", r -> saveCar(r, car(r, Json.s(r.obj("carDetail"), "carId"))));
        server.on("/car/message/car/deleteCarInfo", r -> delete(r, "cars", car(r, idOf(r, "carId"))));
        server.on("/car/message/car/queryLongRentList", r -> rentList(r, "longRents"));
        server.on("/car/message/car/addLongRent", this::saveLongRent);
        server.on("/car/message/car/queryLongRent", r -> longRentVo(own(r, "longRents", "lrId", idOf(r, "lrId"))));
        server.on("/car/message/car/delLongRent", r -> delete(r, "longRents", own(r, "longRents", "lrId", idOf(r, "lrId"))));
        server.on("/car/message/car/queryOutRentList", r -> rentList(r, "outRents"));
        server.on("/car/message/car/addOutRent", r -> saveOutRent(r, null));
        server.on("/car/message/car/queryOutRent", r -> outRentVo(own(r, "outRents", "rentId", idOf(r, "rentId"))));
        server.on("/car/message/car/updateOutRent", r -> saveOutRent(r, own(r, "outRents", "rentId", r.s("rentId"))));
        server.on("/car/message/car/delOutRent", r -> delete(r, "outRents", own(r, "outRents", "rentId", idOf(r, "rentId"))));
        server.on("/car/message/group/queryGroupList", this::queryGroupList);
        server.on("/car/message/group/createGroup", r -> saveGroup(r, null));
        server.on("/car/message/group/updateGroup", r -> saveGroup(r, group(r)));
        server.on("/car/message/group/delGroup", this::delGroup);
        server.on("/car/message/group/queryGroupMemList", this::queryGroupMemList);
        server.on("/car/message/group/joinGroup", this::joinGroup);
        server.on("/car/message/group/exitGroup", this::exitGroup);
    }

    /** The id under its own name, or under "id" (request classes whose key names the code does not show). */
    private static String idOf(Req r, String key) {
        return r.has(key) ? r.s(key) : r.s("id");
    }

    /** A record of the caller's company, or a refusal. */
    private JsonObject own(Req r, String coll, String key, String id) {
        JsonObject o = st.get(coll, key, id);
        if (Json.id(o, "wayId") != r.wayId()) {
            throw Req.no("记录不存在");
        }
        return o;
    }

    private JsonElement delete(Req r, String coll, JsonObject rec) {
        st.remove(coll, rec);
        return null;
    }

    private static JsonObject stamp(Req r, JsonObject rec) {
        rec.add("wayId", r.user.get("wayId"));
        rec.addProperty("createTime", Json.now());
        return rec;
    }

    // ---- clients

    private JsonObject custom(Req r, String id) {
        return own(r, "customs", "custId", id);
    }

    static String customName(JsonObject c) {
        return Json.s(c, "custName").isEmpty() ? Json.s(c, "contactName") : Json.s(c, "custName");
    }

    private JsonElement queryCustomList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("customs", c -> Json.id(c, "wayId") == r.wayId())) {
            String name = customName(c);
            if (Json.contains(name, r.s("custName")) && (!r.has("clientWayId") || Json.is(c, "custId", r.s("clientWayId")))) {
                JsonObject o = c.deepCopy();
                o.addProperty("custName", name);
                o.add("clientWayId", c.get("custId"));
                o.addProperty("clientWayName", name);
                o.add("clientWayType", c.get("custType"));
                rows.add(o);
            }
        }
        return r.page(rows);
    }

    private JsonElement saveCustom(Req r, JsonObject c) {
        r.need("custType", "请选择客户身份");
        r.need("contactName", "请输入联系人");
        r.need("contactTel", "请输入联系电话");
        JsonObject rec = Json.pick(r.p, "custName", "custType", "contactName", "contactTel", "address", "invoiceTitle",
                "taxpayerNum", "department");
        if (c == null) {
            c = st.add("customs", "custId", stamp(r, rec));
        } else {
            Json.merge(c, rec);
        }
        c.add("customWayId", c.get("custId"));
        return null;
    }

    // ---- staff

    private JsonObject staff(Req r, String userId) {
        return own(r, "users", "userId", userId);
    }

    private JsonElement queryUserList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.where("users", u -> Json.id(u, "wayId") == r.wayId())) {
            List<String> roles = Json.texts(Json.arr(u, "roleId"));
            if (Json.contains(Json.s(u, "userName"), r.s("userName"))
                    && Json.contains(Json.s(u, "phoneNumber"), r.s("phoneNumber"))
                    && (!r.has("roleId") || roles.contains(r.s("roleId")))) {
                JsonObject o = Json.pick(u, "userId", "userName", "phoneNumber", "cardId", "driverId");
                o.addProperty("roleId", String.join(",", roles));
                o.addProperty("pinyin", Json.s(u, "userName").toLowerCase());
                rows.add(o);
            }
        }
        return r.page(rows);
    }

    private static JsonObject userInfo(JsonObject u) {
        JsonObject o = Json.pick(u, "userId", "userName", "phoneNumber", "cardId", "address", "onboardingDate",
                "roleId", "driverId", "driver");
        if (!o.has("driver")) {
            o.add("driver", new JsonObject());
        }
        return o;
    }

    private JsonElement saveUser(Req r, JsonObject u) {
        String phone = r.need("phoneNumber", "请输入手机号");
        r.need("userName", "请输入姓名");
        JsonObject other = st.find("users", "phoneNumber", phone);
        if (other != null && other != u) {
            throw Req.no("该手机号已存在");
        }
        JsonArray roles = r.arr(r.p.has("newRoleIds") ? "newRoleIds" : "roleId");
        if (roles.size() == 0) {
            throw Req.no("请选择角色");
        }
        JsonArray roleIds = new JsonArray();
        for (String id : Json.texts(roles)) {
            roleIds.add((long) Json.toDouble(id));
        }
        JsonObject rec = Json.pick(r.p, "userName", "phoneNumber", "cardId", "address", "onboardingDate");
        rec.add("roleId", roleIds);
        if (r.p.has("driverInfo")) {
            rec.add("driver", r.obj("driverInfo"));
        }
        if (u == null) {
            u = st.add("users", "userId", stamp(r, rec));
        } else {
            Json.merge(u, rec);
        }
        if (Json.texts(roleIds).contains("7") && Json.s(u, "driverId").isEmpty()) {
            u.addProperty("driverId", st.newId());
        }
        return null;
    }

    private JsonElement deleteUser(Req r) {
        JsonObject u = staff(r, r.s("userId"));
        if (u == r.user) {
            throw Req.no("不能删除当前登录的账号");
        }
        st.remove("users", u);
        st.tokens.values().removeIf(id -> id == Json.id(u, "userId"));
        return null;
    }

    // ---- fleets

    private JsonObject fleet(Req r) {
        return own(r, "fleets", "fleetId", r.s("fleetId"));
    }

    private JsonElement queryFleetList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : st.where("fleets", f -> Json.id(f, "wayId") == r.wayId())) {
            if ((!r.has("fleetType") || Json.is(f, "fleetType", r.s("fleetType")))
                    && Json.contains(Json.s(f, "fleetName"), r.s("fleetName"))) {
                JsonObject o = f.deepCopy();
                o.addProperty("pinyin", Json.s(f, "fleetName").toLowerCase());
                rows.add(o);
            }
        }
        return r.page(rows);
    }

    private JsonElement saveFleet(Req r, JsonObject f) {
        r.need("fleetName", "请输入车队名称");
        r.need("contact", "请输入联系人");
        r.need("contactNumber", "请输入联系电话");
        JsonObject rec = Json.pick(r.p, "fleetName", "contact", "contactNumber", "fleetType");
        if (f == null) {
            st.add("fleets", "fleetId", stamp(r, rec));
        } else {
            Json.merge(f, rec);
        }
        return null;
    }

    // ---- cars

    private JsonObject car(Req r, String carId) {
        return own(r, "cars", "carId", carId);
    }

    /** Seat ids covered by a seat-interval dictionary entry; empty means every seat. */
    static List<String> seatIds(Store st, String intervalId) {
        for (JsonObject d : st.all("dicts")) {
            if (Json.is(d, "groupId", 1) && Json.is(d, "dictId", intervalId)) {
                return Json.texts(Json.arr(d, "seatIds"));
            }
        }
        return new ArrayList<>();
    }

    private JsonElement queryCarList(Req r) {
        List<String> seats = seatIds(st, r.s("seatId"));
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : st.where("cars", c -> Json.id(c, "wayId") == r.wayId())) {
            JsonObject info = st.carInfo(car);
            boolean outRented = st.find("outRents", "carId", Json.s(car, "carId")) != null;
            if ((seats.isEmpty() || seats.contains(Json.s(info, "seatId")))
                    && Json.contains(Json.s(info, "carLicense") + Json.s(info, "brandYear") + Json.s(info, "driver"), kw)
                    && !(r.i("effCarType", 0) == 2 && outRented)) {
                rows.add(Json.pick(info, "carId", "brandYear", "carLicense", "driver", "driverId", "seatId", "seriesName"));
            }
        }
        return r.page(rows);
    }

    private JsonElement saveCar(Req r, JsonObject car) {
        JsonObject detail = r.obj("carDetail");
        String plate = Json.s(detail, "carLicense");
        if (plate.isEmpty() || Json.s(detail, "seriesId").isEmpty()) {
            throw Req.no("请填写车牌号和品牌车系");
        }
        for (JsonObject c : st.where("cars", c -> Json.id(c, "wayId") == r.wayId())) {
            if (c != car && Json.is(Json.obj(c, "carDetail"), "carLicense", plate)) {
                throw Req.no("车牌号已存在");
            }
        }
        JsonObject rec = Json.pick(r.p, "carDetail", "carServiceRecord", "carRentDefault", "carDriverRel", "carTempRelList");
        if (car == null) {
            car = st.add("cars", "carId", stamp(r, rec));
            car.addProperty("state", 1);
        } else {
            Json.merge(car, rec);
        }
        Json.obj(car, "carDetail").add("carId", car.get("carId"));
        return null;
    }

    private JsonObject carInfo(JsonObject car) {
        JsonObject info = st.carInfo(car);
        JsonObject d = Json.obj(car, "carDetail");
        JsonObject detail = Json.o("carId", car.get("carId"), "brandId", info.get("brandId"),
                "seriesId", Json.num(d, "seriesId"), "seriesName", info.get("seriesName"),
                "carFormId", Json.num(d, "carFormId"), "carLevelId", Json.num(d, "carLevelId"),
                "colorId", Json.num(d, "colorId"), "seatId", Json.num(d, "seatId"), "is2license", Json.num(d, "is2license"),
                "isElectric", Json.num(d, "isElectric"), "carLicense", Json.s(d, "carLicense"),
                "carYear", Json.s(d, "carYear"), "licenseTime", Json.s(d, "licenseTime"), "price", Json.s(d, "price"),
                "yzLicense", Json.s(d, "yzLicense"), "state", Json.s(car, "state"), "createTime", Json.s(car, "createTime"));
        JsonObject rent = Json.obj(car, "carRentDefault").deepCopy();
        rent.add("carId", car.get("carId"));
        rent.add("rentType", Json.num(rent, "rentType"));
        if (Json.is(rent, "rentType", 3)) {
            rent.addProperty("tdStartTime", Json.s(rent, "rentStartDate"));
            rent.addProperty("tdEndTime", Json.s(rent, "rentEndDate"));
        }
        JsonObject service = Json.obj(car, "carServiceRecord").deepCopy();
        service.add("carId", car.get("carId"));
        service.add("kilometers", Json.num(service, "kilometers"));
        JsonArray temps = new JsonArray();
        for (JsonObject t : Json.objects(Json.arr(car, "carTempRelList"))) {
            JsonObject item = st.find("carItems", "itemId", Json.s(t, "itemId"));
            temps.add(Json.o("tempId", Json.s(t, "tempId"), "itemId", Json.s(t, "itemId"), "itemName", Json.s(item, "itemName")));
        }
        String phone = Json.s(Json.obj(car, "carDriverRel"), "phoneNumber");
        return Json.o("carDetail", detail, "carRentDefault", rent, "carServiceRecord", service, "carTempRelList", temps,
                "carDriver", Json.o("driverId", info.get("driverId"), "driver", info.get("driver"),
                        "phoneNumber", phone.isEmpty() ? info.get("driverTel") : phone));
    }

    // ---- long and outside rentals

    private JsonElement rentList(Req r, String coll) {
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rent : st.where(coll, x -> Json.id(x, "wayId") == r.wayId())) {
            JsonObject vo = coll.equals("longRents") ? longRentVo(rent) : outRentVo(rent);
            if (Json.contains(Json.s(vo, "carLicense") + Json.s(vo, "brandYear") + Json.s(vo, "customWayName")
                    + Json.s(vo, "ownerName"), kw)) {
                rows.add(vo);
            }
        }
        return r.page(rows);
    }

    private JsonObject withCar(JsonObject rent) {
        JsonObject o = rent.deepCopy();
        JsonObject car = st.find("cars", "carId", Json.s(rent, "carId"));
        JsonObject info = car == null ? new JsonObject() : st.carInfo(car);
        o.addProperty("carLicense", Json.s(info, "carLicense"));
        o.addProperty("brandYear", Json.s(info, "brandYear"));
        return o;
    }

    private JsonObject longRentVo(JsonObject rent) {
        JsonObject o = withCar(rent);
        String name = customName(st.find("customs", "custId", Json.s(rent, "custId")));
        o.addProperty("customWayName", name);
        o.addProperty("wayName", name);
        return o;
    }

    private JsonObject outRentVo(JsonObject rent) {
        return withCar(rent);
    }

    private JsonElement saveLongRent(Req r) {
        r.need("carId", "请选择车辆");
        r.need("custId", "请选择承租方");
        r.need("startDate", "请选择开始时间");
        car(r, r.s("carId"));
        JsonObject rec = Json.pick(r.p, "carId", "custId", "startDate", "endDate", "rentFee", "rentPeriod");
        LocalDateTime start = Json.time(r.s("startDate"));
        LocalDateTime end = Json.time(r.s("endDate"));
        if (!r.has("rentPeriod") && start != null && end != null) {
            rec.addProperty("rentPeriod", Long.toString(ChronoUnit.MONTHS.between(start, end)));
        } else if (r.has("rentPeriod") && start != null) {
            rec.addProperty("endDate", start.plusMonths(r.i("rentPeriod", 0)).toLocalDate().toString());
        }
        if (r.has("lrId")) {
            Json.merge(own(r, "longRents", "lrId", r.s("lrId")), rec);
        } else {
            st.add("longRents", "lrId", stamp(r, rec));
        }
        return null;
    }

    private JsonElement saveOutRent(Req r, JsonObject rent) {
        r.need("carId", "请选择车辆");
        r.need("ownerName", "请输入车主姓名");
        r.need("ownerTel", "请输入车主电话");
        car(r, r.s("carId"));
        JsonObject rec = Json.pick(r.p, "carId", "ownerName", "ownerTel", "startDate", "endDate", "rentFee", "protocol");
        if (rent == null) {
            st.add("outRents", "rentId", stamp(r, rec));
        } else {
            Json.merge(rent, rec);
        }
        return null;
    }

    // ---- car groups

    private JsonObject group(Req r) {
        JsonObject g = st.get("groups", "groupId", r.s("groupId"));
        if (!Json.texts(Json.arr(g, "memberWayIds")).contains(Long.toString(r.wayId()))) {
            throw Req.no("您不在该车圈");
        }
        return g;
    }

    private JsonElement queryGroupList(Req r) {
        String me = Long.toString(r.wayId());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : st.where("groups", g -> Json.texts(Json.arr(g, "memberWayIds")).contains(me))) {
            JsonObject o = Json.pick(g, "groupId", "groupName", "remark", "ownerWayId");
            o.addProperty("memberCount", Json.arr(g, "memberWayIds").size());
            rows.add(o);
        }
        return r.page(rows);
    }

    private JsonElement saveGroup(Req r, JsonObject g) {
        JsonObject rec = Json.pick(r.p, "groupName", "remark");
        r.need("groupName", "请输入车圈名称");
        if (g == null) {
            rec.add("ownerWayId", r.user.get("wayId"));
            rec.add("memberWayIds", Json.array(List.of(r.wayId())));
            st.add("groups", "groupId", rec);
        } else {
            Json.merge(g, rec);
        }
        return null;
    }

    private JsonElement delGroup(Req r) {
        JsonObject g = group(r);
        if (Json.id(g, "ownerWayId") != r.wayId()) {
            throw Req.no("只有创建者可以删除车圈");
        }
        st.remove("groups", g);
        return null;
    }

    private JsonElement queryGroupMemList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (String wayId : Json.texts(Json.arr(group(r), "memberWayIds"))) {
            JsonObject way = st.way((long) Json.toDouble(wayId));
            if (way != null) {
                rows.add(Json.pick(way, "wayId", "wayName", "contactName", "contactTel"));
            }
        }
        return r.page(rows);
    }

    private JsonElement joinGroup(Req r) {
        JsonObject g = group(r);
        JsonArray members = Json.arr(g, "memberWayIds");
        for (String wayId : r.list("wayIds")) {
            if (st.way((long) Json.toDouble(wayId)) == null) {
                throw Req.no("公司不存在");
            }
            if (!Json.texts(members).contains(wayId)) {
                members.add((long) Json.toDouble(wayId));
            }
        }
        return null;
    }

    private JsonElement exitGroup(Req r) {
        JsonObject g = group(r);
        JsonArray left = new JsonArray();
        for (String wayId : Json.texts(Json.arr(g, "memberWayIds"))) {
            if (!wayId.equals(Long.toString(r.wayId()))) {
                left.add((long) Json.toDouble(wayId));
            }
        }
        g.add("memberWayIds", left);
        if (left.size() == 0) {
            st.remove("groups", g);
        }
        return null;
    }
}
