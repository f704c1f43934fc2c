/*
 * Drives the student-works screens through Robolectric against the in-process `server` and checks
 * both what the screens show and what the server's tables hold afterwards. The `student`, `work`
 * and `comment` helpers add rows straight into those tables. The ids they create are recorded in
 * two sets, and `removeFixtures` uses those sets after every test to delete each row the test left
 * behind. Each test starts an activity, waits with `waitFor` for its data to arrive, and reads
 * list rows by having the adapter rebuild each row view. Screens opened by a tap are picked up
 * with `startedAmong` and then started from their captured intent.
 */
package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.AddFileActivity;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.MoreCommentActivity;
import com.torlanex.stuimaiqu.activity.MoreGoodStuFileActivity;
import com.torlanex.stuimaiqu.activity.MusicActivity;
import com.torlanex.stuimaiqu.activity.MyFileActivity;
import com.torlanex.stuimaiqu.activity.MyVideoActivity;
import com.torlanex.stuimaiqu.activity.NoticeInfoActivity;
import com.torlanex.stuimaiqu.activity.OrgzationCultureActivity;
import com.torlanex.stuimaiqu.activity.PlayActivity;
import com.torlanex.stuimaiqu.activity.RewardAcrivity;
import com.torlanex.stuimaiqu.activity.SearchStudentFileActivity;
import com.torlanex.stuimaiqu.activity.StudentWorkInfoActivity;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student works: lists and search, the work page, comments, my works, my videos, notices. */
public class WorkTest extends AppTestCase {

    /**
     * Ids of students made by `student()`. After each test, every row in the five cleaned tables
     * whose `studentId` is in this set is deleted, including works and comments those students
     * own.
     */
    private final Set<String> students = new HashSet<>();
    /**
     * Ids of works made by `work()`. Rows whose `studentWorkId` is here are deleted too, which
     * also catches comments and operations on these works made by seeded students.
     */
    private final Set<String> works = new HashSet<>();

    // ---- fixtures: students and works of this test only, removed afterwards ----

    private JsonObject student(String nickName) {
        // Copies seeded student "2" so the new row has every field that row has. `deepCopy` keeps
        // the later `addProperty` calls from changing the seeded row.
        JsonObject st = server.find("students", "studentId", "2").deepCopy();
        String id = server.nextId("students", "studentId");
        st.addProperty("studentId", id);
        // The mobile number comes from the new id, padded to four digits. For example, id "37"
        // gives "1390000" + "0037" = "13900000037", and `loginAs` later uses this value.
        // `Integer.parseInt` throws if `nextId` returns a non-numeric id.
        st.addProperty("mobile", String.format("1390000%04d", Integer.parseInt(id)));
        st.addProperty("nickName", nickName);
        // Sets province, city and area to empty strings instead of keeping the copied student's
        // values.
        for (String key : new String[]{"province", "city", "area"}) {
            st.addProperty(key, "");
        }
        // The row goes into the live table, so a screen started after this call gets it from the
        // server.
        server.table("students").add(st);
        students.add(id);
        return st;
    }

    /**
     * Copies seeded work "1". `son` becomes `sonSubjectId` and picks the parent subject: 5 and 6
     * go under parent 2, anything else under parent 1. The returned object is the same one stored
     * in the table, so later changes by the server show up on it.
     */
    private JsonObject work(JsonObject owner, String title, int son, String publishTime, int praises) {
        JsonObject w = server.find("studentWorks", "studentWorkId", "1").deepCopy();
        String id = server.nextId("studentWorks", "studentWorkId");
        w.addProperty("studentWorkId", id);
        w.addProperty("studentId", owner.get("studentId").getAsString());
        w.addProperty("nickName", owner.get("nickName").getAsString());
        w.addProperty("title", title);
        // For example, son 6 (used for the violin works below) gives parent 2, and son 4 gives
        // parent 1.
        w.addProperty("parentSubjectId", son == 6 || son == 5 ? 2 : 1);
        w.addProperty("sonSubjectId", son);
        w.addProperty("publishTime", publishTime);
        w.addProperty("praisesCount", praises);
        // Zeroing the counters lets rows be expected as "浏览量:0" and lets vote, collect and comment
        // counts be checked from 0.
        for (String key : new String[]{"lookCount", "commentCount", "collectionCount"}) {
            w.addProperty(key, 0);
        }
        server.table("studentWorks").add(w);
        works.add(id);
        return w;
    }

    /**
     * Built from scratch rather than copied. `headPhoto` is fixed; `operationTime` decides where
     * the comment falls in the newest-first list.
     */
    private void comment(JsonObject work, JsonObject by, String remark, String time) {
        JsonObject c = new JsonObject();
        c.addProperty("commentId", server.nextId("workComments", "commentId"));
        c.addProperty("studentWorkId", work.get("studentWorkId").getAsString());
        c.addProperty("studentId", by.get("studentId").getAsString());
        c.addProperty("nickName", by.get("nickName").getAsString());
        c.addProperty("headPhoto", "/files/head1.png");
        c.addProperty("remark", remark);
        c.addProperty("operationTime", time);
        server.table("workComments").add(c);
    }

    /**
     * Runs after every test. Holding the server's monitor keeps any server code that synchronizes
     * on the same object from touching the tables during the sweep.
     */
    @After
    public void removeFixtures() {
        synchronized (server) {
            // `subjects` is not swept here; the one test that adds a subject removes it in its own
            // finally block. The order of tables does not matter, because matching uses the two
            // sets and not the tables.
            for (String table : new String[]{"studentWorks", "workComments", "workOperations", "workVideos", "students"}) {
                // Removing through the iterator avoids changing the collection while it is being
                // walked.
                for (Iterator<JsonObject> it = server.table(table).iterator(); it.hasNext(); ) {
                    JsonObject row = it.next();
                    // `str` gives null for a missing key, and `HashSet.contains(null)` is false,
                    // so a row without one of the two keys can still match on the other.
                    if (students.contains(str(row, "studentId")) || works.contains(str(row, "studentWorkId"))) {
                        it.remove();
                    }
                }
            }
        }
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** What each row of a list shows (its view built by the list's adapter). */
    private static List<String> rows(AdapterView<?> list) {
        // Each row view is built fresh from the adapter with a null recycled view, so rows outside
        // the visible area are included too. In the expected values every field becomes a line
        // ending in "\n", e.g. "钢琴\n".
        List<String> rows = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet gives an empty list
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(textOf(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static String title(AdapterView<?> grid, int position) {
        // Assumes the adapter's items are `StudentWorkListEntity`; used only on works grids.
        return ((StudentWorkListEntity) grid.getAdapter().getItem(position)).getTitle();
    }

    private static void click(AdapterView<?> list, int position) {
        // Fires the item-click listener with a newly built row view and item id 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void longClick(AdapterView<?> list, int position) {
        // Calls the long-click listener directly, so a list without one fails with a
        // NullPointerException.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The user taps into a text box (Robolectric's activity reports its focus only when told). */
    private static void focus(Activity a, View box) {
        box.requestFocus();
        shadowOf(a).setCurrentFocus(box);
    }

    /**
     * Throws if the id is not in the activity's layout.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void confirmDialog() {
        // Takes the most recently shown dialog; both delete confirmations used here have their
        // confirm button under `btn_call`.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.btn_call).performClick();
    }

    private static Intent startedAmong(Class<?> type) {
        // Drains the started-activity queue until an intent for `type` turns up. Intents for other
        // classes seen on the way are dropped, so a later call cannot find them.
        Intent i = nextStarted();
        while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
            i = nextStarted();
        }
        assertNotNull(type.getSimpleName() + " opened", i);
        return i;
    }

    private static Object staticOf(Class<?> type, String field) throws Exception {
        // Reads a private static field by reflection; `get(null)` works because the field is
        // static.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    private static StudentWorkInfoActivity workPage(JsonObject work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentWorkInfoActivity.class);
        intent.putExtra("studentWorkId", work.get("studentWorkId").getAsString());
        final StudentWorkInfoActivity a = start(StudentWorkInfoActivity.class, intent);
        // Waiting for the title text to equal this work's title ensures the page loaded this work,
        // even when the same work is opened several times in one test.
        waitFor(() -> text(a, R.id.txt_studentwork_title).equals(work.get("title").getAsString()));
        return a;
    }

    private static File deviceFile(String name, byte[] data) throws Exception {
        // A new temp directory each time keeps two files with the same name from colliding; the
        // file is handed over as a `file:` Uri.
        File f = new File(Files.createTempDirectory("device").toFile(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private static byte[] served(String path) throws Exception {
        // Fetches the bytes back over HTTP so an upload can be compared byte for byte with what
        // was sent.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    // ---- works list and search ----

    @Test
    public void worksListSortsBestOrNewestFiltersBySubjectAndLoadsTheSecondPage() {
        // Makes 21 works with son 6. Work i is published at 10:i and has 30 − i votes, so work 0
        // is oldest with 30 votes and work 20 is newest with 10. By votes the order is 0..20, by
        // time 20..0, and 21 is one more than a 20-row page.
        JsonObject owner = student("琴童");
        for (int i = 0; i < 21; i++) {
            // the older the work, the more votes it has
            work(owner, "小提琴练习" + i, 6, String.format("2016-01-01 10:%02d:00", i), 30 - i);
        }
        MoreGoodStuFileActivity a = start(MoreGoodStuFileActivity.class);
        AdapterView<?> grid = a.findViewById(R.id.gv_moregoodstufile_goodstuv);
        waitFor(() -> grid.getAdapter().getCount() > 0);

        // Opens the filter drawer.
        a.findViewById(R.id.tv_moregoodstufile_more).performClick();
        AdapterView<?> parents = a.findViewById(R.id.lv_moregoodesuudentfile_parentart);
        waitFor(() -> parents.getAdapter() != null);
        // Parents are 全部 at index 0, 美术 at 1 and 音乐 at 2. Index 2 lists 钢琴 then 小提琴, and index 1
        // of that list selects the violin subject.
        assertEquals(Arrays.asList("全部\n", "美术\n", "音乐\n"), rows(parents));
        click(parents, 2);
        AdapterView<?> sons = a.findViewById(R.id.lv_moregoodesuudentfile_sonart);
        waitFor(() -> sons.getAdapter() != null);
        assertEquals(Arrays.asList("钢琴\n", "小提琴\n"), rows(sons));
        click(sons, 1);
        a.findViewById(R.id.tv_moregoodstufile_queding).performClick();
        // 精品: most votes first, 20 a page
        waitFor(() -> grid.getAdapter().getCount() == 20 && title(grid, 0).equals("小提琴练习0"));
        List<String> best = rows(grid);
        for (int i = 0; i < 20; i++) {
            assertEquals("小提琴练习" + i + "\n浏览量:0\n琴童\n", best.get(i));
        }

        // Scrolls the grid's ScrollView to the bottom before the `false` pull. The count then goes
        // from 20 to 21, adding work 20, the only work on page two.
        ScrollView scroll = (ScrollView) grid.getParent();
        scroll.scrollTo(0, grid.getHeight());
        pull(a.findViewById(R.id.moregoodstudent_SwipyRefreshLayout), false);
        waitFor(() -> grid.getAdapter().getCount() == 21);
        assertTrue(rows(grid).get(20).startsWith("小提琴练习20\n"));

        // 时间 in the drawer: newest first, from the first page again
        a.findViewById(R.id.tv_moregoodstufile_more).performClick();
        a.findViewById(R.id.tv_moregoodstufile_time).performClick();
        a.findViewById(R.id.tv_moregoodstufile_queding).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 20 && title(grid, 0).equals("小提琴练习20"));
        assertTrue(rows(grid).get(19).startsWith("小提琴练习1\n"));

        // The first cell is work 20, so the work page must receive that work's id.
        click(grid, 0);
        assertEquals(str(server.find("studentWorks", "title", "小提琴练习20"), "studentWorkId"),
                startedAmong(StudentWorkInfoActivity.class).getStringExtra("studentWorkId"));
    }

    @Test
    public void worksListEmptiesWhileItReloadsAndTakesAPullAgainAfterAFailedOne() {
        MoreGoodStuFileActivity a = start(MoreGoodStuFileActivity.class);
        AdapterView<?> grid = a.findViewById(R.id.gv_moregoodstufile_goodstuv);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        View layout = a.findViewById(R.id.moregoodstudent_SwipyRefreshLayout);
        // The shared helper is given the endpoint path that the grid's reload calls.
        failedPullThenPull(layout, "/studentWork/studentWorkList", grid);
    }

    @Test
    public void aParentSubjectWithoutChildrenShowsNoChildren() {
        // A parent subject with parent "0" and no children, listed after 全部, 美术 and 音乐, so at
        // index 3.
        JsonObject calligraphy = new JsonObject();
        calligraphy.addProperty("subjectId", server.nextId("subjects", "subjectId"));
        calligraphy.addProperty("subjectName", "书法");
        calligraphy.addProperty("parentSubjectId", "0");
        server.table("subjects").add(calligraphy);
        try {
            MoreGoodStuFileActivity a = start(MoreGoodStuFileActivity.class);
            a.findViewById(R.id.tv_moregoodstufile_more).performClick();
            AdapterView<?> parents = a.findViewById(R.id.lv_moregoodesuudentfile_parentart);
            waitFor(() -> parents.getAdapter() != null);
            // Choosing 美术 first fills the child list, so the later check shows that choosing 书法
            // empties it rather than leaving it empty from the start.
            click(parents, 1);
            AdapterView<?> sons = a.findViewById(R.id.lv_moregoodesuudentfile_sonart);
            waitFor(() -> sons.getAdapter() != null);
            click(parents, 3);
            waitFor(() -> rows(sons).isEmpty());
        } finally {
            // Removed here because `removeFixtures` does not sweep `subjects`.
            server.table("subjects").remove(calligraphy);
        }
    }

    @Test
    public void searchFindsWorksByTitleAndSaysWhenNothingMatches() {
        JsonObject owner = student("小画家");
        // Both titles contain "星空". The 02-02 work is newer and is expected first in the results.
        work(owner, "星空水彩", 4, "2016-02-01 10:00:00", 0);
        work(owner, "星空素描", 3, "2016-02-02 10:00:00", 0);
        SearchStudentFileActivity a = start(SearchStudentFileActivity.class);
        EditText box = a.findViewById(R.id.et_searchstudentfile_context);
        AdapterView<?> grid = a.findViewById(R.id.gv_searchstudentfile_orglist);
        // With the box focused and empty, the search only shows a toast.
        focus(a, box);
        a.findViewById(R.id.img_searchstudentfile_search).performClick();
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("星空");
        a.findViewById(R.id.img_searchstudentfile_search).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("星空素描\n浏览量:0\n小画家\n", "星空水彩\n浏览量:0\n小画家\n"), rows(grid));

        // A title that matches nothing gives the "no more data" toast and an empty grid.
        box.setText("没有这样的作品");
        a.findViewById(R.id.img_searchstudentfile_search).performClick();
        waitToast("没有更多数据加载");
        assertEquals(0, rows(grid).size());
    }

    @Test
    public void searchNeedsNoFocusedBoxAndEmptiesTheGridOnAnEmptyPullOrAFailedSearch() {
        // Unlike the previous test, the box is never focused, yet searching still works.
        work(student("小画家"), "夜空水彩", 4, "2016-02-01 10:00:00", 0);
        SearchStudentFileActivity a = start(SearchStudentFileActivity.class);
        EditText box = a.findViewById(R.id.et_searchstudentfile_context);
        AdapterView<?> grid = a.findViewById(R.id.gv_searchstudentfile_orglist);
        box.setText("夜空水彩");
        a.findViewById(R.id.img_searchstudentfile_search).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 1);

        View layout = a.findViewById(R.id.searchstudentfile_SwipyRefreshLayout);
        // An empty box on a top pull shows the empty-search toast and clears the grid, so no old
        // cells are left to tap.
        box.setText("");
        pull(layout, true);
        assertEquals("搜索的内容不能为空", toast());
        assertEquals("no old cells left to tap", 0, grid.getCount());
        box.setText("夜空水彩");
        pull(layout, true);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        // While the list endpoint fails, the grid must be empty right after the tap, before the
        // error toast arrives.
        whileFailing("/studentWork/studentWorkList", () -> {
            a.findViewById(R.id.img_searchstudentfile_search).performClick();
            assertEquals("no old cells left to tap", 0, grid.getCount());
            waitToast("网络连接异常");
        });
    }

    // ---- the work page ----

    @Test
    public void workPageShowsTheStandInsWorkWithItsComments() {
        // Uses the seeded work "1" and its seeded comments, so the expected strings come from the
        // seed data.
        JsonObject work = server.find("studentWorks", "studentWorkId", "1");
        // Read before opening, because opening the page raises the view count by one, shown as
        // `looks + 1`.
        int looks = work.get("lookCount").getAsInt();
        StudentWorkInfoActivity a = workPage(work);
        assertEquals("小明", text(a, R.id.tv_studentwork_stunickname));
        assertEquals("2017-06-01 18:00:00", text(a, R.id.tv_studentwork_stutime));
        assertEquals("作品简介：我的静物素描，请大家多多指教。", text(a, R.id.tv_studentworkinfo_context));
        assertEquals("浏览量:" + (looks + 1), text(a, R.id.tv_studentwork_lookcount));
        assertEquals(2, ((AdapterView<?>) a.findViewById(R.id.gv_studentwork_img)).getAdapter().getCount());
        assertEquals(Arrays.asList("小明\n2017-06-02 10:00:00\n谢谢！\n", "小红\n2017-06-02 09:00:00\n画得真好！\n"),
                rows(a.findViewById(R.id.lv_studentwork_comment)));
        // Two comments fit on one page, so the "more comments" link stays hidden.
        assertFalse("all comments shown: no more link", shown(a, R.id.tv_studentworkinfo_morecommemt));
        assertFalse("no audio", shown(a, R.id.rlayout_studentwork_music));
        assertFalse("no video", shown(a, R.id.ing_studentinfo_videotype));
        assertEquals("未投票", text(a, R.id.tv_studentwork_zan));
    }

    @Test
    public void picturesAudioVideoAndTipOpenTheirScreens() throws Exception {
        JsonObject work = work(student("作者"), "钢琴与画", 5, "2016-03-01 10:00:00", 0);
        // Set on the live row, so the page gets audio and video for this work.
        work.addProperty("radioName", "练习曲");
        work.addProperty("radioPath", "/files/etude.mp3");
        work.addProperty("videoUnique", "vuFixture");
        // A different student logs in, because the owner's page hides the vote, collect and reward
        // controls (checked in a later test).
        loginAs(student("观众").get("mobile").getAsString());
        StudentWorkInfoActivity a = workPage(work);
        assertEquals("练习曲", text(a, R.id.tv_studentwork_misuname));

        // Tapping the second picture opens the gallery. It receives all picture paths joined by
        // commas through the static `mimg` field, and `mtype` 3.
        click(a.findViewById(R.id.gv_studentwork_img), 1);
        startedAmong(OrgzationCultureActivity.class);
        assertEquals("/files/work1.png,/files/org1.png", staticOf(OrgzationCultureActivity.class, "mimg"));
        assertEquals(3, staticOf(OrgzationCultureActivity.class, "mtype"));

        a.findViewById(R.id.rlayout_studentwork_music).performClick();
        startedAmong(MusicActivity.class);

        a.findViewById(R.id.img_studentwork_shipin).performClick();
        // The player gets the work's `videoUnique` as "vuid" inside the "data" bundle.
        Bundle play = startedAmong(PlayActivity.class).getBundleExtra("data");
        assertEquals("vuFixture", play.getString("vuid"));
        assertEquals(10000, play.getInt("playMode"));

        a.findViewById(R.id.img_stuwork_shang).performClick();
        startedAmong(RewardAcrivity.class);
        // The reward screen gets the work id and type through static fields rather than intent
        // extras.
        assertEquals(str(work, "studentWorkId"), staticOf(RewardAcrivity.class, "workid"));
        assertEquals(1, staticOf(RewardAcrivity.class, "mType"));
    }

    @Test
    public void voteAndCollectAndTheirUndoAreStoredAndShownOnReload() {
        JsonObject work = work(student("作者"), "荷花", 4, "2016-03-01 10:00:00", 0);
        loginAs(student("观众").get("mobile").getAsString());
        StudentWorkInfoActivity a = workPage(work);
        assertEquals("未投票", text(a, R.id.tv_studentwork_zan));
        assertEquals("未收藏", text(a, R.id.tv_studentwork_shoucang));

        a.findViewById(R.id.layout_studentwork_dianzan).performClick();
        waitFor(() -> text(a, R.id.tv_studentwork_zan).equals("已投票"));
        a.findViewById(R.id.layout_studentwork_shoucang).performClick();
        waitFor(() -> text(a, R.id.tv_studentwork_shoucang).equals("已收藏"));
        assertTrue(shown(a, R.id.img_stuwork_ydz) && shown(a, R.id.img_stuwork_ysc));
        // `work` is the live row, so the server's count changes can be checked on it directly.
        assertEquals(1, work.get("praisesCount").getAsInt());
        assertEquals(1, work.get("collectionCount").getAsInt());
        // A new page reads the vote and collect state back from the server.
        StudentWorkInfoActivity again = workPage(work);
        assertEquals("已投票", text(again, R.id.tv_studentwork_zan));
        assertEquals("已收藏", text(again, R.id.tv_studentwork_shoucang));

        again.findViewById(R.id.layout_studentwork_dianzan).performClick();
        waitFor(() -> text(again, R.id.tv_studentwork_zan).equals("未投票"));
        again.findViewById(R.id.layout_studentwork_shoucang).performClick();
        waitFor(() -> text(again, R.id.tv_studentwork_shoucang).equals("未收藏"));
        assertEquals(0, work.get("praisesCount").getAsInt());
        StudentWorkInfoActivity third = workPage(work);
        assertEquals("未投票", text(third, R.id.tv_studentwork_zan));
        assertEquals("未收藏", text(third, R.id.tv_studentwork_shoucang));
    }

    @Test
    public void aPageLoadedBeforeAnotherVoteOrUndoFollowsTheServersAnswer() {
        JsonObject work = work(student("作者"), "竹子", 4, "2016-03-01 10:00:00", 0);
        loginAs(student("观众").get("mobile").getAsString());
        // Both pages load before any vote, so `stale` still shows neither voted nor collected.
        StudentWorkInfoActivity first = workPage(work);
        StudentWorkInfoActivity stale = workPage(work);
        first.findViewById(R.id.layout_studentwork_dianzan).performClick();
        waitFor(() -> text(first, R.id.tv_studentwork_zan).equals("已投票"));
        first.findViewById(R.id.layout_studentwork_shoucang).performClick();
        waitFor(() -> text(first, R.id.tv_studentwork_shoucang).equals("已收藏"));

        // already voted (7) / collected (8)
        stale.findViewById(R.id.layout_studentwork_dianzan).performClick();
        // After `first` has voted, a tap on `stale` must follow the server's answer. Its label
        // ends at voted and the count stays at 1.
        waitFor(() -> text(stale, R.id.tv_studentwork_zan).equals("已投票"));
        stale.findViewById(R.id.layout_studentwork_shoucang).performClick();
        waitFor(() -> text(stale, R.id.tv_studentwork_shoucang).equals("已收藏"));
        assertEquals(1, work.get("praisesCount").getAsInt());

        first.findViewById(R.id.layout_studentwork_dianzan).performClick();
        waitFor(() -> text(first, R.id.tv_studentwork_zan).equals("未投票"));
        first.findViewById(R.id.layout_studentwork_shoucang).performClick();
        waitFor(() -> text(first, R.id.tv_studentwork_shoucang).equals("未收藏"));
        // not voted (3) / not collected (4)
        stale.findViewById(R.id.layout_studentwork_dianzan).performClick();
        waitFor(() -> text(stale, R.id.tv_studentwork_zan).equals("未投票"));
        stale.findViewById(R.id.layout_studentwork_shoucang).performClick();
        waitFor(() -> text(stale, R.id.tv_studentwork_shoucang).equals("未收藏"));
        assertEquals(0, work.get("praisesCount").getAsInt());
    }

    @Test
    public void aCommentIsStoredAndShownButNotAnEmptyOne() {
        JsonObject work = work(student("作者"), "梅花", 4, "2016-03-01 10:00:00", 0);
        JsonObject viewer = student("评论者");
        loginAs(viewer.get("mobile").getAsString());
        StudentWorkInfoActivity a = workPage(work);
        // With no comments, the comment section is hidden.
        assertFalse("no comments yet", shown(a, R.id.layout_studentworkinfo_pinglun));
        EditText box = a.findViewById(R.id.et_studentworkinfo_comment);
        focus(a, box);
        // The submit button appears once the comment box has focus.
        assertTrue(shown(a, R.id.tv_mystudentwork_subimtcomment));
        // A box holding only spaces counts as empty.
        box.setText("   ");
        a.findViewById(R.id.tv_mystudentwork_subimtcomment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("配色很好");
        a.findViewById(R.id.tv_mystudentwork_subimtcomment).performClick();
        waitToast("评论成功");
        AdapterView<?> comments = a.findViewById(R.id.lv_studentwork_comment);
        // After a successful comment the list shows one row from this user and the box is cleared.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertTrue(rows(comments).get(0), rows(comments).get(0).startsWith("评论者\n") && rows(comments).get(0).endsWith("配色很好\n"));
        assertEquals("", box.getText().toString());
        JsonObject stored = server.find("workComments", "studentWorkId", str(work, "studentWorkId"));
        assertEquals("配色很好", str(stored, "remark"));
        assertEquals(str(viewer, "studentId"), str(stored, "studentId"));
        assertEquals(1, work.get("commentCount").getAsInt());
        // A freshly opened page shows the same rows, so the comment was stored on the server.
        assertEquals(rows(comments), rows(workPage(work).findViewById(R.id.lv_studentwork_comment)));
    }

    @Test
    public void workPageRulesLoginOwnWorkAndAnUnknownWork() {
        JsonObject owner = student("作者");
        JsonObject work = work(owner, "兰花", 4, "2016-03-01 10:00:00", 0);
        StudentWorkInfoActivity a = workPage(work);
        // Not logged in: the vote tap shows a toast, opens the login screen and leaves the count
        // unchanged.
        a.findViewById(R.id.layout_studentwork_dianzan).performClick();
        assertEquals("未登录，请登录", ShadowToast.getTextOfLatestToast());
        startedAmong(LoginActivity.class);
        assertFalse(work.get("praisesCount").getAsInt() > 0);

        loginAs(owner.get("mobile").getAsString());
        // The owner's own page hides vote, collect and reward.
        StudentWorkInfoActivity own = workPage(work);
        assertFalse(shown(own, R.id.layout_studentwork_dianzan));
        assertFalse(shown(own, R.id.layout_studentwork_shoucang));
        assertFalse(shown(own, R.id.img_stuwork_shang));

        Intent gone = new Intent(RuntimeEnvironment.getApplication(), StudentWorkInfoActivity.class);
        // No work has this id; the page ends with the network-error toast.
        gone.putExtra("studentWorkId", "99999");
        start(StudentWorkInfoActivity.class, gone);
        waitToast("网络连接异常");
    }

    @Test
    public void aWorkPageThatDidNotLoadIgnoresTapsOnItsControls() {
        loginAs(student("观众").get("mobile").getAsString());
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), StudentWorkInfoActivity.class);
        gone.putExtra("studentWorkId", "99999");
        StudentWorkInfoActivity a = start(StudentWorkInfoActivity.class, gone);
        waitToast("网络连接异常");
        // After the failed load, a tap on each of these controls must start nothing.
        for (int id : new int[]{R.id.img_stuwork_shang, R.id.tv_studentworkinfo_morecommemt, R.id.rlayout_studentwork_music,
                R.id.img_studentwork_shipin, R.id.layout_studentwork_dianzan, R.id.layout_studentwork_shoucang}) {
            a.findViewById(id).performClick();
        }
        EditText box = a.findViewById(R.id.et_studentworkinfo_comment);
        focus(a, box);
        box.setText("好看");
        a.findViewById(R.id.tv_mystudentwork_subimtcomment).performClick();
        // `settle` lets pending work finish, so the empty queue is not checked too early.
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void allCommentsOpenFromTheWorkPageAndLoadTheSecondPage() {
        JsonObject work = work(student("作者"), "山水", 4, "2016-03-01 10:00:00", 0);
        JsonObject by = student("常客");
        // 21 comments at 10:00..10:20; newest first, so the work page shows comments 20 down to 1.
        for (int i = 0; i < 21; i++) {
            comment(work, by, "评论" + i, String.format("2016-03-02 10:%02d:00", i));
        }
        loginAs(by.get("mobile").getAsString());
        StudentWorkInfoActivity page = workPage(work);
        assertEquals(20, rows(page.findViewById(R.id.lv_studentwork_comment)).size());
        assertTrue(shown(page, R.id.tv_studentworkinfo_morecommemt));
        page.findViewById(R.id.tv_studentworkinfo_morecommemt).performClick();
        Intent more = startedAmong(MoreCommentActivity.class);
        assertEquals(str(work, "studentWorkId"), more.getStringExtra("studentWorkId"));

        // The comments screen starts from the exact intent the work page sent.
        MoreCommentActivity a = start(MoreCommentActivity.class, more);
        AdapterView<?> list = a.findViewById(R.id.gv_morecomment_commemtlist);
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertTrue(rows(list).get(0).endsWith("评论20\n"));
        // Scrolls to the last row and waits until the list can scroll no further. The bottom pull
        // then loads page two, which holds only comment 0.
        list.setSelection(19);
        waitFor(() -> !list.canScrollVertically(1));
        pull(a.findViewById(R.id.morecomment_SwipyRefreshLayout), false);
        waitFor(() -> list.getAdapter().getCount() == 21);
        assertEquals("常客\n2016-03-02 10:00:00\n评论0\n", rows(list).get(20));
    }

    @Test
    public void aFailedRefreshOfAllCommentsEmptiesTheListAndStopsItsSpinner() {
        JsonObject work = work(student("作者"), "竹林", 4, "2016-03-01 10:00:00", 0);
        comment(work, student("常客"), "好看", "2016-03-02 10:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class);
        intent.putExtra("studentWorkId", str(work, "studentWorkId"));
        MoreCommentActivity a = start(MoreCommentActivity.class, intent);
        AdapterView<?> list = a.findViewById(R.id.gv_morecomment_commemtlist);
        View layout = a.findViewById(R.id.morecomment_SwipyRefreshLayout);
        // Waits until the single comment is on screen before the helper refreshes.
        waitFor(() -> list.getChildCount() == 1);
        failedPullThenPull(layout, "/studentWorkOperation/commentList", list);
    }

    // ---- my works, my videos, notices ----

    @Test
    public void myWorksListDeleteOneAndPublishANewOne() throws Exception {
        JsonObject me = student("我");
        work(me, "旧作一", 3, "2016-04-01 10:00:00", 0);
        JsonObject second = work(me, "旧作二", 3, "2016-04-02 10:00:00", 0);
        loginAs(me.get("mobile").getAsString());
        MyFileActivity a = start(MyFileActivity.class);
        AdapterView<?> grid = a.findViewById(R.id.gv_myfile_myfilelist);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Newest first, and rows in my works carry no author name.
        assertEquals(Arrays.asList("旧作二\n浏览量:0\n", "旧作一\n浏览量:0\n"), rows(grid));

        // A long press on the newer work plus confirming the dialog deletes it locally and on the
        // server.
        longClick(grid, 0);
        confirmDialog();
        waitToast("删除成功");
        assertEquals(Arrays.asList("旧作一\n浏览量:0\n"), rows(grid));
        assertNull(server.find("studentWorks", "studentWorkId", str(second, "studentWorkId")));

        a.findViewById(R.id.layout_myfile_addfile).performClick();
        AddFileActivity add = start(AddFileActivity.class, startedAmong(AddFileActivity.class));
        View submit = add.findViewById(R.id.tv_addfile_submit);
        // Submitting checks in this order: title, then category, then picture. Each submit stops
        // at the first one missing.
        submit.performClick();
        assertEquals("作品标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_addfile_title)).setText("新画作");
        ((EditText) add.findViewById(R.id.et_addfile_context)).setText("第一次画水彩");
        submit.performClick();
        assertEquals("请选择作品分类", ShadowToast.getTextOfLatestToast());
        AdapterView<?> parents = add.findViewById(R.id.gv_addfile_parentart);
        waitFor(() -> parents.getAdapter() != null);
        // This grid has no 全部 entry, so index 0 is 美术. Its second child 国画 gives `sonSubjectId`
        // "4", checked below.
        click(parents, 0);
        AdapterView<?> sons = add.findViewById(R.id.gv_addfile_sonart);
        waitFor(() -> sons.getAdapter() != null);
        assertEquals("国画\n", rows(sons).get(1));
        click(sons, 1);
        submit.performClick();
        assertEquals("请添加作品图片", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_addfile_addpicture).performClick();
        // The picker asks for any image through ACTION_GET_CONTENT. The answer is a file Uri to a
        // temp copy of the test resource.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        byte[] png;
        try (InputStream in = getClass().getResourceAsStream("/files/work1.png")) {
            png = in.readAllBytes();
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(deviceFile("my.png", png))));
        Dialog waiting;
        // While this thread holds the server's lock, the publish request is not answered, so both
        // taps happen before the reply. The later count of exactly one row shows the second tap
        // did not publish again.
        synchronized (server) { // the stand-in answers the publish only after both taps
            tap(submit);
            // the waiting dialog lies over the page while the work is sent, so a second tap lands on it
            waiting = ShadowDialog.getLatestDialog();
            assertTrue(textOf(waiting.getWindow().getDecorView()).contains("正在发布请稍后..."));
            tap(submit);
        }
        // Publishing closes the add screen and dismisses the waiting dialog.
        waitFor(add::isFinishing);
        assertFalse(waiting.isShowing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("studentWorks").stream().filter(w -> "新画作".equals(str(w, "title"))).count());
        JsonObject published = server.find("studentWorks", "title", "新画作");
        assertEquals(str(me, "studentId"), str(published, "studentId"));
        assertEquals("第一次画水彩", str(published, "context"));
        assertEquals("4", str(published, "sonSubjectId"));
        // With one picture, the cover and the picture list hold the same path, and the server
        // returns the uploaded bytes for it.
        assertEquals(str(published, "coverImage"), str(published, "pictures"));
        assertTrue(Arrays.equals(png, served(str(published, "coverImage"))));

        // A top pull reloads the list, with the new work first.
        pull(a.findViewById(R.id.myfile_SwipyRefreshLayout), true);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("新画作\n浏览量:0\n", rows(grid).get(0));
    }

    @Test
    public void myWorksEmptyOnAFailedReloadAndTakeAPullAgain() {
        JsonObject me = student("我");
        work(me, "旧作", 3, "2016-04-01 10:00:00", 0);
        loginAs(me.get("mobile").getAsString());
        MyFileActivity a = start(MyFileActivity.class);
        AdapterView<?> grid = a.findViewById(R.id.gv_myfile_myfilelist);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View layout = a.findViewById(R.id.myfile_SwipyRefreshLayout);
        failedPullThenPull(layout, "/studentWork/myStudentWork", grid);
    }

    @Test
    public void myVideosUploadAFileThroughTheCloudListItAndDeleteIt() throws Exception {
        JsonObject me = student("拍客");
        loginAs(me.get("mobile").getAsString());
        MyVideoActivity a = start(MyVideoActivity.class);
        AdapterView<?> list = a.findViewById(R.id.lv_myvideo_list);
        // `settle` waits out the initial load before checking that the list is empty.
        settle();
        assertEquals(0, rows(list).size());

        a.findViewById(R.id.tv_myvideo_upload).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        // A zero-byte file fails to upload and nothing is listed.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(deviceFile("empty.mp4", new byte[0]))));
        waitToast("视频上传失败");
        assertEquals(0, rows(list).size());

        // 50000 bytes from a fixed seed, so the content is the same on every run; `fileSize` is
        // then expected as "50000".
        byte[] video = new byte[50000];
        new Random(6).nextBytes(video);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(deviceFile("lesson.mp4", video))));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("lesson.mp4\n") && rows(list).get(0).endsWith("可观看\n"));
        JsonObject stored = server.find("workVideos", "studentId", str(me, "studentId"));
        JsonObject cloud = server.find("cloudVideos", "videoId", str(stored, "videoId"));
        // The stored video row points to the cloud record by `videoId` and shares its
        // `videoUnique`.
        assertEquals(str(cloud, "videoUnique"), str(stored, "videoUnique"));
        assertEquals("50000", str(stored, "fileSize"));
        assertTrue("the cloud kept the bytes", Arrays.equals(video, served(str(cloud, "path"))));

        Uri again = Uri.fromFile(deviceFile("again.mp4", video));
        // While the upload endpoint fails, the upload ends with the failure toast and the progress
        // view is gone.
        whileFailing("/lecloud/upload", () -> { // the cloud fails while taking the file: the upload ends with the message
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(again));
            waitToast("视频上传失败");
            assertEquals(View.GONE, a.findViewById(R.id.tv_myvideo_progress).getVisibility());
        });

        // A long press plus confirming deletes the video from the list and from `workVideos`.
        longClick(list, 0);
        confirmDialog();
        waitToast("删除成功");
        assertEquals(0, rows(list).size());
        assertNull(server.find("workVideos", "studentId", str(me, "studentId")));
    }

    @Test
    public void noticePageShowsTitleTimeBodyAndImages() {
        // `launch` starts the screen for notice "2"; the captured intent is then started for real.
        NoticeInfoActivity.launch(RuntimeEnvironment.getApplication(), "2");
        NoticeInfoActivity a = start(NoticeInfoActivity.class, startedAmong(NoticeInfoActivity.class));
        waitFor(() -> text(a, R.id.tv_noticeinfo_title).equals("考级报名通知"));
        assertEquals("2017-05-03 09:00:00", text(a, R.id.tv_noticeinfo_time));
        // The notice body goes into the WebView through `loadDataWithBaseURL`, so it is checked
        // there and not in a TextView.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.webwiew)).getLastLoadDataWithBaseURL().data
                .contains("考级开始报名"));
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.lv_noticeinfo_tupian)).getAdapter().getCount());
    }
}
