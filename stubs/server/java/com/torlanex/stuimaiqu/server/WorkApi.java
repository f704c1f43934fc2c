// Part of the backend stand-in (stands in for the app's server): endpoints of student works, their
// votes, collections and comments, the students' videos and the notices; and the video cloud's
// upload API that LCUploader calls (video.upload.init / video.upload.resume and the upload itself).
package com.torlanex.stuimaiqu.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Works live in table "studentWorks", comments in "workComments", votes and collections in
 * "workOperations" (operationType 1 vote, 2 collection; myCollection lists the latter). Videos
 * uploaded to the cloud are kept in "cloudVideos" (token, ids, bytes received), requests signed
 * with the secret of "cloudAccounts"; the students' video list is "workVideos".
 */
public class WorkApi {

    /** The upload URL the cloud returns ends with this; the whole-file uploader drops these 10 chars. */
    static final String CHUNKED = "&chunked=1";

    static void register(final BackendServer s) {
        // works of every student: by title, subject and the student's region; 1 best first, 2 newest first
        s.on("/studentWork/studentWorkList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (badPaging(r)) {
                    return BackendServer.reply("0");
                }
                String title = r.get("title", "");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : s.table("studentWorks")) {
                    JsonObject st = s.find("students", "studentId", BackendServer.str(w, "studentId"));
                    if (String.valueOf(BackendServer.str(w, "title")).contains(title)
                            && same(r, "parentSubjectId", w) && same(r, "sonSubjectId", w)
                            && same(r, "province", st) && same(r, "city", st) && same(r, "area", st)) {
                        list.add(w);
                    }
                }
                Collections.sort(list, "1".equals(r.get("sortRule", "2")) ? BEST : NEWEST);
                JsonObject o = BackendServer.reply("1");
                o.add("list", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        s.on("/studentWork/myStudentWork", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                if (badPaging(r) || s.find("students", "studentId", studentId) == null) {
                    return BackendServer.reply("0");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : s.table("studentWorks")) {
                    if (studentId.equals(BackendServer.str(w, "studentId"))) {
                        list.add(w);
                    }
                }
                Collections.sort(list, NEWEST);
                JsonObject o = BackendServer.reply("1");
                o.add("list", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // one work (counted as looked at once more), a page of its comments, and whether the
        // student sent has voted for / collected it
        s.on("/studentWork/studentWorkInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject w = s.find("studentWorks", "studentWorkId", r.get("studentWorkId"));
                if (w == null || badPaging(r)) {
                    return BackendServer.reply("0");
                }
                w.addProperty("lookCount", BackendServer.intOf(w, "lookCount") + 1);
                String studentId = r.get("studentId", "");
                String workId = BackendServer.str(w, "studentWorkId");
                JsonObject o = BackendServer.reply("1");
                o.add("studentWorkVO", w);
                o.add("commentList", BackendServer.array(BackendServer.page(comments(s, workId), r)));
                o.addProperty("praisesStatus", operation(s, studentId, workId, 1) == null ? 0 : 1);
                o.addProperty("enshrineStatus", operation(s, studentId, workId, 2) == null ? 0 : 1);
                return o;
            }
        });

        s.on("/studentWorkOperation/commentList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String workId = r.get("studentWorkId", "");
                if (badPaging(r) || s.find("studentWorks", "studentWorkId", workId) == null) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("commentList", BackendServer.array(BackendServer.page(comments(s, workId), r)));
                return o;
            }
        });

        // operationType 1 vote, 2 collect, 3 comment; voting or collecting twice answers 7 / 8
        s.on("/studentWorkOperation/operationStudentWork", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject w = s.find("studentWorks", "studentWorkId", r.get("studentWorkId"));
                JsonObject st = s.find("students", "studentId", r.get("loginStudentId"));
                String type = r.get("operationType", "");
                if (w == null || st == null || !Arrays.asList("1", "2", "3").contains(type)) {
                    return BackendServer.reply("0");
                }
                String studentId = BackendServer.str(st, "studentId");
                String workId = BackendServer.str(w, "studentWorkId");
                if (!type.equals("3")) {
                    int opType = Integer.parseInt(type);
                    if (operation(s, studentId, workId, opType) != null) {
                        return BackendServer.reply(opType == 1 ? "7" : "8");
                    }
                    JsonObject op = new JsonObject();
                    op.addProperty("workOperationId", s.nextId("workOperations", "workOperationId"));
                    op.addProperty("studentWorkId", workId);
                    op.addProperty("studentId", studentId);
                    op.addProperty("operationType", opType);
                    op.addProperty("operationTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                    s.table("workOperations").add(op);
                    count(w, opType == 1 ? "praisesCount" : "collectionCount", 1);
                } else {
                    String remark = r.get("remark", "").trim();
                    if (remark.isEmpty()) {
                        return BackendServer.reply("0");
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("commentId", s.nextId("workComments", "commentId"));
                    c.addProperty("studentWorkId", workId);
                    c.addProperty("studentId", studentId);
                    c.addProperty("headPhoto", BackendServer.str(st, "headPhoto"));
                    c.addProperty("nickName", BackendServer.str(st, "nickName"));
                    c.addProperty("remark", remark);
                    c.addProperty("operationTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                    s.table("workComments").add(c);
                    count(w, "commentCount", 1);
                }
                return BackendServer.reply("1");
            }
        });

        // undo a vote (1) or a collection (2); undoing what is not there answers 3 / 4
        s.on("/studentWorkOperation/cancelOperationStudentWork", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject w = s.find("studentWorks", "studentWorkId", r.get("studentWorkId"));
                String studentId = r.get("loginStudentId", "");
                String type = r.get("operationType", "");
                if (w == null || studentId.isEmpty() || !Arrays.asList("1", "2").contains(type)) {
                    return BackendServer.reply("0");
                }
                int opType = Integer.parseInt(type);
                JsonObject op = operation(s, studentId, BackendServer.str(w, "studentWorkId"), opType);
                if (op == null) {
                    return BackendServer.reply(opType == 1 ? "3" : "4");
                }
                s.table("workOperations").remove(op);
                count(w, opType == 1 ? "praisesCount" : "collectionCount", -1);
                return BackendServer.reply("1");
            }
        });

        // a new work of the student: title, text, son subject and its pictures (uploaded files)
        s.on("/studentWork/publishStudentWork", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                JsonObject son = s.find("subjects", "subjectId", r.get("sonSubjectId"));
                String title = r.get("title", "").trim();
                if (st == null || son == null || "0".equals(BackendServer.str(son, "parentSubjectId"))
                        || title.isEmpty() || r.files.isEmpty()) {
                    return BackendServer.reply("0");
                }
                JsonObject parent = s.find("subjects", "subjectId", BackendServer.str(son, "parentSubjectId"));
                List<String> pictures = new ArrayList<>();
                for (BackendServer.Upload u : r.files.values()) {
                    pictures.add(u.path);
                }
                JsonObject w = new JsonObject();
                w.addProperty("studentWorkId", s.nextId("studentWorks", "studentWorkId"));
                w.addProperty("studentId", BackendServer.str(st, "studentId"));
                w.addProperty("title", title);
                w.addProperty("context", r.get("context", "").trim());
                w.addProperty("coverImage", pictures.get(0));
                w.addProperty("pictures", String.join(",", pictures));
                for (String key : new String[]{"radioName", "radioPath", "videoId", "videoUnique", "videoName"}) {
                    w.addProperty(key, "");
                }
                for (String key : new String[]{"videoFileSize", "videoStatus", "praisesCount", "commentCount",
                        "collectionCount", "lookCount"}) {
                    w.addProperty(key, 0);
                }
                w.addProperty("publishTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                w.addProperty("headPhoto", BackendServer.str(st, "headPhoto"));
                w.addProperty("nickName", BackendServer.str(st, "nickName"));
                w.addProperty("guestMoney", BackendServer.str(st, "guestMoney"));
                w.addProperty("parentSubjectId", BackendServer.intOf(parent, "subjectId"));
                w.addProperty("sonSubjectId", BackendServer.intOf(son, "subjectId"));
                w.addProperty("subjectParentName", BackendServer.str(parent, "subjectName"));
                w.addProperty("subjecSonName", BackendServer.str(son, "subjectName"));
                s.table("studentWorks").add(w);
                return BackendServer.reply("1");
            }
        });

        // ids come quoted and comma-separated ('1','2'); the works' comments, votes and collections go too
        s.on("/studentWork/deleteStudentWork", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<String> ids = new ArrayList<>();
                for (String id : r.get("ids", "").split(",")) {
                    ids.add(id.replace("'", "").trim());
                }
                boolean found = false;
                for (Iterator<JsonObject> it = s.table("studentWorks").iterator(); it.hasNext(); ) {
                    if (ids.contains(BackendServer.str(it.next(), "studentWorkId"))) {
                        it.remove();
                        found = true;
                    }
                }
                if (!found) {
                    return BackendServer.reply("0");
                }
                removeWhere(s.table("workComments"), "studentWorkId", ids);
                removeWhere(s.table("workOperations"), "studentWorkId", ids);
                return BackendServer.reply("1");
            }
        });

        s.on("/notice/noticeInfo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject n = s.find("notices", "noticeId", r.get("noticeId"));
                if (n == null) {
                    return BackendServer.reply("0");
                }
                JsonObject o = BackendServer.reply("1");
                o.add("notice", n);
                return o;
            }
        });

        s.on("/workVideo/workVideoList", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String studentId = r.get("studentId", "");
                if (badPaging(r) || s.find("students", "studentId", studentId) == null) {
                    return BackendServer.reply("0");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject v : s.table("workVideos")) {
                    if (studentId.equals(BackendServer.str(v, "studentId"))) {
                        list.add(v);
                    }
                }
                Collections.sort(list, BackendServer.newest("uploadTime", "workVideoId"));
                JsonObject o = BackendServer.reply("1");
                o.add("list", BackendServer.array(BackendServer.page(list, r)));
                return o;
            }
        });

        // records a video the student has uploaded whole to the cloud (its ids from the cloud's init)
        s.on("/workVideo/addWorkVideo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject st = s.find("students", "studentId", r.get("studentId"));
                JsonObject cloud = s.find("cloudVideos", "videoId", r.get("videoId"));
                if (st == null || cloud == null || !BackendServer.str(cloud, "videoUnique").equals(r.get("videoUnique"))
                        || BackendServer.str(cloud, "path") == null) {
                    return BackendServer.reply("0");
                }
                JsonObject v = new JsonObject();
                v.addProperty("workVideoId", s.nextId("workVideos", "workVideoId"));
                v.addProperty("studentId", BackendServer.str(st, "studentId"));
                v.addProperty("videoId", BackendServer.str(cloud, "videoId"));
                v.addProperty("videoUnique", BackendServer.str(cloud, "videoUnique"));
                v.addProperty("videoName", r.get("videoName", BackendServer.str(cloud, "videoName")));
                v.addProperty("fileSize", BackendServer.intOf(cloud, "fileSize"));
                v.addProperty("videoStatus", 2);
                v.addProperty("uploadTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
                s.table("workVideos").add(v);
                return BackendServer.reply("1");
            }
        });

        s.on("/workVideo/deleteWorkVideo", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject v = s.find("workVideos", "workVideoId", r.get("workVideoId"));
                if (v == null || !BackendServer.str(v, "studentId").equals(r.get("studentId"))) {
                    return BackendServer.reply("0");
                }
                s.table("workVideos").remove(v);
                return BackendServer.reply("1");
            }
        });

        // ---- the video cloud ----

        // GET ?api=video.upload.init|video.upload.resume&...&sign: md5 of the sorted key+value
        // pairs followed by the account's secret; answers code 0 with data, or an error code
        s.on("/lecloud/open.php", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) throws Exception {
                JsonObject account = s.find("cloudAccounts", "userUnique", r.get("user_unique"));
                if (account == null) {
                    return cloudError(102, "user_unique is invalid");
                }
                TreeMap<String, String> args = new TreeMap<>(r.fields);
                args.remove("sign");
                StringBuilder keyStr = new StringBuilder();
                for (Map.Entry<String, String> e : args.entrySet()) {
                    keyStr.append(e.getKey()).append(e.getValue());
                }
                keyStr.append(BackendServer.str(account, "secretKey"));
                if (!md5(keyStr.toString()).equals(r.get("sign"))) {
                    return cloudError(103, "sign is invalid");
                }
                JsonObject video;
                String api = r.get("api", "");
                if (api.equals("video.upload.init")) {
                    long size = (long) r.getDouble("file_size", 0);
                    if (r.get("video_name", "").isEmpty() || size <= 0) {
                        return cloudError(104, "video_name and file_size are required");
                    }
                    video = new JsonObject();
                    video.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                    video.addProperty("videoId", String.valueOf(8000 + s.table("cloudVideos").size() + 1));
                    video.addProperty("videoUnique", "vu" + UUID.randomUUID().toString().replace("-", "").substring(0, 10));
                    video.addProperty("videoName", r.get("video_name"));
                    video.addProperty("fileSize", size);
                    video.addProperty("userUnique", r.get("user_unique"));
                    video.addProperty("uploadSize", 0);
                    s.table("cloudVideos").add(video);
                } else if (api.equals("video.upload.resume")) {
                    video = s.find("cloudVideos", "token", r.get("token"));
                    if (video == null) {
                        return cloudError(105, "token is invalid");
                    }
                } else {
                    return cloudError(101, "api is invalid");
                }
                JsonObject data = new JsonObject();
                data.addProperty("upload_url", s.url() + "/lecloud/upload?token=" + BackendServer.str(video, "token")
                        + "&uploadtype=" + r.get("uploadtype", "0") + CHUNKED);
                data.addProperty("video_id", BackendServer.str(video, "videoId"));
                data.addProperty("video_unique", BackendServer.str(video, "videoUnique"));
                data.addProperty("upload_size", BackendServer.intOf(video, "uploadSize"));
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.addProperty("message", "");
                o.add("data", data);
                return o;
            }
        });

        // POST ?token=...: the whole file, multipart; keeps it and answers status 200 and where it is served
        s.on("/lecloud/upload", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JsonObject video = s.find("cloudVideos", "token", r.get("token"));
                JsonObject o = new JsonObject();
                if (video == null || r.files.size() != 1) {
                    o.addProperty("status", 400);
                    o.addProperty("msg", "token is invalid or no file");
                    return o;
                }
                BackendServer.Upload u = r.files.values().iterator().next();
                if (u.data.length != (long) BackendServer.doubleOf(video, "fileSize")) {
                    o.addProperty("status", 400);
                    o.addProperty("msg", "file size differs from init");
                    return o;
                }
                video.addProperty("uploadSize", u.data.length);
                video.addProperty("path", u.path);
                o.addProperty("status", 200);
                o.addProperty("msg", "upload success");
                o.addProperty("downloadUrl", s.url() + u.path);
                return o;
            }
        });
    }

    /** Best first: most votes, then most looked at, then newest. */
    private static final Comparator<JsonObject> BEST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int c = Integer.compare(BackendServer.intOf(b, "praisesCount"), BackendServer.intOf(a, "praisesCount"));
            if (c == 0) {
                c = Integer.compare(BackendServer.intOf(b, "lookCount"), BackendServer.intOf(a, "lookCount"));
            }
            return c != 0 ? c : NEWEST.compare(a, b);
        }
    };

    private static final Comparator<JsonObject> NEWEST = BackendServer.newest("publishTime", "studentWorkId");

    /** The field sent, when not empty, equals the record's (no record: no match). */
    private static boolean same(BackendServer.Request r, String key, JsonObject record) {
        String v = r.get(key, "");
        return v.isEmpty() || (record != null && v.equals(BackendServer.str(record, key)));
    }

    /** A paged request whose page numbers are not valid. */
    private static boolean badPaging(BackendServer.Request r) {
        return "1".equals(r.get("pageFlag")) && (r.getInt("currPage", -1) < 0 || r.getInt("pageSize", -1) <= 0);
    }

    private static List<JsonObject> comments(BackendServer s, String workId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.table("workComments")) {
            if (workId.equals(BackendServer.str(c, "studentWorkId"))) {
                list.add(c);
            }
        }
        Collections.sort(list, BackendServer.newest("operationTime", "commentId"));
        return list;
    }

    /** The student's vote (type 1) or collection (2) of the work, or null. */
    private static JsonObject operation(BackendServer s, String studentId, String workId, int type) {
        for (JsonObject op : s.table("workOperations")) {
            if (studentId.equals(BackendServer.str(op, "studentId")) && workId.equals(BackendServer.str(op, "studentWorkId"))
                    && BackendServer.intOf(op, "operationType") == type) {
                return op;
            }
        }
        return null;
    }

    private static void count(JsonObject w, String key, int delta) {
        w.addProperty(key, Math.max(0, BackendServer.intOf(w, key) + delta));
    }

    private static void removeWhere(List<JsonObject> table, String key, List<String> values) {
        for (Iterator<JsonObject> it = table.iterator(); it.hasNext(); ) {
            if (values.contains(BackendServer.str(it.next(), key))) {
                it.remove();
            }
        }
    }

    private static JsonObject cloudError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
