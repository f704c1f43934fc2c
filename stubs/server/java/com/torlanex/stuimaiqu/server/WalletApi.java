// Part of the backend stand-in (stands in for the app's server): endpoints of wallet, orders, coupons, collections and events.
package com.torlanex.stuimaiqu.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WalletApi {

    static void register(final BackendServer s) {
        // wallet records of one owner (unpaid wallet orders left out); searchType "" all, 1 rewards received
        // (orderModel 0), 2 rewards given, 3 withdrawals
        s.on("/walletInfo/myWallet", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String type = r.get("searchType", "");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : s.table("walletInfos")) {
                    int model = BackendServer.intOf(w, "orderModel");
                    boolean withdrawal = BackendServer.intOf(w, "withdrawalsStatus") > 0;
                    if (!r.get("orderBelongObjectType", "").equals(BackendServer.str(w, "orderBelongObjectType"))
                            || !r.get("orderBelongObjectId", "").equals(BackendServer.str(w, "orderBelongObjectId"))
                            || BackendServer.intOf(w, "validFlag") != 0 || BackendServer.intOf(w, "orderStatus") == 1
                            || type.equals("1") && model != 0
                            || type.equals("2") && (model == 0 || withdrawal)
                            || type.equals("3") && !withdrawal) {
                        continue;
                    }
                    list.add(w);
                }
                Collections.sort(list, BackendServer.byText("createTime", true));
                JsonObject o = BackendServer.reply("1");
                o.addProperty("GUEST_PERCENT", BackendServer.str(s.table("settings").get(0), "GUEST_PERCENT"));
                o.add("walletInfoList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // withdraw to the Alipay account: 2 wrong withdrawal password, 3 more than the balance
        s.on("/walletInfo/withdrawals", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject student = s.find("students", "studentId", r.get("studentId"));
                double money = r.getDouble("money", 0);
                if (student == null || money <= 0) {
                    return BackendServer.reply("0");
                }
                String psd = BackendServer.str(student, "withdrawalsPsd");
                if (psd == null || psd.isEmpty() || !psd.equals(r.get("withdrawalsPsd"))) {
                    return BackendServer.reply("2");
                }
                double balance = BackendServer.doubleOf(student, "guestMoney");
                if (money > balance) {
                    return BackendServer.reply("3");
                }
                String left = String.format(Locale.US, "%.2f", balance - money);
                student.addProperty("guestMoney", left);
                JsonObject w = new JsonObject();
                w.addProperty("walletInfoId", s.nextId("walletInfos", "walletInfoId"));
                w.addProperty("createTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                w.addProperty("subject", "提现");
                w.addProperty("body", "提现到支付宝账号" + r.get("alipayNumber", ""));
                w.addProperty("price", String.format(Locale.US, "%.2f", money));
                w.addProperty("orderModel", 1);
                w.addProperty("orderBelongObjectType", 1);
                w.addProperty("orderBelongObjectId", BackendServer.str(student, "studentId"));
                w.addProperty("payMethod", 2);
                w.addProperty("validFlag", 0);
                w.addProperty("withdrawalsStatus", 1);
                s.table("walletInfos").add(w);
                JsonObject o = BackendServer.reply("1");
                o.addProperty("guestMoney", left);
                return o;
            }
        });

        // orders of the student by tab: orderStatus 1 unpaid (1, 3), 2 paid (2), 3 cancelled (4, 5, 6)
        s.on("/orderInfo/myOrder", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<Integer> statuses = Arrays.asList(1, 3);
                if (r.get("orderStatus", "").equals("2")) {
                    statuses = Arrays.asList(2);
                } else if (r.get("orderStatus", "").equals("3")) {
                    statuses = Arrays.asList(4, 5, 6);
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject order : orders(s, r.get("studentId", ""))) {
                    if (statuses.contains(BackendServer.intOf(order, "orderStatus"))) {
                        list.add(order);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("orderList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // orderInfoIds: quoted ids joined by commas, e.g. 'a','b'
        s.on("/orderInfo/deleteOrder", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                int n = 0;
                for (String id : ids(r.get("orderInfoIds", ""))) {
                    JsonObject order = s.find("orders", "orderInfoId", id);
                    if (order != null) {
                        order.addProperty("validFlag", 1);
                        n++;
                    }
                }
                return BackendServer.reply(n > 0 ? "1" : "0");
            }
        });

        // refund request of a paid order not yet started and not yet asked for
        s.on("/orderInfo/applyCancelOrder", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject order = s.find("orders", "orderInfoId", r.get("orderInfoId"));
                String start = order == null ? null : BackendServer.str(order, "objectStartTime");
                if (order == null || r.get("applyReason", "").trim().isEmpty()
                        || BackendServer.intOf(order, "orderStatus") != 2
                        || BackendServer.intOf(order, "applyCancelStatus") != 0
                        || start == null || start.compareTo(BackendServer.now("yyyy-MM-dd HH:mm:ss")) <= 0) {
                    return BackendServer.reply("0");
                }
                order.addProperty("applyCancelStatus", 1);
                order.addProperty("applyCancelCount", BackendServer.intOf(order, "applyCancelCount") + 1);
                order.addProperty("applyReason", r.get("applyReason"));
                order.addProperty("applyStudentName", r.get("applyStudentName", ""));
                order.addProperty("applyStudentMobile", r.get("applyStudentMobile", ""));
                order.addProperty("applyTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                return BackendServer.reply("1");
            }
        });

        // couponType 1 usable (unused, not expired), 2 not usable (used or expired)
        s.on("/studentCoupon/myCoupon", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String today = BackendServer.now("yyyy-MM-dd HH:mm:ss").substring(0, 10);
                boolean usable = !r.get("couponType", "1").equals("2");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : s.table("studentCoupons")) {
                    if (!r.get("studentId", "").equals(BackendServer.str(c, "studentId"))) {
                        continue;
                    }
                    // 1 used, 2 unused, 3 expired
                    int status = BackendServer.intOf(c, "couponStatus") == 1 ? 1
                            : today.compareTo(String.valueOf(BackendServer.str(c, "endDate"))) > 0 ? 3 : 2;
                    if ((status == 2) == usable) {
                        JsonObject row = c.deepCopy();
                        row.addProperty("couponStatus", status);
                        JsonObject org = s.find("organizations", "organizationId", BackendServer.str(c, "organizationId"));
                        if (org != null) {
                            row.addProperty("orgFullName", BackendServer.str(org, "orgFullName"));
                        }
                        list.add(row);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("couponList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // studentCouponIds: quoted ids joined by commas
        s.on("/studentCoupon/deleteCoupon", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                int n = 0;
                for (String id : ids(r.get("studentCouponIds", ""))) {
                    JsonObject c = s.find("studentCoupons", "studentCouponId", id);
                    if (c != null) {
                        s.table("studentCoupons").remove(c);
                        n++;
                    }
                }
                return BackendServer.reply(n > 0 ? "1" : "0");
            }
        });

        // collections of the student: objectType 1 organisations, 2 events, 3 courses (table operations),
        // 4 works (table workOperations, operationType 2)
        s.on("/student/myCollection", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                String type = r.get("objectType", "1");
                boolean works = type.equals("4");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject op : s.table(works ? "workOperations" : "operations")) {
                    if (!studentId.equals(BackendServer.str(op, "studentId"))
                            || !(works ? "2".equals(BackendServer.str(op, "operationType"))
                            : type.equals(BackendServer.str(op, "objectType")))) {
                        continue;
                    }
                    JsonObject row = collected(s, type, BackendServer.str(op, works ? "studentWorkId" : "objectId"));
                    if (row != null) {
                        row.addProperty("operationTime", BackendServer.str(op, "operationTime"));
                        list.add(row);
                    }
                }
                Collections.sort(list, BackendServer.byText("operationTime", true));
                JsonObject o = BackendServer.reply("1");
                o.add("list", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // events of one activityType, latest first
        s.on("/activity/activityList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : s.table("activities")) {
                    if (r.get("activityType", "").isEmpty() || r.get("activityType").equals(BackendServer.str(a, "activityType"))) {
                        list.add(a);
                    }
                }
                Collections.sort(list, BackendServer.byText("activityStartTime", true));
                JsonObject o = BackendServer.reply("1");
                o.add("voList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // events the student signed up for (orders of orderModel 1, unpaid or paid), latest order first
        s.on("/orderInfo/myActivity", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JsonObject> list = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (JsonObject order : orders(s, r.get("studentId", ""))) {
                    String id = BackendServer.str(order, "objectId");
                    int status = BackendServer.intOf(order, "orderStatus");
                    JsonObject a = s.find("activities", "activityId", id);
                    if (BackendServer.intOf(order, "orderModel") == 1 && (status == 1 || status == 2)
                            && a != null && !seen.contains(id)) {
                        seen.add(id);
                        list.add(a);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("voList", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // one event, whether the student collected it (enshrineStatus) and the student's latest order of it
        s.on("/activity/activityInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject a = s.find("activities", "activityId", r.get("activityId"));
                if (a == null) {
                    return BackendServer.reply("0");
                }
                String studentId = r.get("studentId", "");
                JsonObject o = BackendServer.reply("1");
                o.add("activityVO", a);
                o.addProperty("enshrineStatus", OrgApi.collection(s, studentId, "2", r.get("activityId")) == null ? 0 : 1);
                o.add("orderInfoEntity", JsonNull.INSTANCE);
                for (JsonObject order : orders(s, studentId)) {
                    if (BackendServer.intOf(order, "orderModel") == 1 && r.get("activityId").equals(BackendServer.str(order, "objectId"))) {
                        o.add("orderInfoEntity", order);
                        break;
                    }
                }
                // the screen reads "orderInfoEntity" even when there is no order: keep the null
                return new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(o);
            }
        });
    }

    /** The student's orders not deleted (validFlag 1), latest first. */
    private static List<JsonObject> orders(BackendServer s, String studentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : s.table("orders")) {
            if (studentId.equals(BackendServer.str(order, "studentId")) && BackendServer.intOf(order, "validFlag") != 1) {
                list.add(order);
            }
        }
        Collections.sort(list, BackendServer.byText("createTime", true));
        return list;
    }

    /** The row of one collected object (StudentCollectionEntity keys), or null when it is gone. */
    private static JsonObject collected(BackendServer s, String type, String id) {
        JsonObject row = new JsonObject();
        row.addProperty("objectType", Integer.parseInt(type));
        row.addProperty("objectId", id);
        if (type.equals("1")) {
            JsonObject org = s.find("organizations", "organizationId", id);
            if (org == null) {
                return null;
            }
            row.addProperty("nameOrTitle", BackendServer.str(org, "orgFullName"));
            row.addProperty("picturePath", BackendServer.str(org, "headPhoto"));
            row.addProperty("starLevel", BackendServer.str(org, "starLevel"));
        } else if (type.equals("2")) {
            JsonObject a = s.find("activities", "activityId", id);
            if (a == null) {
                return null;
            }
            row.addProperty("nameOrTitle", BackendServer.str(a, "title"));
            row.addProperty("picturePath", BackendServer.str(a, "coverImage"));
            row.addProperty("activityStatus", BackendServer.now("yyyy-MM-dd HH:mm:ss").substring(0, 10).compareTo(BackendServer.str(a, "activityEndTime")) > 0 ? 1 : 0);
        } else if (type.equals("3")) {
            JsonObject c = s.find("courses", "courseId", id);
            if (c == null) {
                return null;
            }
            row.addProperty("nameOrTitle", BackendServer.str(c, "courseTitle"));
            row.addProperty("picturePath", BackendServer.str(c, "coverImage"));
            row.addProperty("groupFlag", BackendServer.intOf(c, "groupFlag"));
            row.addProperty("lookCount", BackendServer.intOf(c, "lookCount"));
        } else {
            JsonObject w = s.find("studentWorks", "studentWorkId", id);
            if (w == null) {
                return null;
            }
            row.addProperty("nameOrTitle", BackendServer.str(w, "title"));
            row.addProperty("picturePath", BackendServer.str(w, "coverImage"));
            row.addProperty("lookCount", BackendServer.intOf(w, "lookCount"));
            row.addProperty("guestMoney", BackendServer.str(w, "guestMoney"));
        }
        return row;
    }

    /** The ids of a list like 'a','b' (quotes and spaces dropped). */
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            String id = part.replace("'", "").trim();
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }
}
