// Part of the backend stand-in (stands in for the app's server): the home page, the service tab
// (grading centre) and the app update info.
package com.torlanex.stuimaiqu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeApi {

    static void register(final BackendServer s) {
        // home page: banner, works gallery (or programme enrolments), open courses, organisations
        s.on("/common/studentMainPageTwo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String province = r.get("province", "");
                JsonObject o = BackendServer.reply("1");

                List<JsonObject> notices = new ArrayList<>(s.table("adsenses"));
                Collections.sort(notices, byInt("showSerial", false));
                o.add("noticeList", BackendServer.array(notices));

                int workFlag = s.table("settings").isEmpty() ? 1 : BackendServer.intOf(s.table("settings").get(0), "workFlag");
                o.addProperty("workFlag", workFlag);
                int workSize = r.getInt("studentWorkPageSize", 10);
                if (workFlag == 1) {
                    List<JsonObject> works = byStudentProvince(s, s.table("studentWorks"), province);
                    Collections.sort(works, byText("publishTime", true));
                    o.add("studentWorkList", BackendServer.array(first(works, workSize)));
                } else {
                    List<JsonObject> enrolls = byStudentProvince(s, s.table("xiaoMeiHuaEnrolls"), province);
                    Collections.sort(enrolls, byText("enrollSuccessTime", true));
                    o.add("enrollList", BackendServer.array(first(enrolls, workSize)));
                }

                // courses still open for enrolment, of organisations in the province, next first
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                List<JsonObject> courses = new ArrayList<>();
                for (JsonObject c : s.table("courses")) {
                    String end = BackendServer.str(c, "endTime");
                    JsonObject org = s.find("organizations", "organizationId", BackendServer.str(c, "organizationId"));
                    if (end != null && end.compareTo(today) >= 0 && inProvince(org, province)) {
                        courses.add(c);
                    }
                }
                Collections.sort(courses, byText("firstTeachTime", false));
                o.add("courseList", BackendServer.array(first(courses, r.getInt("coursePageSize", 10))));

                List<JsonObject> orgs = new ArrayList<>();
                for (JsonObject org : s.table("organizations")) {
                    if (inProvince(org, province)) {
                        orgs.add(org);
                    }
                }
                Collections.sort(orgs, byInt("popularity", true));
                o.add("orgList", BackendServer.array(orgs));
                return o;
            }
        });

        // service tab: every parent subject followed by its son subjects
        s.on("/common/studentTestGradePage", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonArray list = new JsonArray();
                for (JsonObject parent : s.table("subjects")) {
                    if (!"0".equals(BackendServer.str(parent, "parentSubjectId"))) {
                        continue;
                    }
                    list.add(parent);
                    for (JsonObject son : s.table("subjects")) {
                        if (BackendServer.str(parent, "subjectId").equals(BackendServer.str(son, "parentSubjectId"))) {
                            list.add(son);
                        }
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("subjectParentAndSonList", list);
                return o;
            }
        });

        // update info of the app type sent ("2" is this student app)
        s.on("/apkUpdateInfo/app/getApkUpdateInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject apk = s.find("apkInfo", "apkType", r.get("apkType"));
                if (apk == null) {
                    return BackendServer.reply("0");
                }
                apk = apk.deepCopy();
                String download = BackendServer.str(apk, "downloadURL");
                if (download != null && download.startsWith("/")) {
                    // the app downloads from this address as it is
                    apk.addProperty("downloadURL", s.url() + download);
                }
                JsonObject o = BackendServer.reply("1");
                o.add("apkUpdateInfoEntity", apk);
                return o;
            }
        });
    }

    /** Records whose student (studentId) lives in the province; all when no province is sent. */
    private static List<JsonObject> byStudentProvince(BackendServer s, List<JsonObject> records, String province) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records) {
            if (inProvince(s.find("students", "studentId", BackendServer.str(rec, "studentId")), province)) {
                out.add(rec);
            }
        }
        return out;
    }

    private static boolean inProvince(JsonObject owner, String province) {
        return province.isEmpty() || (owner != null && province.equals(BackendServer.str(owner, "province")));
    }

    private static List<JsonObject> first(List<JsonObject> list, int n) {
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(n, list.size()))));
    }

    private static Comparator<JsonObject> byInt(final String key, final boolean descending) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(BackendServer.doubleOf(a, key), BackendServer.doubleOf(b, key));
                return descending ? -c : c;
            }
        };
    }

    private static Comparator<JsonObject> byText(final String key, final boolean descending) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = BackendServer.str(a, key);
                String y = BackendServer.str(b, key);
                int c = (x == null ? "" : x).compareTo(y == null ? "" : y);
                return descending ? -c : c;
            }
        };
    }
}
