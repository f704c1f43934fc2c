// Part of the backend stand-in (stands in for the app's server): the home page, the service tab
// (grading centre) and the app update info.
package com.torlanex.stuimaiqu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeApi {

    static void register(final BackendServer s) {
        // home page: banner, works gallery (or programme enrolments), open courses, organisations
        s.on("/common/studentMainPageTwo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String province = r.get("province", "");
                JsonObject o = BackendServer.reply("1");

                List<JsonObject> notices = new ArrayList<>(s.table("adsenses"));
                Collections.sort(notices, BackendServer.byNumber("showSerial", false, 0));
                o.add("noticeList", BackendServer.array(notices));

                int workFlag = s.table("settings").isEmpty() ? 1 : BackendServer.intOf(s.table("settings").get(0), "workFlag");
                o.addProperty("workFlag", workFlag);
                int workSize = r.getInt("studentWorkPageSize", 10);
                if (workFlag == 1) {
                    List<JsonObject> works = byStudentProvince(s, s.table("studentWorks"), province);
                    Collections.sort(works, BackendServer.byText("publishTime", true));
                    o.add("studentWorkList", BackendServer.array(first(works, workSize)));
                } else {
                    List<JsonObject> enrolls = byStudentProvince(s, s.table("xiaoMeiHuaEnrolls"), province);
                    Collections.sort(enrolls, BackendServer.byText("enrollSuccessTime", true));
                    o.add("enrollList", BackendServer.array(first(enrolls, workSize)));
                }

                // courses still open for enrolment, of organisations in the province, next first
                String today = BackendServer.now("yyyy-MM-dd");
                List<JsonObject> courses = new ArrayList<>();
                for (JsonObject c : s.table("courses")) {
                    String end = BackendServer.str(c, "endTime");
                    JsonObject org = s.find("organizations", "organizationId", BackendServer.str(c, "organizationId"));
                    if (end != null && end.compareTo(today) >= 0 && inProvince(org, province)) {
                        courses.add(c);
                    }
                }
                Collections.sort(courses, BackendServer.byText("firstTeachTime", false));
                o.add("courseList", BackendServer.array(first(courses, r.getInt("coursePageSize", 10))));

                List<JsonObject> orgs = new ArrayList<>();
                for (JsonObject org : s.table("organizations")) {
                    if (inProvince(org, province)) {
                        orgs.add(org);
                    }
                }
                Collections.sort(orgs, BackendServer.byNumber("popularity", true, 0));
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
}
