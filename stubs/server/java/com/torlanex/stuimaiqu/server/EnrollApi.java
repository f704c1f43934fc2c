// Part of the backend stand-in (stands in for the app's server): endpoints of grading exams:
// certificates (archive query), enrolments (sign up, edit, upgrade, list, detail, delete) and the
// teacher list and organisation check of the enrolment form.
package com.torlanex.stuimaiqu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnrollApi {

    /** Fields of the enrolment form the entities read as numbers. */
    private static final String[] NUMBER_FIELDS = {"gender", "gradeBodyId", "parentSubjectId", "subjectId",
            "originalLevel", "lianKaoFlag", "enrollMethod", "editFlag"};
    /** Fields of the enrolment form kept as text. */
    private static final String[] TEXT_FIELDS = {"realName", "namePinyin", "birthday", "country", "nation", "idNumber",
            "gradeBodyName", "gradeStartDate", "organizationId", "organizationAuthId", "orgName", "parentSubjectName",
            "subjectName", "testLevel", "teacherId", "teacherName", "contactName", "contactPhone", "addressDetail"};

    static void register(final BackendServer s) {
        // the son subjects the student holds certificates in
        s.on("/subject/getSonSubjectListByStudentId", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JsonObject> subjects = new ArrayList<>();
                for (JsonObject c : where(s, "certifies", "studentId", r.get("studentId", ""))) {
                    JsonObject subject = s.find("subjects", "subjectId", BackendServer.str(c, "subjectId"));
                    if (subject != null && !subjects.contains(subject)) {
                        subjects.add(subject);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("subjectList", BackendServer.array(subjects));
                return o;
            }
        });

        // the student's certificates in one son subject
        s.on("/studentCertify/certifyList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : where(s, "certifies", "studentId", r.get("studentId", ""))) {
                    if (r.get("subjectId", "").equals(BackendServer.str(c, "subjectId"))) {
                        list.add(c);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("certifyList", BackendServer.array(list));
                return o;
            }
        });

        // the certificates issued to an ID number
        s.on("/studentCertify/getCertifyByIdNumber", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject o = BackendServer.reply("1");
                o.add("certifyList", BackendServer.array(where(s, "certifies", "idNumber", r.get("idNumber", "").trim())));
                return o;
            }
        });

        // teachers of the organisation who teach the son subject
        s.on("/teacher/student/teacherListForEnroll", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject subject = s.find("subjects", "subjectId", r.get("subjectId", ""));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : where(s, "teachers", "organizationId", r.get("organizationId", ""))) {
                    String projects = "," + BackendServer.str(t, "teachProjects") + ",";
                    if (subject != null && projects.contains("," + BackendServer.str(subject, "subjectName") + ",")) {
                        list.add(t);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("teacherList", BackendServer.array(list));
                return o;
            }
        });

        // whether the organisation takes online enrolments for the grade body: applyTestFlag "2"
        // while it holds its exam (an orgAuths record with applyTestFlag "2"), else "1"
        s.on("/organizationAuth/student/cheekChooiceOrgId", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                for (JsonObject a : where(s, "orgAuths", "organizationId", r.get("organizationId", ""))) {
                    if (r.get("gradeBodyId", "").equals(BackendServer.str(a, "gradeBodyId"))) {
                        JsonObject o = BackendServer.reply("1");
                        o.addProperty("applyTestFlag", "2".equals(BackendServer.str(a, "applyTestFlag")) ? "2" : "1");
                        return o;
                    }
                }
                return BackendServer.reply("0");
            }
        });

        // sign up (no studentEnrollId; the photo is required) or edit an enrolment (the photo only
        // when changed); "4" when the person already has an open enrolment for that subject and body
        s.on("/studentEnroll/editEnrollInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                BackendServer.Upload photo = r.file("imagefile");
                JsonObject e;
                if (!r.get("studentEnrollId", "").isEmpty()) {
                    e = s.find("enrolls", "studentEnrollId", r.get("studentEnrollId"));
                    if (e == null || !studentId.equals(BackendServer.str(e, "studentId"))) {
                        return BackendServer.reply("0");
                    }
                } else {
                    if (photo == null || studentId.isEmpty()) {
                        return BackendServer.reply("0");
                    }
                    for (JsonObject old : where(s, "enrolls", "idNumber", r.get("idNumber", ""))) {
                        if (BackendServer.intOf(old, "enrollResult") < 4
                                && r.get("subjectId", "").equals(BackendServer.str(old, "subjectId"))
                                && r.get("gradeBodyId", "").equals(BackendServer.str(old, "gradeBodyId"))) {
                            return BackendServer.reply("4");
                        }
                    }
                    e = new JsonObject();
                    e.addProperty("studentEnrollId", s.nextId("enrolls", "studentEnrollId"));
                    e.addProperty("studentId", studentId);
                    e.addProperty("enrollResult", 1);
                    e.addProperty("totalScore", 0);
                    e.addProperty("enrollTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                    JsonObject body = s.find("gradeBodies", "gradeBodyId", r.get("gradeBodyId"));
                    if (body != null) {
                        e.addProperty("gradeStartDate", BackendServer.str(body, "startDate"));
                    }
                    s.table("enrolls").add(e);
                }
                for (String f : TEXT_FIELDS) {
                    if (r.get(f) != null) {
                        e.addProperty(f, r.get(f));
                    }
                }
                for (String f : NUMBER_FIELDS) {
                    if (r.get(f) != null) {
                        e.addProperty(f, r.getInt(f, 0));
                    }
                }
                JsonObject subject = s.find("subjects", "subjectId", BackendServer.str(e, "subjectId"));
                if (subject != null) {
                    e.addProperty("subjectLogo", BackendServer.str(subject, "subjectLogo"));
                }
                if (photo != null) {
                    e.addProperty("headPhoto", photo.path);
                }
                return BackendServer.reply("1");
            }
        });

        // the student's enrolments, newest first, optionally of one subject / parent subject
        s.on("/studentEnroll/myEnroll", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : newestFirst(where(s, "enrolls", "studentId", r.get("studentId", "")))) {
                    if (matches(e, "subjectId", r.get("subjectId", "")) && matches(e, "parentSubjectId", r.get("parentSubjectId", ""))) {
                        list.add(e);
                    }
                }
                JsonObject o = BackendServer.reply("1");
                o.add("enrollList", BackendServer.array(list));
                return o;
            }
        });

        // "my grading exams": all the student's enrolments, newest first
        s.on("/studentEnroll/myEnrollNew", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject o = BackendServer.reply("1");
                o.add("enrollList", BackendServer.array(newestFirst(where(s, "enrolls", "studentId", r.get("studentId", "")))));
                return o;
            }
        });

        // deletes one of the student's enrolments
        s.on("/studentEnroll/deleteStudentEnroll", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject e = s.find("enrolls", "studentEnrollId", r.get("studentEnrollId", ""));
                if (e == null || !r.get("studentId", "").equals(BackendServer.str(e, "studentId"))) {
                    return BackendServer.reply("0");
                }
                s.table("enrolls").remove(e);
                return BackendServer.reply("1");
            }
        });

        // the form of an upgrade: the enrolment with its highest level as the original level and the
        // next level to test, without result or scores (stored when the form is sent)
        s.on("/studentEnroll/upTestLevelForStudent", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject e = s.find("enrolls", "studentEnrollId", r.get("studentEnrollId", ""));
                if (e == null) {
                    return BackendServer.reply("0");
                }
                int top = 0;
                for (String level : BackendServer.str(e, "testLevel").split(",")) {
                    top = Math.max(top, Integer.parseInt(level.trim()));
                }
                JsonObject up = e.deepCopy();
                up.addProperty("originalLevel", top);
                up.addProperty("testLevel", String.valueOf(top + 1));
                up.addProperty("lianKaoFlag", 1);
                up.addProperty("enrollResult", 1);
                up.addProperty("totalScore", 0);
                for (String f : new String[]{"scoreStandardOne", "scoreStandardTwo", "scoreStandardThree", "examinerComment", "autoChooiceComment"}) {
                    up.remove(f);
                }
                JsonObject o = BackendServer.reply("1");
                o.add("studentEnrollEntity", up);
                return o;
            }
        });

        // one enrolment; testFlag "1" and the names of the sub-scores when its grade body scores the
        // parent subject in parts
        s.on("/studentEnroll/enrollInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject e = s.find("enrolls", "studentEnrollId", r.get("studentEnrollId", ""));
                if (e == null) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("studentEnrollEntity", e);
                o.addProperty("testFlag", "2");
                for (JsonObject g : where(s, "gradeScoreStandards", "gradeBodyId", BackendServer.str(e, "gradeBodyId"))) {
                    if (String.valueOf(BackendServer.str(e, "parentSubjectId")).equals(BackendServer.str(g, "parentSubjectId"))) {
                        o.addProperty("testFlag", "1");
                        o.add("gradeScoreStandardNameEntity", g);
                    }
                }
                return o;
            }
        });
    }

    private static List<JsonObject> where(BackendServer s, String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.table(table)) {
            if (value != null && value.equals(BackendServer.str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    /** An empty wanted value matches every record. */
    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(BackendServer.str(o, key));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        Collections.sort(list, BackendServer.newest("enrollTime", "studentEnrollId"));
        return list;
    }
}
