// Part of the backend stand-in (stands in for the app's server): endpoints of organisations,
// subjects, grade bodies, teachers, organisation coupons and the students' collections.
package com.torlanex.stuimaiqu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OrgApi {

    static void register(final BackendServer s) {
        // parent subjects
        s.on("/subject/subjectParentList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject o = BackendServer.reply("1");
                o.add("subjectList", BackendServer.array(sons(s, "0")));
                return o;
            }
        });

        // son subjects of one parent
        s.on("/subject/subjectSonList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String parent = r.get("subjectParentId", "");
                if (parent.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("sonSubjectList", BackendServer.array(sons(s, parent)));
                return o;
            }
        });

        // grade bodies examining the subject sent (a son, or a parent through its sons); "2" when none
        s.on("/gradeBody/student/gradeBodyList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<String> wanted = subjectAndSons(s, r.get("subjectIds", ""));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : s.table("gradeBodies")) {
                    if (wanted == null || overlaps(ids(BackendServer.str(g, "subjectIds")), wanted)) {
                        list.add(g);
                    }
                }
                if (list.isEmpty()) {
                    return BackendServer.reply("2");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("gradeBodyList", BackendServer.array(list));
                return o;
            }
        });

        // organisations authorised by a grade body, for the subject sent as ";<id>_"
        s.on("/organizationAuth/student/getOrgAuthListByGradeBodyId", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String gradeBodyId = r.get("gradeBodyId", "");
                if (gradeBodyId.isEmpty()) {
                    return BackendServer.reply("0");
                }
                List<String> wanted = subjectAndSons(s, r.get("subjectParentId", "").replaceAll("[;_]", ""));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : s.table("orgAuths")) {
                    if (gradeBodyId.equals(BackendServer.str(a, "gradeBodyId"))
                            && (wanted == null || overlaps(ids(BackendServer.str(a, "teachProjectIds")), wanted))) {
                        list.add(a);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("orgAuthList", BackendServer.array(list));
                return o;
            }
        });

        // collect an organisation (objectType 1), event (2) or course (3); a second collect answers
        // the screen's "already" code: 2, 3 or 4 by objectType
        s.on("/studentOperation/operation", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("loginStudentId", "");
                String objectId = r.get("objectId", "");
                String type = r.get("objectType", "");
                if (studentId.isEmpty() || objectId.isEmpty() || !Arrays.asList("1", "2", "3").contains(type)) {
                    return BackendServer.reply("0");
                }
                if (collection(s, studentId, type, objectId) != null) {
                    return BackendServer.reply(alreadyCode(type));
                }
                JsonObject op = new JsonObject();
                op.addProperty("operationId", s.nextId("operations", "operationId"));
                op.addProperty("studentId", studentId);
                op.addProperty("objectType", type);
                op.addProperty("objectId", objectId);
                op.addProperty("studentPublishid", r.get("studentPublishid", ""));
                op.addProperty("orgPublishid", r.get("orgPublishid", ""));
                op.addProperty("operationTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                s.table("operations").add(op);
                return BackendServer.reply("1");
            }
        });

        // uncollect; uncollecting what is not collected answers the same "already" code
        s.on("/studentOperation/cancelOperation", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("loginStudentId", "");
                String objectId = r.get("objectId", "");
                String type = r.get("objectType", "");
                if (studentId.isEmpty() || objectId.isEmpty() || !Arrays.asList("1", "2", "3").contains(type)) {
                    return BackendServer.reply("0");
                }
                JsonObject op = collection(s, studentId, type, objectId);
                if (op == null) {
                    return BackendServer.reply(alreadyCode(type));
                }
                s.table("operations").remove(op);
                return BackendServer.reply("1");
            }
        });

        // organisations near the location sent (sortRule 1: distance, 2: popularity), filtered by
        // province/city, by the address (the city) and by the name sent
        s.on("/organization/student/organizationList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String province = r.get("province", "");
                String city = r.get("city", "");
                String address = r.get("address", "");
                String name = r.get("orgFullName", "");
                double lat = r.getDouble("latit", Double.NaN);
                double lng = r.getDouble("longit", Double.NaN);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject org : s.table("organizations")) {
                    if ((province.isEmpty() || province.equals(BackendServer.str(org, "province")))
                            && (city.isEmpty() || city.equals(BackendServer.str(org, "city")))
                            && contains(org, "address", address) && contains(org, "orgFullName", name)) {
                        JsonObject row = org.deepCopy();
                        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                            row.addProperty("distance", String.format(Locale.US, "%.2f", BackendServer.km(lat, lng,
                                    BackendServer.doubleOf(org, "latit"), BackendServer.doubleOf(org, "longit"))));
                        }
                        list.add(row);
                    }
                }
                Collections.sort(list, r.getInt("sortRule", 1) == 2 ? BackendServer.byNumber("popularity", true, 0)
                        : BackendServer.byNumber("distance", false, Double.MAX_VALUE));
                JsonObject o = BackendServer.reply("1");
                o.add("list", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // one organisation's page: its subjects, hot and past courses, teachers, coupons, collected state
        s.on("/organization/student/organizationInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject org = s.find("organizations", "organizationId", r.get("organizationId"));
                if (org == null) {
                    return BackendServer.reply("0");
                }
                String orgId = BackendServer.str(org, "organizationId");
                JsonObject o = BackendServer.reply("1");
                o.add("organizationInfo", org);
                String studentId = r.get("studentId", "");
                o.addProperty("enshrineStatus", !studentId.isEmpty() && collection(s, studentId, "1", orgId) != null ? 1 : 0);
                List<String> projects = ids(BackendServer.str(org, "teachProjectNames"));
                List<JsonObject> subjects = new ArrayList<>();
                for (JsonObject sub : s.table("subjects")) {
                    if (projects.contains(BackendServer.str(sub, "subjectName"))) {
                        subjects.add(sub);
                    }
                }
                o.add("subjectList", BackendServer.array(subjects));
                List<JsonObject> hot = new ArrayList<>();
                List<JsonObject> past = new ArrayList<>();
                for (JsonObject c : s.table("courses")) {
                    if (orgId.equals(BackendServer.str(c, "organizationId"))) {
                        ("5".equals(status(c)) ? past : hot).add(c);
                    }
                }
                Collections.sort(hot, BackendServer.byNumber("enrollNumber", true, 0));
                Collections.sort(past, BackendServer.byText("courseEndTime", true));
                o.add("courseList", BackendServer.array(BackendServer.page(hot, r, "all")));
                o.add("pastCourseList", BackendServer.array(BackendServer.page(past, r, "past")));
                o.add("teacherList", BackendServer.array(BackendServer.page(teachers(s, orgId), r, "teacher")));
                List<JsonObject> coupons = new ArrayList<>();
                for (JsonObject c : s.table("coupons")) {
                    if (orgId.equals(BackendServer.str(c, "organizationId")) && "1".equals(BackendServer.str(c, "validFlag"))
                            && BackendServer.now("yyyy-MM-dd").compareTo(BackendServer.str(c, "endDate")) <= 0
                            && BackendServer.intOf(c, "receiveCount") < BackendServer.intOf(c, "allCount")) {
                        coupons.add(c);
                    }
                }
                o.add("couponList", BackendServer.array(coupons));
                return o;
            }
        });

        // claim an organisation coupon: "2" when the student holds it already
        s.on("/studentCoupon/getCoupon", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                JsonObject coupon = s.find("coupons", "couponId", r.get("couponId"));
                if (studentId.isEmpty() || coupon == null) {
                    return BackendServer.reply("0");
                }
                String couponId = BackendServer.str(coupon, "couponId");
                for (JsonObject held : s.table("studentCoupons")) {
                    if (studentId.equals(BackendServer.str(held, "studentId")) && couponId.equals(BackendServer.str(held, "couponId"))) {
                        return BackendServer.reply("2");
                    }
                }
                coupon.addProperty("receiveCount", String.valueOf(BackendServer.intOf(coupon, "receiveCount") + 1));
                JsonObject org = s.find("organizations", "organizationId", BackendServer.str(coupon, "organizationId"));
                JsonObject held = new JsonObject();
                held.addProperty("studentCouponId", s.nextId("studentCoupons", "studentCouponId"));
                held.addProperty("studentId", studentId);
                held.addProperty("couponId", couponId);
                held.addProperty("organizationId", BackendServer.str(coupon, "organizationId"));
                held.addProperty("orgFullName", org == null ? "" : BackendServer.str(org, "orgFullName"));
                held.addProperty("couponMoney", BackendServer.intOf(coupon, "couponMoney"));
                held.addProperty("useStartWithMoney", BackendServer.intOf(coupon, "useStartWithMoney"));
                held.addProperty("couponStatus", 2);
                held.addProperty("startDate", BackendServer.str(coupon, "startDate"));
                held.addProperty("endDate", BackendServer.str(coupon, "endDate"));
                s.table("studentCoupons").add(held);
                return BackendServer.reply("1");
            }
        });

        // courses of one organisation (or teacher) in the statuses sent ("5" = past), filtered by
        // subject; sortRule / 2 picks group time, price, publish time, end time; even ascending
        s.on("/course/student/courseListForOneOrgOrTeacher", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String orgId = r.get("organizationId", "");
                String teacherId = r.get("teacherIds", "");
                List<String> statuses = ids(r.get("searchCourseStatus", ""));
                String parent = r.get("subjectParentId", "");
                String subject = r.get("subjectId", "");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : s.table("courses")) {
                    if ((orgId.isEmpty() || orgId.equals(BackendServer.str(c, "organizationId")))
                            && (teacherId.isEmpty() || ids(BackendServer.str(c, "teacherIds")).contains(teacherId))
                            && statuses.contains(status(c))
                            && (parent.isEmpty() || parent.equals(BackendServer.str(c, "parentSubjectId")))
                            && (subject.isEmpty() || subject.equals(BackendServer.str(c, "subjectId")))) {
                        list.add(c);
                    }
                }
                int rule = r.getInt("sortRule", 1);
                String key = new String[]{"startTime", "groupTotalPrice", "createTime", "endTime"}[Math.min(3, Math.max(0, rule / 2))];
                boolean descending = rule % 2 == 1;
                Collections.sort(list, key.equals("groupTotalPrice") ? BackendServer.byNumber(key, descending, 0) : BackendServer.byText(key, descending));
                JsonObject o = BackendServer.reply("1");
                o.add("courseList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // the organisations the student belongs to
        s.on("/studentOrganization/myOrganization", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                if (studentId.isEmpty()) {
                    return BackendServer.reply("0");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject link : s.table("studentOrganizations")) {
                    JsonObject org = s.find("organizations", "organizationId", BackendServer.str(link, "organizationId"));
                    if (studentId.equals(BackendServer.str(link, "studentId")) && org != null) {
                        list.add(org);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("orgList", BackendServer.array(list));
                return o;
            }
        });

        // teachers of one organisation
        s.on("/teacher/student/teacherList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String orgId = r.get("organizationId", "");
                if (orgId.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("teacherList", BackendServer.array(BackendServer.page(teachers(s, orgId), r)));
                return o;
            }
        });

        // one teacher
        s.on("/teacher/student/teacherInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject teacher = s.find("teachers", "teacherId", r.get("teacherId"));
                if (teacher == null) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("teacherInfo", teacher);
                return o;
            }
        });
    }

    private static List<JsonObject> teachers(BackendServer s, String orgId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.table("teachers")) {
            if (orgId.equals(BackendServer.str(t, "organizationId"))) {
                list.add(t);
            }
        }
        return list;
    }

    /** A course's status as the app filters it: "5" once its teaching has ended, else courseStatus. */
    private static String status(JsonObject course) {
        String end = BackendServer.str(course, "courseEndTime");
        return end != null && end.compareTo(BackendServer.now("yyyy-MM-dd")) < 0 ? "5" : BackendServer.str(course, "courseStatus");
    }

    private static boolean contains(JsonObject o, String key, String part) {
        String v = BackendServer.str(o, key);
        return part.isEmpty() || (v != null && v.contains(part));
    }

    /** The student's collection record of one object, or null. */
    static JsonObject collection(BackendServer s, String studentId, String type, String objectId) {
        for (JsonObject op : s.table("operations")) {
            if (studentId.equals(BackendServer.str(op, "studentId")) && type.equals(BackendServer.str(op, "objectType"))
                    && objectId.equals(BackendServer.str(op, "objectId"))) {
                return op;
            }
        }
        return null;
    }

    private static String alreadyCode(String type) {
        return String.valueOf(Integer.parseInt(type) + 1);
    }

    private static List<JsonObject> sons(BackendServer s, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sub : s.table("subjects")) {
            if (parentId.equals(BackendServer.str(sub, "parentSubjectId"))) {
                list.add(sub);
            }
        }
        return list;
    }

    /** The subject id with the ids of its sons; null (no filter) when no id is sent. */
    private static List<String> subjectAndSons(BackendServer s, String id) {
        if (id.isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.add(id);
        for (JsonObject son : sons(s, id)) {
            list.add(BackendServer.str(son, "subjectId"));
        }
        return list;
    }

    private static List<String> ids(String joined) {
        return joined == null ? new ArrayList<String>() : Arrays.asList(joined.split(","));
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        for (String x : a) {
            if (b.contains(x.trim())) {
                return true;
            }
        }
        return false;
    }
}
