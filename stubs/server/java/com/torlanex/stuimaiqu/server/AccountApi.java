// Part of the backend stand-in (stands in for the app's server): endpoints of account, login and profile.
package com.torlanex.stuimaiqu.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Students are stored with the hashed passwords the app sends. Every SMS code sent is logged in
 * table "smsLog" (mobile, sentAt millis, used): a code counts once, for SMS_VALID_MILLIS; one
 * number gets at most DAILY_SMS codes a day and, where the app has a code for it, one per
 * RESEND_MILLIS. settings[0].smsDown = true makes every send fail (code 3).
 */
public class AccountApi {

    static final int DAILY_SMS = 5;
    static final long RESEND_MILLIS = 60 * 1000;

    static void register(final BackendServer s) {
        s.on("/student/sendRegisterMsg", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                if (mobile.isEmpty()) {
                    return BackendServer.reply("0");
                }
                if (!isMobile(mobile)) {
                    return BackendServer.reply("2");
                }
                if (s.find("students", "mobile", mobile) != null) {
                    return BackendServer.reply("4");
                }
                return BackendServer.reply(send(s, mobile, true));
            }
        });

        s.on("/student/registerStudent", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                String password = r.get("studentPassword", "");
                if (mobile.isEmpty() || password.isEmpty()) {
                    return BackendServer.reply("0");
                }
                if (!isMobile(mobile) || s.find("students", "mobile", mobile) != null) {
                    return BackendServer.reply("2");
                }
                String check = useCode(s, mobile, r.get("msgCode", ""));
                if (check != null) {
                    return BackendServer.reply(check);
                }
                String id = s.nextId("students", "studentId");
                JsonObject st = new JsonObject();
                st.addProperty("studentId", id);
                st.addProperty("mobile", mobile);
                st.addProperty("studentPassword", password);
                st.addProperty("withdrawalsPsd", "");
                for (String key : new String[]{"nickName", "nickname", "realName", "headPhoto", "birthday", "email",
                        "selfSign", "alipayNumber", "weChatNumber"}) {
                    st.addProperty(key, "");
                }
                st.addProperty("gender", "3");
                st.addProperty("publishid", "stu" + id);
                st.addProperty("guestMoney", "0");
                st.addProperty("guestCount", 0);
                st.addProperty("starLevel", "0");
                st.addProperty("baiChuanUserId", "stu" + id);
                for (String key : new String[]{"longit", "latit", "province", "city", "area", "invitedCode"}) {
                    st.addProperty(key, r.get(key, ""));
                }
                st.addProperty("myInvitedCode", String.format(Locale.ROOT, "INV%03d", Integer.parseInt(id)));
                st.addProperty("moneyislook", 0);
                st.addProperty("numberFlag", 0);
                st.addProperty("signedFlag", 0);
                st.addProperty("registerStatus", 1);
                st.addProperty("registerTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                s.table("students").add(st);
                return BackendServer.reply("1");
            }
        });

        s.on("/student/appLogin", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                String password = r.get("studentPassword", "");
                if (mobile.isEmpty() || password.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject st = s.find("students", "mobile", mobile);
                if (st == null) {
                    return BackendServer.reply("2");
                }
                if (!password.equals(BackendServer.str(st, "studentPassword"))) {
                    return BackendServer.reply("3");
                }
                JsonObject o = withStudent(st);
                String psd = BackendServer.str(st, "withdrawalsPsd");
                o.addProperty("withdrawalsPsdFlag", psd == null || psd.isEmpty() ? 2 : 1);
                return o;
            }
        });

        s.on("/student/studentInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                return st == null ? BackendServer.reply("0") : withStudent(st);
            }
        });

        s.on("/student/updateInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                if (st == null) {
                    return BackendServer.reply("0");
                }
                for (String key : new String[]{"nickName", "gender", "birthday", "email", "selfSign"}) {
                    if (r.get(key) != null) {
                        st.addProperty(key, r.get(key));
                    }
                }
                st.addProperty("nickname", BackendServer.str(st, "nickName"));
                return withStudent(st);
            }
        });

        s.on("/student/uploadPicture", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                BackendServer.Upload u = r.file("imagefile");
                if (st == null || u == null) {
                    return BackendServer.reply("0");
                }
                st.addProperty("headPhoto", u.path);
                JsonObject o = BackendServer.reply("1");
                o.addProperty("headPhoto", u.path);
                return o;
            }
        });

        s.on("/student/studentSigned", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                if (st == null) {
                    return BackendServer.reply("0");
                }
                String today = BackendServer.now("yyyy-MM-dd");
                if (today.equals(BackendServer.str(st, "signedDate"))) {
                    return BackendServer.reply("2");
                }
                st.addProperty("signedDate", today);
                return BackendServer.reply("1");
            }
        });

        // binds the Alipay account and/or sets the first withdrawal password ("-1" when one is set
        // already: that one changes through updateWithdrawalsPsd)
        s.on("/student/bindPayNumber", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                String psd = r.get("withdrawalsPsd", "");
                String alipay = r.get("alipayNumber", "");
                if (st == null || (psd.isEmpty() && alipay.isEmpty())) {
                    return BackendServer.reply("0");
                }
                String set = BackendServer.str(st, "withdrawalsPsd");
                if (!psd.isEmpty() && set != null && !set.isEmpty()) {
                    return BackendServer.reply("-1");
                }
                if (!psd.isEmpty()) {
                    st.addProperty("withdrawalsPsd", psd);
                }
                if (!alipay.isEmpty()) {
                    st.addProperty("alipayNumber", alipay);
                }
                return BackendServer.reply("1");
            }
        });

        changePassword(s, "/student/updatePassword", "studentPassword");
        changePassword(s, "/student/updateWithdrawalsPsd", "withdrawalsPsd");
        sendFindCode(s, "/student/sendFindPasswordMsg");
        sendFindCode(s, "/student/sendMsgForWithdrawalsPsd");
        findPassword(s, "/student/updateFindPassword", "studentPassword");
        findPassword(s, "/student/confirmFindWithdrawalsPsd", "withdrawalsPsd");

        // a code to the new number; the pending change is kept until it is confirmed
        s.on("/updateMobileTemp/sendMessageForUpdateMobile", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                JsonObject st = s.find("students", "studentId", r.get("objectId"));
                if (st == null || !isMobile(mobile)) {
                    return BackendServer.reply("0");
                }
                if (s.find("students", "mobile", mobile) != null) {
                    return BackendServer.reply("4");
                }
                String code = send(s, mobile, true);
                if (code.equals("1")) {
                    JsonObject temp = new JsonObject();
                    temp.addProperty("mobile", mobile);
                    temp.addProperty("objectType", r.get("objectType", "1"));
                    temp.addProperty("objectId", BackendServer.str(st, "studentId"));
                    temp.addProperty("createTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                    s.table("updateMobileTemps").add(temp);
                }
                return BackendServer.reply(code);
            }
        });

        s.on("/updateMobileTemp/confirmUpdateMobile", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                if (mobile.isEmpty() || r.get("msgCode", "").isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject temp = null;
                for (JsonObject t : s.table("updateMobileTemps")) {
                    if (mobile.equals(BackendServer.str(t, "mobile"))
                            && r.get("objectType", "1").equals(BackendServer.str(t, "objectType"))) {
                        temp = t;
                    }
                }
                JsonObject st = temp == null ? null : s.find("students", "studentId", BackendServer.str(temp, "objectId"));
                if (st == null) {
                    return BackendServer.reply("2");
                }
                String check = useCode(s, mobile, r.get("msgCode", ""));
                if (check != null) {
                    return BackendServer.reply(check);
                }
                st.addProperty("mobile", mobile);
                for (Iterator<JsonObject> it = s.table("updateMobileTemps").iterator(); it.hasNext(); ) {
                    if (mobile.equals(BackendServer.str(it.next(), "mobile"))) {
                        it.remove();
                    }
                }
                return BackendServer.reply("1");
            }
        });

        s.on("/questionBack/addQuestionBack", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String context = r.get("context", "");
                if (context.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject q = new JsonObject();
                q.addProperty("questionBackId", s.nextId("questionBacks", "questionBackId"));
                q.addProperty("context", context);
                q.addProperty("numberId", r.get("numberId", ""));
                q.addProperty("numberModel", r.get("numberModel", ""));
                q.addProperty("createTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                s.table("questionBacks").add(q);
                return BackendServer.reply("1");
            }
        });

        s.on("/ruleExplain/ruleExplainInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String model = r.get("ruleExplainModel", "");
                if (model.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject rule = s.find("rules", "ruleExplainModel", model);
                if (rule == null) {
                    return BackendServer.reply("2");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("ruleExplainEntity", rule);
                return o;
            }
        });
    }

    /** The old password (field key) and newPassword: "2" when the old one does not match. */
    private static void changePassword(final BackendServer s, String path, final String key) {
        s.on(path, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                String newPassword = r.get("newPassword", "");
                if (st == null || newPassword.isEmpty()) {
                    return BackendServer.reply("0");
                }
                String old = BackendServer.str(st, key);
                if (old == null || old.isEmpty() || !old.equals(r.get(key))) {
                    return BackendServer.reply("2");
                }
                st.addProperty(key, newPassword);
                return BackendServer.reply("1");
            }
        });
    }

    /** A code to a registered number; the reply names the student when there is one. */
    private static void sendFindCode(final BackendServer s, String path) {
        s.on(path, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                JsonObject st = s.find("students", "mobile", mobile);
                JsonObject o;
                if (mobile.isEmpty()) {
                    o = BackendServer.reply("0");
                } else if (st == null) {
                    o = BackendServer.reply("4");
                } else {
                    o = BackendServer.reply(send(s, mobile, false));
                }
                if (st != null) {
                    o.addProperty("studentId", BackendServer.str(st, "studentId"));
                }
                return o;
            }
        });
    }

    /** Sets the password field key of the student the code was sent for. */
    private static void findPassword(final BackendServer s, String path, final String key) {
        s.on(path, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile", "");
                String password = r.get(key, "");
                if (mobile.isEmpty() || password.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject st = s.find("students", "mobile", mobile);
                if (st == null || !BackendServer.str(st, "studentId").equals(r.get("studentId"))) {
                    return BackendServer.reply("2");
                }
                String check = useCode(s, mobile, r.get("msgCode", ""));
                if (check != null) {
                    return BackendServer.reply(check);
                }
                st.addProperty(key, password);
                return BackendServer.reply("1");
            }
        });
    }

    /** The reply "1" with the student as the app reads it: no password hashes, today's sign-in flag. */
    private static JsonObject withStudent(JsonObject st) {
        JsonObject e = st.deepCopy();
        e.remove("studentPassword");
        e.remove("withdrawalsPsd");
        e.addProperty("signedFlag", BackendServer.now("yyyy-MM-dd").equals(BackendServer.str(st, "signedDate")) ? 1 : 0);
        JsonObject o = BackendServer.reply("1");
        o.add("studentEntity", e);
        return o;
    }

    /** Sends a code: "1", or "5" too soon after the last (when the caller has that code), "2" daily limit, "3" SMS down. */
    private static String send(BackendServer s, String mobile, boolean resendCode) {
        List<JsonObject> log = s.table("smsLog");
        long now = System.currentTimeMillis();
        JsonObject last = lastSms(s, mobile);
        if (resendCode && last != null && now - BackendServer.doubleOf(last, "sentAt") < RESEND_MILLIS) {
            return "5";
        }
        String today = BackendServer.now("yyyy-MM-dd");
        int sentToday = 0;
        for (JsonObject e : log) {
            if (mobile.equals(BackendServer.str(e, "mobile"))
                    && today.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date((long) BackendServer.doubleOf(e, "sentAt"))))) {
                sentToday++;
            }
        }
        if (sentToday >= DAILY_SMS) {
            return "2";
        }
        List<JsonObject> settings = s.table("settings");
        if (!settings.isEmpty() && "true".equals(BackendServer.str(settings.get(0), "smsDown"))) {
            return "3";
        }
        s.sendSms(mobile);
        JsonObject e = new JsonObject();
        e.addProperty("mobile", mobile);
        e.addProperty("sentAt", now);
        e.addProperty("used", false);
        log.add(e);
        return "1";
    }

    /** Uses the last code sent to mobile: null when it matches, else "3" wrong/none/used or "4" expired. */
    private static String useCode(BackendServer s, String mobile, String code) {
        JsonObject last = lastSms(s, mobile);
        if (last == null || last.get("used").getAsBoolean()) {
            return "3";
        }
        if (System.currentTimeMillis() - BackendServer.doubleOf(last, "sentAt") > BackendServer.SMS_VALID_MILLIS) {
            return "4";
        }
        if (!s.checkSms(mobile, code)) {
            return "3";
        }
        last.addProperty("used", true);
        return null;
    }

    private static JsonObject lastSms(BackendServer s, String mobile) {
        JsonObject last = null;
        for (JsonObject e : s.table("smsLog")) {
            if (mobile.equals(BackendServer.str(e, "mobile"))) {
                last = e;
            }
        }
        return last;
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }
}
