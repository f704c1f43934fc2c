/*
 * Robolectric tests drive the study pages (my courses, past courses and their comments, courseware
 * lists and details, the audio and video players, and tipping a teacher) against the `server`
 * object inherited from `AppTestCase`, whose tables the tests read and edit directly. Each test
 * logs in a fresh student with `newStudent`, seeds courses and paid orders through the helpers of
 * `CourseTest`, and starts activities with `start`. It then waits for the pages with `waitFor`,
 * `waitToast` or `settle` and reads the intents they launched through `nextStarted`. Course rows a
 * test adds are removed in a `finally` block. Two tests hold the `server` monitor while they act
 * on a page that has not yet loaded.
 */
package com.torlanex.stuimaiqu;

import static com.torlanex.stuimaiqu.CourseTest.newStudent;
import static com.torlanex.stuimaiqu.CourseTest.paidOrder;
import static com.torlanex.stuimaiqu.CourseTest.tempCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.CourseWareActivity;
import com.torlanex.stuimaiqu.activity.CoursewareInfoActivity;
import com.torlanex.stuimaiqu.activity.GroupCourseActivity;
import com.torlanex.stuimaiqu.activity.MusicActivity;
import com.torlanex.stuimaiqu.activity.MyCourseActivity;
import com.torlanex.stuimaiqu.activity.OldCourseActivity;
import com.torlanex.stuimaiqu.activity.PlayActivity;
import com.torlanex.stuimaiqu.activity.RewardAcrivity;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseListEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Past courses and comments, my courses, coursewares with their audio and video, and tips. */
public class CourseTestStudy extends AppTestCase {

    /**
     * Collects the course titles in adapter order, casting each item to `CourseListEntity`;
     * callers wait for the adapter to be non-null first, because `getAdapter()` on a grid without
     * one would make this throw.
     */
    private static List<String> titles(GridView grid) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            list.add(((CourseListEntity) grid.getAdapter().getItem(i)).getCourseTitle());
        }
        return list;
    }

    @Test
    public void myCoursesListsThePaidCoursesOfEachTabAndOpensThem() {
        String me = newStudent();
        // The ids passed here are used again below: the paid order and the expected `courseId`
        // extra both use "8301".
        JsonObject ongoing = tempCourse("1", "8301");
        ongoing.addProperty("courseTitle", "进行中的素描班");
        // The start date lies in the past and the end date far ahead; of the three paid courses,
        // the first tab is expected to list only this one.
        ongoing.addProperty("firstTeachTime", "2020-03-01");
        ongoing.addProperty("courseEndTime", "2099-12-31");
        try {
            // Three paid orders cover the three tabs: this course for the default tab, and courses
            // 2 and 4 for the other two.
            paidOrder(me, "8301");
            paidOrder(me, "2");
            paidOrder(me, "4");
            MyCourseActivity my = start(MyCourseActivity.class);
            GridView grid = my.findViewById(R.id.gv_mycourse);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(List.of("进行中的素描班"), titles(grid));
            // Opening an item of the default tab must start `GroupCourseActivity` with the course
            // id and a `coursetype` extra of 1; the default of 0 passed to `getIntExtra` would
            // show up if the extra were missing.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            Intent open = nextStarted();
            assertEquals(GroupCourseActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("8301", open.getStringExtra("courseId"));
            assertEquals(1, open.getIntExtra("coursetype", 0));

            // Switching tabs reloads the same grid, so the test waits for its titles to change
            // rather than for a new adapter.
            my.findViewById(R.id.tv_mycourse_start).performClick();
            waitFor(() -> titles(grid).equals(List.of("国画入门班")));
            assertTrue(textOf(grid).contains("1500元/16课时"));

            my.findViewById(R.id.tv_mycourse_end).performClick();
            waitFor(() -> titles(grid).equals(List.of("春季素描班（往期）")));
            // An item of this tab opens `OldCourseActivity` instead of `GroupCourseActivity`, with
            // the id of course 4.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            open = nextStarted();
            assertEquals(OldCourseActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("4", open.getStringExtra("courseId"));
        } finally {
            // Removes the added course row even when an assertion fails, so later tests do not see
            // it in the `courses` table.
            server.table("courses").remove(ongoing);
        }
    }

    /**
     * Starts the past-course page for the given id and returns only once the title is non-empty,
     * which is the sign here that the course data has arrived.
     */
    private static OldCourseActivity pastCourse(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldCourseActivity.class);
        intent.putExtra("courseId", courseId);
        OldCourseActivity page = start(OldCourseActivity.class, intent);
        waitFor(() -> text(page, R.id.tv_oldcourse_title).length() > 0);
        return page;
    }

    @Test
    public void pastCourseShowsTeachersStudentsAndCommentsAndItsStudentComments() {
        // A new course row is used so that, of all students, only the one who buys it below
        // appears as a student and can comment.
        JsonObject past = tempCourse("4", "8401");
        try {
            // someone who did not take the course: no students yet, no comment box
            newStudent();
            OldCourseActivity page = pastCourse("8401");
            assertEquals("春季素描班（往期）", text(page, R.id.tv_oldcourse_title));
            // Before anyone has paid for the course, the teacher grid is filled, but the student
            // list and the comment box stay hidden.
            assertTrue(textOf(page.findViewById(R.id.gv_oldcourse_teacher)).contains("王丽"));
            assertEquals(View.GONE, page.findViewById(R.id.layout_oldcourse_studentlist).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.rlayout_oldcourse_comment).getVisibility());

            String me = newStudent();
            // The paid order is what makes this student count as one who took the course; the next
            // two checks show that the comment box follows that order and not the login alone.
            paidOrder(me, "8401");
            // seed student 1 did not take it: its id occurs in the listed row only inside "/files/head1.png"
            loginAs("13800000001");
            assertEquals(View.GONE, pastCourse("8401").findViewById(R.id.rlayout_oldcourse_comment).getVisibility());
            loginAs(server.find("students", "studentId", me).get("mobile").getAsString());
            page = pastCourse("8401");
            // The count is "1人" because only this new student has a paid order for 8401.
            assertEquals("1人", text(page, R.id.tv_oldcourse_stucount));
            assertTrue(textOf(page.findViewById(R.id.gv_oldcourse_student)).contains("学员" + me));
            assertEquals(View.VISIBLE, page.findViewById(R.id.rlayout_oldcourse_comment).getVisibility());

            EditText box = page.findViewById(R.id.et_oldcourse_comment);
            // The box gets focus and is made the activity's current focus before the submit
            // clicks.
            box.requestFocus();
            shadowOf(page).setCurrentFocus(box);
            page.findViewById(R.id.tv_oldcourse_subimtcomment).performClick();
            // An empty comment is rejected at once with a toast; `getTextOfLatestToast` is read
            // without waiting because no request is involved.
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            box.setText("老师讲得很细");
            page.findViewById(R.id.tv_oldcourse_subimtcomment).performClick();
            waitToast("评论成功");
            GridView comments = page.findViewById(R.id.lv_oldcourse_comment);
            waitFor(() -> comments.getAdapter() != null && textOf(comments).contains("老师讲得很细"));
            // After a successful submit, the box is cleared and the new comment appears in the
            // list reloaded from the server.
            assertEquals("", box.getText().toString());
            // The stored row ties the comment to both the student and the course, with the text
            // under `remark`.
            JsonObject stored = server.find("courseComments", "studentId", me);
            assertEquals("8401", stored.get("courseId").getAsString());
            assertEquals("老师讲得很细", stored.get("remark").getAsString());
        } finally {
            server.table("courses").remove(past);
        }
    }

    @Test
    public void aCommentSubmittedBeforeThePastCourseLoadsIsNotSent() {
        String me = newStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldCourseActivity.class);
        intent.putExtra("courseId", "4");
        // Starting the page, typing and submitting all happen inside this block synchronized on
        // `server`. The submit is thus made before the course has loaded. After the block,
        // `settle` lets pending work finish before the check that no comment row exists for this
        // student.
        synchronized (server) {
            OldCourseActivity page = start(OldCourseActivity.class, intent);
            EditText box = page.findViewById(R.id.et_oldcourse_comment);
            box.requestFocus();
            shadowOf(page).setCurrentFocus(box);
            box.setText("来早了");
            page.findViewById(R.id.tv_oldcourse_subimtcomment).performClick();
        }
        settle();
        assertNull(server.find("courseComments", "studentId", me));
    }

    /**
     * Opens a courseware detail by id and returns once its title is filled.
     */
    private static CoursewareInfoActivity courseware(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursewareInfoActivity.class);
        intent.putExtra("courseWareId", id);
        CoursewareInfoActivity page = start(CoursewareInfoActivity.class, intent);
        waitFor(() -> text(page, R.id.tv_coursewareinfo_title).length() > 0);
        return page;
    }

    @Test
    public void coursewareListLocksAnItemAndOpensTheDetail() {
        // `launch` only issues the intent; `nextStarted` hands it back so the test can start the
        // list activity itself.
        CourseWareActivity.launch(RuntimeEnvironment.getApplication(), "1", 2);
        CourseWareActivity list = start(CourseWareActivity.class, nextStarted());
        ListView rows = list.findViewById(R.id.lv_courseware_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(textOf(rows).contains("素描第二课：几何体") && textOf(rows).contains("素描第一课：线条"));
        // The first row is locked: tapping it shows a toast and starts nothing, which
        // `assertNull(nextStarted())` confirms.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("课件购买课程后可看，请先购买课程", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // The second row opens the detail of courseware "1", so the list is ordered with
        // "素描第二课：几何体" before "素描第一课：线条".
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent open = nextStarted();
        assertEquals("1", open.getStringExtra("courseWareId"));

        CoursewareInfoActivity info = start(CoursewareInfoActivity.class, open);
        waitFor(() -> text(info, R.id.tv_coursewareinfo_title).length() > 0);
        assertEquals("素描第一课：线条", text(info, R.id.tv_coursewareinfo_title));
        assertEquals("线条的排列与明暗。", text(info, R.id.tv_coursewareinfo_context));
        assertEquals(2, ((GridView) info.findViewById(R.id.gv_coursewareinfo_image)).getAdapter().getCount());
        assertTrue(textOf(info.findViewById(R.id.gv_coursewareinfo_audio)).contains("线条讲解"));
        assertTrue(textOf(info.findViewById(R.id.gv_coursewareinfo_video)).contains("线条示范"));

        // the coursewares of an organisation; one without audio or video hides those sections
        CourseWareActivity.launch(RuntimeEnvironment.getApplication(), "2", 1);
        CourseWareActivity ofOrg = start(CourseWareActivity.class, nextStarted());
        ListView orgRows = ofOrg.findViewById(R.id.lv_courseware_list);
        waitFor(() -> orgRows.getAdapter() != null);
        // The exact text shows the single row of this list: its title, then its time, each
        // followed by a line break.
        assertEquals("钢琴坐姿与手型\n2017-04-02 15:00:00\n", textOf(orgRows));
        // Courseware "2" has no audio or video, so both sections are hidden rather than shown
        // empty.
        CoursewareInfoActivity bare = courseware("2");
        assertEquals(View.GONE, bare.findViewById(R.id.layout_coursewareinfo_audio).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.layout_coursewareinfo_video).getVisibility());
    }

    @Test
    public void coursewareAudioStreamsFromTheServer() {
        CoursewareInfoActivity info = courseware("1");
        ListView audios = info.findViewById(R.id.gv_coursewareinfo_audio);
        audios.performItemClick(audios.getChildAt(0), 0, 0);
        Intent open = nextStarted();
        assertEquals(MusicActivity.class.getName(), open.getComponent().getClassName());

        String url = URLConstants.URL + "/files/lesson1.mp3";
        // The media info gives a duration of 150000 ms and no preparation delay. 150000 ms is 150
        // s, which is 2 min 30 s, the "02:30" awaited on the end-time label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(150000, 0));
        // The player is started with the intent the audio row launched, so it plays the address
        // built from that row.
        MusicActivity music = start(MusicActivity.class, open);
        assertEquals("线条讲解", text(music, R.id.txt_mname));
        // only that address is known to the media player: it is prepared and plays
        waitFor(() -> "02:30".equals(text(music, R.id.txt_end)));
    }

    @Test
    public void coursewareVideoOpensThePlayerWithItsVideo() {
        CoursewareInfoActivity info = courseware("1");
        ListView videos = info.findViewById(R.id.gv_coursewareinfo_video);
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Intent open = nextStarted();
        assertEquals(PlayActivity.class.getName(), open.getComponent().getClassName());
        PlayActivity play = start(PlayActivity.class, open);
        String shown = text(play, R.id.video_play);
        // The text of the player view is passed as the failure message, so a failing run shows
        // what the view held instead of "vu5001".
        assertTrue(shown, shown.contains("vu5001"));
    }

    @Test
    public void theTipIconTappedBeforeTheCoursewareLoadsDoesNothing() {
        newStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursewareInfoActivity.class);
        intent.putExtra("courseWareId", "1");
        CoursewareInfoActivity page;
        // The tip icon is tapped inside the block synchronized on `server`, while the page has no
        // courseware yet, and the check that nothing was started comes after the page has loaded.
        synchronized (server) {
            page = start(CoursewareInfoActivity.class, intent);
            page.findViewById(R.id.img_coursewareinfo_shang).performClick();
        }
        waitFor(() -> text(page, R.id.tv_coursewareinfo_title).length() > 0); // no reply is left for the next test
        assertNull(nextStarted());
    }

    /**
     * Returns a `walletInfos` row whose `orderBelongObjectId` is the student's id, or null when
     * there is none, which the tests use to tell that no tip order exists.
     */
    private static JsonObject walletOrder(String studentId) {
        return server.find("walletInfos", "orderBelongObjectId", studentId);
    }

    @Test
    public void tipATeacherRefusesZeroAndAnUnpaidTipIsDeleted() throws Exception {
        String me = newStudent();
        CoursewareInfoActivity info = courseware("1");
        info.findViewById(R.id.img_coursewareinfo_shang).performClick();
        Intent open = nextStarted();
        assertEquals(RewardAcrivity.class.getName(), open.getComponent().getClassName());
        RewardAcrivity tip = start(RewardAcrivity.class, open);
        EditText amount = tip.findViewById(R.id.et_reward_dsmoney);
        amount.requestFocus();
        shadowOf(tip).setCurrentFocus(amount);

        // Typing 0 is refused at once: a toast appears and the field is emptied, before any
        // submit.
        amount.setText("0");
        assertEquals("打赏金额不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());
        // Submitting the now empty field gives a different toast, and after `settle` no wallet
        // order exists for the student.
        tip.findViewById(R.id.tv_reward_dssubmit).performClick();
        assertEquals("打赏金额不能小于0元", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(walletOrder(me));

        // the payment answers paid only when the test says so: the wallet order stays
        amount.setText("5");
        // The amount is echoed with a currency sign and two decimals, so "5" is shown as "￥5.00".
        assertEquals("￥5.00", text(tip, R.id.tv_rewared_moneyxianshi));
        // Sets the next result that `PayTask` returns, the one the app is expected to treat as
        // paid.
        PayTask.setNextResult("resultStatus={9000};result={paid};memo={}");
        tip.findViewById(R.id.tv_reward_dssubmit).performClick();
        waitToast("打赏成功");
        JsonObject paid = walletOrder(me);
        assertEquals("5", paid.get("price").getAsString());
        assertEquals("1", paid.get("beGuestObjectId").getAsString());
        assertEquals(2, paid.get("orderModel").getAsInt());
        // The paid order is removed here, so that `walletOrder(me)` can only find the next tip's
        // order in the last step.
        server.table("walletInfos").remove(paid);

        // unpaid (the payment stand-in's answer): the app deletes the wallet order again
        amount.setText("8");
        tip.findViewById(R.id.tv_reward_dssubmit).performClick();
        waitToast("打赏失败");
        // The id of the created order is read from the private field `walletInfoId`, because the
        // row is deleted again and can no longer be found by student. The wait checks that this
        // row, not just any row, is gone.
        Field made = RewardAcrivity.class.getDeclaredField("walletInfoId");
        made.setAccessible(true);
        String id = (String) made.get(tip);
        assertNotNull(id);
        waitFor(() -> server.find("walletInfos", "walletInfoId", id) == null);
        assertNull(walletOrder(me));
    }
}
