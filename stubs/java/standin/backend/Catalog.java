// Stand-in for the app's backend: dictionaries, regions and districts, car brands, roles, car configuration items and
// fee item templates (/car/message/data, /auth/queryRoleList, /role, /sched item lists, /task/queryFeeTemplate).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {
    private final StandInServer server;
    private final Store st;

    Catalog(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.on("/car/message/data/queryDictGroup", this::queryDictGroup);
        server.on("/car/message/data/queryRegionInfo", this::queryRegionInfo);
        server.on("/car/message/data/queryDistList", this::queryDistList);
        server.on("/car/message/data/queryBrandInfo", this::queryBrandInfo);
        server.on("/car/message/auth/queryRoleList", r -> Json.array(st.all("roles")));
        server.on("/car/message/role/addRole", this::addRole);
        server.on("/car/message/sched/queryItemTempList", r -> items(r.s("tempId")));
        server.on("/car/message/sched/queryAllItemList", r -> items(""));
        server.on("/car/message/sched/queryOwnSeriesList", this::queryOwnSeriesList);
        server.on("/car/message/task/queryFeeTemplate", this::queryFeeTemplate);
    }

    /** The entries of a group that are newer than the version the app holds (none when it is current). */
    private JsonElement queryDictGroup(Req r) {
        int version = r.i("version", 0);
        JsonArray out = new JsonArray();
        for (JsonObject d : st.all("dicts")) {
            if (Json.is(d, "groupId", r.s("groupId")) && Json.d(d, "version") > version) {
                out.add(Json.pick(d, "dictId", "dictValue", "version"));
            }
        }
        return out;
    }

    private static JsonObject regionVo(JsonObject g) {
        return Json.pick(g, "name", "adCode", "centerDist", "parentCode", "center", "cityCode");
    }

    /** Provinces without parentCode, else the children of that region. */
    private JsonElement queryRegionInfo(Req r) {
        String parent = r.has("parentCode") ? r.s("parentCode") : "100000";
        JsonArray out = new JsonArray();
        for (JsonObject g : st.where("regions", g -> Json.is(g, "parentCode", parent))) {
            out.add(regionVo(g));
        }
        return out;
    }

    /** The districts of a city named by its city code (as the location reports it), its adCode or a district's adCode. */
    private JsonElement queryDistList(Req r) {
        String code = r.need("cityCode", "城市编码为空");
        String cityOfDistrict = code.length() == 6 ? code.substring(0, 4) + "00" : code; // its first four digits and 00
        JsonObject city = null;
        for (JsonObject g : st.all("regions")) {
            boolean isCity = !st.where("regions", c -> Json.is(c, "parentCode", Json.s(g, "adCode"))).isEmpty()
                    && !Json.is(g, "parentCode", "100000");
            if (isCity && (Json.is(g, "adCode", code) || Json.is(g, "adCode", cityOfDistrict) || Json.is(g, "cityCode", code))) {
                city = g;
                break;
            }
        }
        if (city == null) {
            throw Req.no("没有该城市的区域信息");
        }
        JsonArray dist = new JsonArray();
        String cityAdCode = Json.s(city, "adCode");
        for (JsonObject g : st.where("regions", g -> Json.is(g, "parentCode", cityAdCode))) {
            dist.add(regionVo(g));
        }
        return Json.o("cityAdCode", cityAdCode, "provAdCode", Json.s(city, "parentCode"), "distList", dist);
    }

    private JsonElement queryBrandInfo(Req r) {
        int version = r.i("version", 0);
        JsonArray out = new JsonArray();
        for (JsonObject b : st.all("brands")) {
            if (Json.d(b, "version") > version) {
                JsonObject o = b.deepCopy();
                o.addProperty("brandIcon", server.url() + "/brand/" + Json.s(b, "brandId") + ".png");
                out.add(o);
            }
        }
        return out;
    }

    private JsonElement addRole(Req r) {
        String name = r.need("roleName", "请输入角色名称");
        if (st.find("roles", "roleName", name) != null) {
            throw Req.no("角色已存在");
        }
        st.add("roles", "roleId", Json.o("roleName", name, "remark", r.s("remark")));
        return null;
    }

    /** Configuration items of one car model (tempId), or all of them. */
    private JsonElement items(String tempId) {
        JsonArray out = new JsonArray();
        for (JsonObject i : st.all("carItems")) {
            if (tempId.isEmpty() || Json.is(i, "tempId", tempId)) {
                out.add(i.deepCopy());
            }
        }
        return out;
    }

    /** The series of the caller's company's cars. */
    private JsonElement queryOwnSeriesList(Req r) {
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject car : st.where("cars", c -> Json.id(c, "wayId") == r.wayId())) {
            JsonObject info = st.carInfo(car);
            String id = Json.s(info, "seriesId");
            if (!id.isEmpty()) {
                seen.putIfAbsent(id, Json.o("brandId", info.get("brandId"), "seriesId", info.get("seriesId"),
                        "seriesName", info.get("seriesName")));
            }
        }
        return Json.array(new ArrayList<>(seen.values()));
    }

    /** Fee items of a template type (1, 2 customer; 3, 4 peer); with a taskId, marks what that task chose. */
    private JsonElement queryFeeTemplate(Req r) {
        int type = r.i("tempType", 1);
        List<String> chosen = null;
        JsonObject task = st.find("tasks", "taskId", r.s("taskId"));
        if (task != null) {
            chosen = new ArrayList<>();
            String list = type <= 2 ? "custFeeTemplateList" : "peerFeeTemplateList";
            for (JsonObject t : Json.objects(Json.arr(task, list))) {
                if (!t.has("tempType") || Json.is(t, "tempType", type)) {
                    chosen.add(Json.s(t, "itemId"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : st.all("feeItems")) {
            JsonObject o = f.deepCopy();
            if (chosen != null) {
                o.addProperty("isSelected", chosen.contains(Json.s(f, "itemId")) ? 1 : 0);
            }
            o.addProperty("tempType", type);
            out.add(o);
        }
        return out;
    }
}
