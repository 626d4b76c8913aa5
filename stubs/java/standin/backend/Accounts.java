// Stand-in for the app's backend: SMS codes, login and logout, password reset, company registration and its
// platform approval, uploads, feedback and the version check.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class Accounts {
    private final StandInServer server;
    private final Store st;
    private final Random random = new Random();

    Accounts(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void install() {
        server.open("/car/message/auth/sendSMS", this::sendSms);
        server.open("/driver/common/sendSMS", this::sendSms);
        server.open("/car/message/auth/login", this::login);
        server.open("/driver/user/login", this::login);
        server.on("/driver/user/logout", this::logout);
        server.open("/driver/user/modifyPassword", this::modifyPassword);
        server.open("/driver/release/queryApkVersion", this::queryApkVersion);
        server.open("/car/message/rental/addRental", this::addRental);
        server.on("/car/platform/approve/queryApplyRentalList", this::queryApplyRentalList);
        server.on("/car/platform/approve/queryApplyRentalDetail", this::queryApplyRentalDetail);
        server.on("/car/platform/approve/approveRental", this::approveRental);
        server.open("/car/message/file/upload", r -> upload(r).get(0));
        server.open("/driver/file/upload", r -> upload(r).get(0));
        server.open("/driver/file/batchUpload", this::batchUpload);
        server.on("/driver/feedback/addFeedback", this::addFeedback);
    }

    private JsonElement sendSms(Req r) {
        String phone = r.need("phoneNumber", "请输入手机号");
        String captchaId = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%06d", random.nextInt(1_000_000));
        st.captchas.put(captchaId, Json.o("phoneNumber", phone, "code", code));
        StandInServer.log("SMS to " + phone + ": code " + code + " (captchaId " + captchaId + ")");
        return Json.o("captchaId", captchaId);
    }

    /** Checks a code against its captchaId, uses it up and returns the phone number it was sent to. */
    private String useCaptcha(Req r) {
        JsonObject c = st.captchas.get(r.s("captchaId"));
        if (c == null || !Json.is(c, "code", r.s("captcha"))) {
            throw Req.no("验证码错误");
        }
        st.captchas.remove(r.s("captchaId"));
        return Json.s(c, "phoneNumber");
    }

    private JsonElement login(Req r) {
        JsonObject u;
        if ("sms".equals(r.s("loginType"))) {
            String phone = useCaptcha(r);
            if (r.has("phoneNumber") && !phone.equals(r.s("phoneNumber"))) {
                throw Req.no("验证码错误");
            }
            u = st.find("users", "phoneNumber", phone);
            if (u == null) {
                throw Req.no("用户不存在");
            }
        } else {
            u = st.find("users", "phoneNumber", r.need("phoneNumber", "请输入账号"));
            if (u == null || Json.s(u, "password").isEmpty() || !Json.is(u, "password", r.s("password"))) {
                throw Req.no("账号或密码错误");
            }
        }
        if (Json.s(u, "wayId").isEmpty()) {
            throw Req.no("入驻申请尚未通过审批");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, Json.id(u, "userId"));
        JsonObject info = Json.pick(u, "userId", "userName", "phoneNumber", "wayId", "driverId");
        info.addProperty("wayName", st.wayName(u.get("wayId")));
        return Json.o("token", token, "loginUserInfo", info);
    }

    private JsonElement logout(Req r) {
        st.tokens.remove(r.token);
        return null;
    }

    /** Reset (no token) or change: the account is the one the SMS code was sent to. */
    private JsonElement modifyPassword(Req r) {
        String pwd = r.need("password", "请输入密码");
        String confirm = r.has("confirmPassword") ? r.s("confirmPassword") : r.s("confirMpassword");
        if (pwd.length() < 6) {
            throw Req.no("密码至少输入6位");
        }
        if (!pwd.equals(confirm)) {
            throw Req.no("两次输入的密码不一致");
        }
        String phone = useCaptcha(r);
        if (r.has("phoneNumber") && !phone.equals(r.s("phoneNumber"))) {
            throw Req.no("验证码错误");
        }
        JsonObject u = st.find("users", "phoneNumber", phone);
        if (u == null) {
            throw Req.no("用户不存在");
        }
        u.addProperty("password", pwd);
        return null;
    }

    /** The newest release for this app type and client type; no body when none is known. */
    private JsonElement queryApkVersion(Req r) {
        JsonObject best = null;
        for (JsonObject rel : st.all("releases")) {
            boolean fits = (!r.has("appType") || Json.is(rel, "appType", r.s("appType")))
                    && (!r.has("clientType") || Json.is(rel, "clientType", r.s("clientType")));
            if (fits && (best == null || Json.d(rel, "versionCode") > Json.d(best, "versionCode"))) {
                best = rel;
            }
        }
        return best;
    }

    private JsonElement addRental(Req r) {
        String phone = r.need("contactTel", "请输入联系电话");
        r.need("wayName", "请输入公司名称");
        if (!useCaptcha(r).equals(phone)) {
            throw Req.no("验证码错误");
        }
        if (st.find("users", "phoneNumber", phone) != null) {
            throw Req.no("该手机号已注册");
        }
        JsonObject u = st.add("users", "userId", Json.o("userName", r.s("contactName"), "phoneNumber", phone,
                "roleId", Json.array(List.of(1)), "address", r.s("address")));
        JsonObject app = Json.pick(r.p, "wayName", "busLicenseCode", "legalPerson", "address", "busLicenseFileId",
                "contactName", "contactTel", "adCode");
        app.add("userId", u.get("userId"));
        app.addProperty("companyName", r.s("wayName"));
        app.addProperty("state", 2);
        app.addProperty("vipId", 0);
        app.addProperty("createTime", Json.now());
        st.add("rentals", "rentId", app);
        return null;
    }

    private JsonElement queryApplyRentalList(Req r) {
        String kw = r.s("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.all("rentals")) {
            if ((!r.has("state") || Json.is(a, "state", r.s("state")))
                    && Json.contains(Json.s(a, "wayName") + Json.s(a, "contactName") + Json.s(a, "contactTel"), kw)
                    && (!r.has("month") || Json.s(a, "createTime").startsWith(r.s("month")))) {
                rows.add(Json.pick(a, "userId", "wayId", "wayName", "contactName", "contactTel", "state", "createTime"));
            }
        }
        return r.page(rows);
    }

    private JsonElement queryApplyRentalDetail(Req r) {
        JsonObject a = st.get("rentals", "userId", r.s("userId"));
        return Json.pick(a, "companyName", "busLicenseCode", "address", "legalPerson", "contactName", "contactTel",
                "busLicenseFileId", "rentId", "vipId", "wayId", "state", "reason", "userId");
    }

    private JsonElement approveRental(Req r) {
        JsonObject a = st.get("rentals", "userId", r.s("userId"));
        if (!Json.is(a, "state", 2)) {
            throw Req.no("该申请已审批");
        }
        int state = r.i("state", 0);
        if (state == 4) {
            a.addProperty("reason", r.need("reason", "请输入原因"));
        } else if (state == 1) {
            JsonObject way = st.add("ways", "wayId", Json.pick(a, "wayName", "contactName", "contactTel", "address",
                    "adCode", "busLicenseCode", "legalPerson"));
            a.add("wayId", way.get("wayId"));
            st.user(Json.id(a, "userId")).add("wayId", way.get("wayId"));
        } else {
            throw Req.no("审批状态不正确");
        }
        a.addProperty("state", state);
        a.addProperty("approveTime", Json.now());
        return null;
    }

    /** Stores every uploaded file; its id is also the last path segment of the image URLs the app builds. */
    private List<JsonObject> upload(Req r) {
        if (r.uploads.isEmpty()) {
            throw Req.no("请选择文件");
        }
        String folder = r.s("folder");
        List<JsonObject> saved = new ArrayList<>();
        for (Req.Upload up : r.uploads) {
            String id = Long.toString(st.newId());
            String name = up.fileName;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            st.files.put(id, up);
            String path = (folder.isEmpty() ? "" : folder + "/") + id + ext;
            saved.add(Json.o("fileId", id, "filePath", path, "fieldUrl", server.url() + "/" + path, "fileName", name));
        }
        return saved;
    }

    private JsonElement batchUpload(Req r) {
        List<String> ids = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (JsonObject f : upload(r)) {
            ids.add(Json.s(f, "fileId"));
            paths.add(Json.s(f, "filePath"));
            urls.add(Json.s(f, "fieldUrl"));
        }
        return Json.o("fileIdList", ids, "filePathList", paths, "fieldUrlList", urls);
    }

    private JsonElement addFeedback(Req r) {
        JsonObject fb = Json.pick(r.p, "fbContent", "fbFileId");
        r.need("fbContent", "请输入内容");
        fb.add("userId", r.user.get("userId"));
        fb.addProperty("createTime", Json.now());
        st.add("feedbacks", "fbId", fb);
        return null;
    }
}
