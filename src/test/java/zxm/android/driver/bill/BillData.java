package zxm.android.driver.bill;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import standin.backend.StandInServer;

/**
 * Finance test data, made through the stand-in's own calls the way the company and its driver make it: a car of
 * the company, a finished order (a bill), a task a peer company borrows the car for (a settlement), a driver's
 * fee report and an out-rented car.
 */
final class BillData {
    static final String DAY = "2030-01-20";
    private static final Gson GSON = new Gson();
    private final StandInServer server;
    final String admin;
    final String driver;

    BillData(StandInServer server) {
        this.server = server;
        admin = login("13800000000");
        driver = login("13900000000");
    }

    String login(String phone) {
        return post("/car/message/auth/login", null, Map.of("phoneNumber", phone, "password", "123456"))
                .getAsJsonObject().get("token").getAsString();
    }

    /** Posts a JSON body with a token and returns the reply's body; fails the test on any other code than "1". */
    JsonElement post(String path, String token, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("token", token == null ? "" : token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply;
            try (InputStream in = c.getInputStream()) {
                reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (!"1".equals(reply.get("code").getAsString())) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.has("body") ? reply.get("body") : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds a car (a Camry) driven by the seed driver and returns its id. */
    String car(String plate, String price) {
        return car(plate, price, "101");
    }

    String car(String plate, String price, String seriesId) {
        post("/car/message/car/addCarInfo", admin, Map.of(
                "carDetail", Map.of("carLicense", plate, "seriesId", seriesId, "price", price),
                "carDriverRel", Map.of("driverId", "1")));
        for (JsonElement c : post("/car/message/car/queryCarList", admin, Map.of()).getAsJsonArray()) {
            if (c.getAsJsonObject().get("carLicense").getAsString().equals(plate)) {
                return c.getAsJsonObject().get("carId").getAsString();
            }
        }
        throw new AssertionError("no car " + plate);
    }

    /** A company client of {@code token}'s company; returns its id. */
    String client(String token, String name) {
        post("/car/message/custom/addCustomInfo", token, Map.of("custType", 2, "custName", name, "contactName", "联系人",
                "contactTel", "13600000009"));
        return post("/car/message/custom/queryCustomList", token, Map.of("custName", name)).getAsJsonArray().get(0)
                .getAsJsonObject().get("custId").getAsString();
    }

    /** An order of {@code token}'s company for the client, accepted, with one task on the car; returns the task id. */
    String task(String token, String carId, String fee, boolean borrowed, String client) {
        String orderId = post("/car/message/order/addOrder", token, Map.of("startDate", DAY + " 09:00",
                "preEndDate", DAY + " 18:00", "booker", "王先生", "custId", client(token, client), "useWay", 1,
                "carCount", 1, "startAddr", "广州东站", "endAddr", "白云机场", "seriesId", 101))
                .getAsJsonObject().get("orderId").getAsString();
        post("/car/message/order/updateOrderState", token, Map.of("orderId", orderId, "state", 2));
        post("/car/message/task/addTask", token, Map.of(
                "taskDetail", Map.of("orderId", orderId, "carId", carId, "custRentFee", fee, "isOwn", borrowed ? "0" : "1"),
                "taskSchedulRecord", Map.of("rentFee", fee, "schedPayType", 1)));
        JsonArray rows = post("/car/message/task/queryTaskList", token, Map.of("isOwn", borrowed ? "0" : "1")).getAsJsonArray();
        for (JsonElement t : rows) {
            if (t.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return t.getAsJsonObject().get("taskId").getAsString();
            }
        }
        throw new AssertionError("no task of order " + orderId);
    }

    /** The driver takes, drives and ends the task with a fuel fee. */
    void drive(String taskId, String fuel) {
        post("/car/message/sched/confirmDriverTask", driver, Map.of("taskId", taskId));
        post("/car/message/sched/startTravel", driver, Map.of("taskId", taskId, "startTime", DAY + " 09:00",
                "startAddr", "广州东站", "startMileage", "100"));
        post("/car/message/sched/endTravel", driver, Map.of("taskId", taskId, "endTime", DAY + " 18:00",
                "endAddr", "白云机场", "endMileage", "160", "signFileId", "1",
                "taskFeeRecordList", new Object[] {Map.of("itemId", 2, "itemValue", fuel)}));
    }

    /** The driver reports the task's trips with their fees. */
    void report(String taskId) {
        JsonArray trips = new JsonArray();
        for (JsonElement day : post("/car/message/feereport/driver/queryEffTravelReportList", driver, Map.of("taskId", taskId))
                .getAsJsonArray()) {
            for (JsonElement tr : day.getAsJsonObject().getAsJsonArray("waitReportItemList")) {
                JsonObject o = new JsonObject();
                o.add("travelRecordId", tr.getAsJsonObject().get("travelRecordId"));
                o.add("feeItemDetailVOList", tr.getAsJsonObject().get("itemDetailList"));
                trips.add(o);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("taskId", taskId);
        body.add("travelRecordSchedVOList", trips);
        post("/car/message/feereport/driver/reportTravel", driver, body);
    }

    /** A peer company, registered and approved; returns its admin's token. */
    String peer(String name, String phone) {
        String captcha = post("/car/message/auth/sendSMS", null, Map.of("phoneNumber", phone))
                .getAsJsonObject().get("captchaId").getAsString();
        post("/car/message/rental/addRental", null, Map.of("wayName", name, "contactName", "赵总", "contactTel", phone,
                "captchaId", captcha, "captcha", server.lastSmsCode(phone)));
        String userId = "";
        for (JsonElement a : post("/car/platform/approve/queryApplyRentalList", admin, Map.of()).getAsJsonArray()) {
            if (a.getAsJsonObject().get("contactTel").getAsString().equals(phone)) {
                userId = a.getAsJsonObject().get("userId").getAsString();
            }
        }
        post("/car/platform/approve/approveRental", admin, Map.of("userId", userId, "state", 1));
        String sms = post("/car/message/auth/sendSMS", null, Map.of("phoneNumber", phone))
                .getAsJsonObject().get("captchaId").getAsString();
        return post("/car/message/auth/login", null, Map.of("loginType", "sms", "phoneNumber", phone, "captchaId", sms,
                "captcha", server.lastSmsCode(phone))).getAsJsonObject().get("token").getAsString();
    }

    /** Marks the car as rented from an outside owner. */
    void outRent(String carId, String owner) {
        post("/car/message/car/addOutRent", admin, Map.of("carId", carId, "ownerName", owner, "ownerTel", "13700000009",
                "rentFee", "3000"));
    }

    /** A staff member of the company (to be paid); returns the user id. */
    String staff(String name, String phone) {
        post("/car/message/user/addUserInfo", admin, Map.of("userName", name, "phoneNumber", phone, "roleId", List.of(2)));
        return post("/car/message/user/queryUserList", admin, Map.of("userName", name)).getAsJsonArray().get(0)
                .getAsJsonObject().get("userId").getAsString();
    }

    /** Saves expense rows of one type the way the add screens send them. */
    void expense(Object... rows) {
        post("/car/account/expend/addExpend", admin, Map.of("expendAccountPOList", List.of(rows)));
    }
}
