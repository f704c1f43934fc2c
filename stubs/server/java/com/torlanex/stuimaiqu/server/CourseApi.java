// Part of the backend stand-in (stands in for the app's server): endpoints of courses, coursewares,
// orders of courses and events, and wallet (tip) orders.
package com.torlanex.stuimaiqu.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CourseApi {

    /** orderStatus of an order (and of a wallet order): 1 unpaid, 2 paid. */
    static final int UNPAID = 1, PAID = 2;

    static void register(final BackendServer s) {
        // group courses, near first (sortRule 1) or most enrolled first (2), of the city (or province) sent
        s.on("/course/student/getGroupList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String city = r.get("city", ""), province = r.get("province", ""), title = r.get("courseTitle", "");
                final double lat = r.getDouble("latit", Double.NaN), lng = r.getDouble("longit", Double.NaN);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : s.table("courses")) {
                    JsonObject org = s.find("organizations", "organizationId", BackendServer.str(c, "organizationId"));
                    if (BackendServer.intOf(c, "groupFlag") == 1 && org != null
                            && (city.isEmpty() ? province.isEmpty() || province.equals(BackendServer.str(org, "province"))
                            : city.equals(BackendServer.str(org, "city")))
                            && String.valueOf(BackendServer.str(c, "courseTitle")).contains(title)) {
                        list.add(c);
                    }
                }
                String rule = r.get("sortRule", "");
                if (rule.equals("1") && !Double.isNaN(lat) && !Double.isNaN(lng)) {
                    Collections.sort(list, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return Double.compare(BackendServer.km(lat, lng, BackendServer.doubleOf(a, "latit"), BackendServer.doubleOf(a, "longit")),
                                    BackendServer.km(lat, lng, BackendServer.doubleOf(b, "latit"), BackendServer.doubleOf(b, "longit")));
                        }
                    });
                } else if (rule.equals("2")) {
                    Collections.sort(list, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return BackendServer.intOf(b, "enrollNumber") - BackendServer.intOf(a, "enrollNumber");
                        }
                    });
                }
                JsonObject o = BackendServer.reply("1");
                o.add("courseList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // one course: its teachers, whether the student collected it, and his latest order of it
        s.on("/course/student/groupCourseInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject course = s.find("courses", "courseId", r.get("courseId"));
                if (course == null) {
                    return BackendServer.reply("0");
                }
                String studentId = r.get("studentId", "");
                JsonObject o = BackendServer.reply("1");
                o.addProperty("enshrineStatus", OrgApi.collection(s, studentId, "3", BackendServer.str(course, "courseId")) == null ? 0 : 1);
                o.add("teacherList", BackendServer.array(teachers(s, course)));
                o.add("courseInfo", course);
                JsonObject order = null;
                for (JsonObject each : s.table("orders")) {
                    if (studentId.equals(BackendServer.str(each, "studentId")) && BackendServer.intOf(each, "orderModel") == 2
                            && BackendServer.str(course, "courseId").equals(BackendServer.str(each, "objectId"))) {
                        order = each;
                    }
                }
                o.add("orderInfoEntity", order == null ? JsonNull.INSTANCE : order);
                // the screen reads orderInfoEntity even when it is null
                return new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(o);
            }
        });

        // the student's claimed coupons of an organisation he may use on the course price
        s.on("/studentCoupon/getCouponByOrgId", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : s.table("studentCoupons")) {
                    if (usable(c, studentId, r.get("organizationId", ""), r.getDouble("coursePrice", 0))) {
                        list.add(c);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("couponList", BackendServer.array(list));
                return o;
            }
        });

        // courses the student paid for, by state: 1 not started, 2 ongoing, 3 past
        s.on("/orderInfo/myCourse", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", ""), state = r.get("courseStatus", "");
                if (studentId.isEmpty() || state.isEmpty()) {
                    return BackendServer.reply("0");
                }
                if (s.find("students", "studentId", studentId) == null) {
                    return BackendServer.reply("2");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : s.table("courses")) {
                    if (took(s, studentId, BackendServer.str(c, "courseId")) && state.equals(state(c))) {
                        list.add(c);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("courseList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // a past course: teachers, the students who took it, their comments (newest first)
        s.on("/course/student/pastCourseInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (r.get("courseId", "").isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject course = s.find("courses", "courseId", r.get("courseId"));
                if (course == null) {
                    return BackendServer.reply("2");
                }
                String courseId = BackendServer.str(course, "courseId");
                List<JsonObject> students = new ArrayList<>();
                for (JsonObject st : s.table("students")) {
                    if (took(s, BackendServer.str(st, "studentId"), courseId)) {
                        students.add(person(st));
                    }
                }
                List<JsonObject> comments = new ArrayList<>();
                for (JsonObject c : s.table("courseComments")) {
                    JsonObject st = s.find("students", "studentId", BackendServer.str(c, "studentId"));
                    if (courseId.equals(BackendServer.str(c, "courseId")) && st != null) {
                        JsonObject shown = person(st);
                        shown.addProperty("operationTime", BackendServer.str(c, "operationTime"));
                        shown.addProperty("remark", BackendServer.str(c, "remark"));
                        comments.add(0, shown);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("courseInfo", course);
                o.add("teacherList", BackendServer.array(teachers(s, course)));
                o.add("studentList", BackendServer.array(students));
                o.add("commentList", BackendServer.array(comments));
                return o;
            }
        });

        // a comment on a course by a student who took it
        s.on("/studentOperation/commentAndScoreCourse", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("loginStudentId", ""), courseId = r.get("courseId", ""), remark = r.get("remark", "");
                if (studentId.isEmpty() || courseId.isEmpty() || remark.isEmpty()) {
                    return BackendServer.reply("0");
                }
                if (!took(s, studentId, courseId)) {
                    return BackendServer.reply("2");
                }
                JsonObject c = new JsonObject();
                c.addProperty("courseCommentId", s.nextId("courseComments", "courseCommentId"));
                c.addProperty("courseId", courseId);
                c.addProperty("studentId", studentId);
                c.addProperty("studentPublishid", r.get("studentPublishid", ""));
                c.addProperty("orgPublishid", r.get("orgPublishid", ""));
                c.addProperty("remark", remark);
                c.addProperty("operationTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                s.table("courseComments").add(c);
                return BackendServer.reply("1");
            }
        });

        // the coursewares of an organisation (organizationId) or of a course (courseId), newest first
        s.on("/courseWare/student/courseWareList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String key = r.get("organizationId") != null ? "organizationId" : "courseId";
                String id = r.get(key, "");
                if (id.isEmpty()) {
                    return BackendServer.reply("0");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : s.table("coursewares")) {
                    if (id.equals(BackendServer.str(w, key))) {
                        JsonObject row = new JsonObject();
                        for (String k : new String[]{"courseWareId", "title", "lookFlag", "uploadTime"}) {
                            row.add(k, w.get(k));
                        }
                        list.add(row);
                    }
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return BackendServer.str(b, "uploadTime").compareTo(BackendServer.str(a, "uploadTime"));
                    }
                });
                JsonObject o = BackendServer.reply("1");
                o.add("courseWareList", BackendServer.array(list));
                return o;
            }
        });

        // one courseware with its images, audios and videos
        s.on("/courseWare/courseWareInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject w = s.find("coursewares", "courseWareId", r.get("courseWareId"));
                if (w == null) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("courseWareEntity", w);
                return o;
            }
        });

        // an order of a group course (orderModel 2) or an event (orderModel 1); nothing to pay: joined at once
        s.on("/orderInfo/generateOrder", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) throws Exception {
                String studentId = r.get("studentId", "");
                String model = r.get("orderModel", "");
                JsonObject object = model.equals("2") ? s.find("courses", "courseId", r.get("objectId"))
                        : model.equals("1") ? s.find("activities", "activityId", r.get("objectId")) : null;
                if (s.find("students", "studentId", studentId) == null || object == null) {
                    return BackendServer.reply("0");
                }
                double price;
                JsonObject coupon = null;
                if (model.equals("2")) {
                    price = BackendServer.doubleOf(object, "groupTotalPrice");
                    if (r.get("couponMethod", "").equals("1")) {
                        coupon = s.find("studentCoupons", "studentCouponId", r.get("studentCouponId"));
                        if (coupon == null || !usable(coupon, studentId, BackendServer.str(object, "organizationId"), price)) {
                            return BackendServer.reply("0");
                        }
                        price -= BackendServer.doubleOf(coupon, "couponMoney");
                    }
                } else {
                    // ParadeActivity: only isCharge 2 is paid, at averageMoney
                    price = BackendServer.intOf(object, "isCharge") == 2 ? BackendServer.doubleOf(object, "averageMoney") : 0;
                }
                price = Math.max(0, price);

                String now = BackendServer.now("yyyy-MM-dd HH:mm:ss");
                String id = s.nextId("orders", "orderInfoId");
                JsonObject o = new JsonObject();
                o.addProperty("orderInfoId", id);
                o.addProperty("orderNumber", BackendServer.now("yyyyMMddHHmmss") + id);
                o.addProperty("createTime", now);
                o.addProperty("studentId", studentId);
                o.addProperty("orderModel", Integer.parseInt(model));
                o.addProperty("objectId", r.get("objectId"));
                o.addProperty("subject", r.get("subject", ""));
                o.addProperty("body", r.get("body", ""));
                o.addProperty("price", money(price));
                o.addProperty("activityType", r.getInt("activityType", 0));
                o.addProperty("groupFlag", r.getInt("groupFlag", 0));
                o.addProperty("organizationId", BackendServer.str(object, "organizationId"));
                o.addProperty("officialName", r.get("officialName",
                        BackendServer.str(object, model.equals("2") ? "orgFullName" : "nickName")));
                o.addProperty("coverImage", r.get("coverImage", BackendServer.str(object, "coverImage")));
                o.addProperty("objectStartTime", r.get("objectStartTime", ""));
                o.addProperty("classHourCount", r.getInt("classHourCount", 0));
                o.addProperty("couponMethod", coupon == null ? 0 : 1);
                o.addProperty("studentCouponId", coupon == null ? "" : BackendServer.str(coupon, "studentCouponId"));
                o.addProperty("couponId", coupon == null ? 0 : BackendServer.intOf(coupon, "couponId"));
                o.addProperty("couponMoney", coupon == null ? 0 : BackendServer.intOf(coupon, "couponMoney"));
                o.addProperty("payMethod", 2);
                o.addProperty("validFlag", 0);
                o.addProperty("applyCancelStatus", 0);
                o.addProperty("applyCancelCount", 0);
                if (coupon != null) {
                    coupon.addProperty("couponStatus", 1);
                }
                if (price == 0) {
                    o.addProperty("orderStatus", PAID);
                    o.addProperty("payTime", now);
                    object.addProperty("enrollNumber", BackendServer.intOf(object, "enrollNumber") + 1);
                } else {
                    o.addProperty("orderStatus", UNPAID);
                    o.addProperty("payInfo", payInfo(BackendServer.str(o, "orderNumber"), o));
                }
                s.table("orders").add(o);
                JsonObject reply = BackendServer.reply("1");
                reply.addProperty("orderInfoId", id);
                reply.addProperty("payInfo", BackendServer.str(o, "payInfo"));
                return reply;
            }
        });

        // a wallet order (a tip) of a student, unpaid until paid
        s.on("/walletInfo/generatePayInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) throws Exception {
                double price = r.getDouble("price", 0);
                if (price <= 0 || s.find("students", "studentId", r.get("orderBelongObjectId")) == null) {
                    return BackendServer.reply("0");
                }
                String id = s.nextId("walletInfos", "walletInfoId");
                JsonObject w = new JsonObject();
                w.addProperty("walletInfoId", id);
                w.addProperty("orderNumber", BackendServer.now("yyyyMMddHHmmss") + "W" + id);
                w.addProperty("createTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                w.addProperty("subject", r.get("subject", ""));
                w.addProperty("body", r.get("body", ""));
                w.addProperty("price", money(price));
                w.addProperty("orderModel", r.getInt("orderModel", 0));
                w.addProperty("objectId", r.get("objectId", ""));
                w.addProperty("beGuestObjectId", r.get("beGuestObjectId", ""));
                w.addProperty("orderBelongObjectType", r.getInt("orderBelongObjectType", 1));
                w.addProperty("orderBelongObjectId", r.get("orderBelongObjectId"));
                w.addProperty("payMethod", 2);
                w.addProperty("validFlag", 0);
                w.addProperty("withdrawalsStatus", 0);
                w.addProperty("orderStatus", UNPAID);
                s.table("walletInfos").add(w);
                JsonObject reply = BackendServer.reply("1");
                reply.addProperty("walletInfoId", id);
                reply.addProperty("payInfo", payInfo(BackendServer.str(w, "orderNumber"), w));
                return reply;
            }
        });

        // the app deletes its wallet order when the payment did not go through
        s.on("/walletInfo/deleteWalletNoPayOrder", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject w = s.find("walletInfos", "walletInfoId", r.get("walletInfoId"));
                if (w == null || BackendServer.intOf(w, "orderStatus") != UNPAID) {
                    return BackendServer.reply("0");
                }
                s.table("walletInfos").remove(w);
                return BackendServer.reply("1");
            }
        });
    }

    /** A claimed coupon the student may use on a price: his, of the organisation, unused, in date, price reached. */
    static boolean usable(JsonObject coupon, String studentId, String organizationId, double price) {
        String today = BackendServer.now("yyyy-MM-dd");
        int status = BackendServer.intOf(coupon, "couponStatus");
        return studentId.equals(BackendServer.str(coupon, "studentId"))
                && String.valueOf(organizationId).equals(BackendServer.str(coupon, "organizationId"))
                && status != 1 && status != 3
                && today.compareTo(String.valueOf(BackendServer.str(coupon, "startDate"))) >= 0
                && today.compareTo(String.valueOf(BackendServer.str(coupon, "endDate"))) <= 0
                && price >= BackendServer.doubleOf(coupon, "useStartWithMoney");
    }

    /** The teachers of a course (its teacherIds), in that order. */
    private static List<JsonObject> teachers(BackendServer s, JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : String.valueOf(BackendServer.str(course, "teacherIds")).split(",")) {
            JsonObject t = s.find("teachers", "teacherId", id.trim());
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /** Whether the student has a paid order of the course. */
    static boolean took(BackendServer s, String studentId, String courseId) {
        for (JsonObject o : s.table("orders")) {
            if (studentId.equals(BackendServer.str(o, "studentId")) && BackendServer.intOf(o, "orderModel") == 2
                    && courseId.equals(BackendServer.str(o, "objectId")) && BackendServer.intOf(o, "orderStatus") == PAID) {
                return true;
            }
        }
        return false;
    }

    /** A course's state today: "1" not started, "2" ongoing, "3" past. */
    private static String state(JsonObject course) {
        String today = BackendServer.now("yyyy-MM-dd");
        if (today.compareTo(String.valueOf(BackendServer.str(course, "firstTeachTime"))) < 0) {
            return "1";
        }
        return today.compareTo(String.valueOf(BackendServer.str(course, "courseEndTime"))) > 0 ? "3" : "2";
    }

    /** A student as lists show him; the id lets OldCourseActivity find him in the list. */
    private static JsonObject person(JsonObject student) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"studentId", "headPhoto", "nickName"}) {
            p.add(k, student.get(k));
        }
        return p;
    }

    /** The order string the app hands to the payment SDK. */
    private static String payInfo(String orderNumber, JsonObject order) throws Exception {
        return "app_id=stand-in&out_trade_no=" + orderNumber + "&total_amount=" + BackendServer.str(order, "price")
                + "&subject=" + URLEncoder.encode(BackendServer.str(order, "subject"), "UTF-8");
    }

    /** An amount as text: "1500", "12.50". */
    static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }
}
