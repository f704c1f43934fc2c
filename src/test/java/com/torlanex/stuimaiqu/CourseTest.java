/*
 * Tests that drive the course screens against the shared backend server, then check both what the
 * screens show and the rows the server's tables hold afterwards. Helpers build rows straight into
 * those tables: a fresh logged-in student, paid orders, and temporary course copies that each test
 * removes in a finally block. Because the server and its tables live for the whole JVM, any row a
 * test adds and does not remove is seen by later tests. Pages are opened through groupCourse,
 * which waits for the course to load, and dialogWith waits for the dialog that holds a given view.
 */
package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.StandInChatActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.CourseWareActivity;
import com.torlanex.stuimaiqu.activity.GroupCourseActivity;
import com.torlanex.stuimaiqu.activity.ItenizdActivity;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.MoreCourseActivity;
import com.torlanex.stuimaiqu.activity.MyOrderActivity;
import com.torlanex.stuimaiqu.activity.OrgzationInfoActivity;
import com.torlanex.stuimaiqu.activity.SearchCourseActivity;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.entitys.CourseEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Course lists, the group course page and ordering a course. */
public class CourseTest extends AppTestCase {

    /** A new student (a copy of seed student 2 with new ids), logged in; returns his id. */
    static String newStudent() {
        // Copies seed student 2 so the new student has every field the app reads, then overwrites
        // each field that must be unique to him.
        JsonObject st = server.find("students", "studentId", "2").deepCopy();
        String id = server.nextId("students", "studentId");
        // The mobile is derived from the id so it is unique, because loginAs looks the student up
        // by mobile; for example, id "37" gives "1395550" + "0037" = "13955500037". The id must
        // parse as an integer.
        String mobile = "1395550" + String.format("%04d", Integer.parseInt(id));
        st.addProperty("studentId", id);
        st.addProperty("mobile", mobile);
        st.addProperty("publishid", "stu" + id);
        st.addProperty("baiChuanUserId", "stu" + id);
        st.addProperty("nickName", "学员" + id);
        // The row must be in the table before loginAs, which reads it back from the server by
        // mobile.
        server.table("students").add(st);
        loginAs(mobile);
        return id;
    }

    /** A paid order of the course, as the payment service's confirmation would leave it. */
    static void paidOrder(String studentId, String courseId) {
        // orderStatus 2 is the status a free course's order reaches at once, so a paid course
        // order and a joined free course look alike to the app.
        JsonObject o = new JsonObject();
        o.addProperty("orderInfoId", server.nextId("orders", "orderInfoId"));
        o.addProperty("studentId", studentId);
        o.addProperty("orderModel", 2);
        o.addProperty("objectId", courseId);
        o.addProperty("orderStatus", 2);
        server.table("orders").add(o);
    }

    /** A copy of a seed course under a new id, added to the stand-in; remove it when done. */
    static JsonObject tempCourse(String fromId, String id) {
        // deepCopy keeps the seed course unchanged when the copy is edited; the returned object is
        // the same instance that was added, so later edits to it reach the server and it can be
        // removed by identity.
        JsonObject c = server.find("courses", "courseId", fromId).deepCopy();
        c.addProperty("courseId", id);
        server.table("courses").add(c);
        return c;
    }

    /** The student's orders of a course, oldest first. */
    static List<JsonObject> orders(String studentId, String courseId) {
        // Scans the whole orders table in its own order, so insertion order gives oldest first.
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : server.table("orders")) {
            // Both ids are read with getAsString, so an id stored as a JSON number still matches
            // its string form.
            if (studentId.equals(o.get("studentId").getAsString()) && courseId.equals(o.get("objectId").getAsString())) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Opens the group course page for one course; coursetype is put only when it is not null, so
     * the page can also be opened without that extra.
     */
    static GroupCourseActivity groupCourse(String courseId, Integer coursetype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCourseActivity.class);
        intent.putExtra("courseId", courseId);
        if (coursetype != null) {
            intent.putExtra("coursetype", coursetype);
        }
        intent.putExtra("orgisvis", 1);
        GroupCourseActivity a = start(GroupCourseActivity.class, intent);
        TextView title = a.findViewById(R.id.tv_groupcourse_title);
        // A non-empty title shows the course reply has arrived; settle then gives later replies
        // time to be handled before the caller makes its assertions.
        waitFor(() -> title.getText().length() > 0);
        settle();
        return a;
    }

    /**
     * Waits until the latest dialog is showing and holds the given view, then returns it.
     */
    static AlertDialog dialogWith(int viewId) {
        // A dialog that came earlier stays the latest until a new one appears, so checking for the
        // view skips it. After a coupon is chosen, for example, waiting for the pay button passes
        // over the coupon chooser that is still latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(viewId) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads ids from the adapter, not from the visible children, so rows scrolled out of sight are
     * counted too.
     */
    private static List<String> ids(GridView grid) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((CourseEntity) grid.getAdapter().getItem(i)).getCourseId());
        }
        return ids;
    }

    @Test
    public void moreCoursesSortByDistanceAndByEnrolmentAndLoadASecondPage() {
        // The saved location is written before the activity starts, so the first load already
        // sorts by distance from that point and leaves out courses in another city.
        RuntimeEnvironment.getApplication().getSharedPreferences("stuaddr_info", 0).edit()
                .putString("province", "浙江省").putString("city", "杭州市")
                .putString("latit", "30.3008").putString("longit", "120.1505").commit();
        List<JsonObject> added = new ArrayList<>();
        // Twenty copies of course 1 under ids "8101" to "8120" make sure the list runs past one
        // page.
        for (int i = 1; i <= 20; i++) {
            JsonObject c = tempCourse("1", "81" + String.format("%02d", i));
            c.addProperty("courseTitle", "加开素描班" + i);
            c.addProperty("enrollNumber", 0);
            added.add(c);
        }
        try {
            MoreCourseActivity more = start(MoreCourseActivity.class);
            GridView grid = more.findViewById(R.id.gv_morecourse_orglist);
            // The first page holds 20 rows.
            waitFor(() -> grid.getAdapter().getCount() == 20);
            // by distance from the point at the music centre (organisation 2): its course first
            assertEquals("3", ids(grid).get(0));
            assertFalse("Shanghai's course", ids(grid).contains("5"));
            assertTrue(textOf(grid).contains("钢琴启蒙小组课") && textOf(grid).contains("报名中"));

            // Selecting the last row and waiting until the grid cannot scroll down any further
            // puts the list at its bottom, which an upward pull needs before it loads the next
            // page.
            grid.setSelection(19);
            waitFor(() -> !grid.canScrollVertically(1));
            pull(more.findViewById(R.id.morecourse_SwipyRefreshLayout), false);
            // The second page is appended, bringing the total from 20 to 24, and the set check
            // proves that none of the 24 ids is a duplicate.
            waitFor(() -> grid.getAdapter().getCount() == 24);
            assertEquals(24, new java.util.HashSet<>(ids(grid)).size());

            // Switching the sort shows the sort-by-enrolment icon and reloads from the first page,
            // so the count drops back to 20.
            more.findViewById(R.id.layout_morecourse_changetype).performClick();
            assertEquals(View.VISIBLE, more.findViewById(R.id.img_morecourse_hot).getVisibility());
            waitFor(() -> grid.getAdapter().getCount() == 20);
            List<String> byEnrolment = ids(grid);
            // Checks that enrolment never rises down the list, using each course's count on the
            // server; for example, 12, 12, 5 passes but 5 then 12 fails.
            for (int i = 1; i < byEnrolment.size(); i++) {
                int before = server.find("courses", "courseId", byEnrolment.get(i - 1)).get("enrollNumber").getAsInt();
                int here = server.find("courses", "courseId", byEnrolment.get(i)).get("enrollNumber").getAsInt();
                assertTrue(byEnrolment.toString(), before >= here);
            }

            // Tapping the first row must open the group course page for that row's course.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            Intent open = nextStarted();
            assertEquals(GroupCourseActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(byEnrolment.get(0), open.getStringExtra("courseId"));
            more.findViewById(R.id.layout_morecourse_search).performClick();
            assertEquals(SearchCourseActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the twenty added courses do not leak into
            // later tests.
            server.table("courses").removeAll(added);
        }
    }

    /** A copy of course 1 under a new id that ended yesterday; remove it when done. */
    private static JsonObject endedYesterday(String id) {
        // The end date is today's time minus 86400000 ms, which is one day, formatted as
        // yyyy-MM-dd, so the course shows as ended.
        JsonObject c = tempCourse("1", id);
        c.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000)));
        return c;
    }

    private static String rowOf(GridView grid, String courseId) {
        // getView with no view to reuse builds a fresh row at the course's adapter position, so
        // the row can be checked even when it is off screen; the course must be in the grid.
        return textOf(grid.getAdapter().getView(ids(grid).indexOf(courseId), null, grid));
    }

    @Test
    public void moreCoursesKeepTheirDayOverReloadsAndAFailedRefreshEmptiesTheGridAndStopsItsSpinner() {
        JsonObject ended = endedYesterday("8501");
        try {
            MoreCourseActivity more;
            // The start and both sort switches run while the server's monitor is held, so all
            // three loads are requested before the test waits for any reply. Whichever reply is
            // handled, the ended course must still show its ended label.
            synchronized (server) {
                more = start(MoreCourseActivity.class);
                // the sort changed twice while the first page is on its way: three loads
                more.findViewById(R.id.layout_morecourse_changetype).performClick();
                more.findViewById(R.id.layout_morecourse_changetype).performClick();
            }
            GridView grid = more.findViewById(R.id.gv_morecourse_orglist);
            waitFor(() -> grid.getAdapter().getCount() > 0);
            settle();
            assertTrue(rowOf(grid, "8501").contains("已结束"));

            View layout = more.findViewById(R.id.morecourse_SwipyRefreshLayout);
            // A pull that fails must leave the grid empty and stop the spinner, and the pull after
            // it must fill the grid again.
            failedPullThenPull(layout, "/course/student/getGroupList", grid);
        } finally {
            server.table("courses").remove(ended);
        }
    }

    @Test
    public void searchWithoutFocusKeepsTheDayAndAFailedRefreshEmptiesTheGridAndStopsItsSpinner() {
        JsonObject ended = endedYesterday("8502");
        try {
            SearchCourseActivity search = start(SearchCourseActivity.class);
            GridView grid = search.findViewById(R.id.gv_searchcourse_orglist);
            ((EditText) search.findViewById(R.id.et_searchcourse_context)).setText("素描");
            // no view holds focus; three searches before any answer
            synchronized (server) {
                // The three searches go out while the server's monitor is held, with no view
                // holding focus; the rows shown must still carry the ended label.
                for (int i = 0; i < 3; i++) {
                    search.findViewById(R.id.img_searchcourse_search).performClick();
                }
            }
            waitFor(() -> grid.getAdapter().getCount() > 0);
            settle();
            assertTrue(rowOf(grid, "8502").contains("已结束"));

            View layout = search.findViewById(R.id.searchcourse_SwipyRefreshLayout);
            failedPullThenPull(layout, "/course/student/getGroupList", grid);
        } finally {
            server.table("courses").remove(ended);
        }
    }

    @Test
    public void searchCoursesByTitleRefusesAnEmptyText() {
        SearchCourseActivity search = start(SearchCourseActivity.class);
        EditText text = search.findViewById(R.id.et_searchcourse_context);
        GridView grid = search.findViewById(R.id.gv_searchcourse_orglist);
        // Focus is given both to the view and to the shadow's current focus, unlike the unfocused
        // search test.
        text.requestFocus();
        shadowOf(search).setCurrentFocus(text);
        // Text made only of spaces counts as empty: the toast is expected right after the click,
        // and after settle the grid must still hold no rows.
        text.setText("  ");
        search.findViewById(R.id.img_searchcourse_search).performClick();
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, grid.getAdapter().getCount());

        text.setText("素描");
        search.findViewById(R.id.img_searchcourse_search).performClick();
        waitFor(() -> grid.getAdapter().getCount() > 0);
        List<String> found = ids(grid);
        // The search must return courses 1 and 4 but not course 3, and at least one row must show
        // the ended label.
        assertTrue(found.toString(), found.contains("1") && found.contains("4") && !found.contains("3"));
        assertTrue(textOf(grid).contains("已结束"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(found.get(0), nextStarted().getStringExtra("courseId"));
    }

    @Test
    public void groupCoursePageShowsTheCourseItsTeachersAndOpensWhatItLinks() {
        newStudent();
        // The chat kit is set up before the page opens, so the chat button can start the chat
        // activity that is checked later.
        LoginSampleHelper.getInstance().initIMKit("stu-test", "YOUR_APP_KEY");
        GroupCourseActivity page = groupCourse("2", null);
        assertEquals("国画入门班", text(page, R.id.tv_groupcourse_title));
        assertEquals("￥1500", text(page, R.id.tv_groupcourse_prince));
        assertEquals("/16课时", text(page, R.id.tv_groupcourse_keshi));
        // The enrolled count is read from the server's course row, not written as a fixed number.
        assertEquals("已参团:" + server.find("courses", "courseId", "2").get("enrollNumber").getAsInt() + "/人",
                text(page, R.id.tv_groupcourse_count));
        assertEquals("杭州彩虹美术学校", text(page, R.id.tv_groupcourse_orgname));
        // The day checkboxes mirror the course's time slots: the Saturday afternoon box is checked
        // and the Saturday morning box is not.
        assertTrue("周六下午", ((CheckBox) page.findViewById(R.id.chb_018)).isChecked());
        assertFalse("周六上午", ((CheckBox) page.findViewById(R.id.chb_017)).isChecked());
        assertEquals("立即报名", text(page, R.id.tv_groupcourse_baoming));

        assertEquals("王丽", text(page, R.id.tv_groupcourse_teacher));
        GridView teachers = page.findViewById(R.id.gv_groupcourse_teacher);
        assertEquals(2, teachers.getAdapter().getCount());
        // Tapping the second teacher changes the teacher name and type shown above the grid.
        teachers.performItemClick(teachers.getChildAt(1), 1, 0);
        assertEquals("李强", text(page, R.id.tv_groupcourse_teacher));
        assertEquals("国画", text(page, R.id.tv_groupcourse_teachertype));

        page.findViewById(R.id.rlayout_group_courseadress).performClick();
        Intent map = nextStarted();
        assertEquals(ItenizdActivity.class.getName(), map.getComponent().getClassName());
        // The map screen is given the latitude as a string with six decimals.
        assertEquals("30.278200", map.getStringExtra("lat"));
        page.findViewById(R.id.rlayout_group_courseakejian).performClick();
        assertEquals(CourseWareActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.layout_groupcourse_wxchart).performClick();
        // The chat screen opens on the conversation with organisation 1, the organisation the
        // course belongs to.
        assertEquals("聊天：org1", started(StandInChatActivity.class).getStringExtra(StandInChatActivity.EXTRA_CONVERSATION));
        page.findViewById(R.id.layout_groupcourse_phone).performClick();
        AlertDialog call = dialogWith(R.id.txt_phone1);
        assertEquals("0571-88000001", ((TextView) call.findViewById(R.id.txt_phone1)).getText().toString());
        call.dismiss();
        // Tapping the organisation must open its info page with the organisation id, here "1".
        page.findViewById(R.id.rlayout_group_orgzation).performClick();
        Intent org = nextStarted();
        assertEquals(OrgzationInfoActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("1", org.getStringExtra("orgid"));
    }

    @Test
    public void unlimitedCourseWithoutTeachersIsOpenAndAFailedPaymentIsPaidAtItsPrice() {
        String me = newStudent();
        // groupNumber 0 and an empty teacherIds string check that a course with no limit and no
        // teachers still loads and still offers sign-up.
        JsonObject open = tempCourse("1", "8601");
        open.addProperty("groupNumber", 0);
        open.addProperty("enrollNumber", 0);
        open.addProperty("teacherIds", "");
        try {
            GroupCourseActivity page = groupCourse("8601", 1);
            assertEquals("少儿素描暑期班", text(page, R.id.tv_groupcourse_title));
            assertEquals("立即报名", text(page, R.id.tv_groupcourse_baoming));
        } finally {
            server.table("courses").remove(open);
        }

        // An order with orderStatus 3 is put on the server directly; the page must then offer a
        // retry of the payment.
        JsonObject failed = new JsonObject();
        failed.addProperty("orderInfoId", server.nextId("orders", "orderInfoId"));
        failed.addProperty("studentId", me);
        failed.addProperty("orderModel", 2);
        failed.addProperty("objectId", "1");
        failed.addProperty("orderStatus", 3);
        failed.addProperty("price", "1600");
        failed.addProperty("payInfo", "order=failed");
        server.table("orders").add(failed);
        // The bill shows the stored order price of 1600, not a newly worked out one.
        GroupCourseActivity page = groupCourse("1", 1);
        assertEquals("支付失败，重新支付", text(page, R.id.tv_groupcourse_baoming));
        page.findViewById(R.id.tv_groupcourse_baoming).performClick();
        AlertDialog bill = dialogWith(R.id.but_dla_ordinfo_pay);
        assertEquals("1600元", ((TextView) bill.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
    }

    @Test
    public void groupCourseButtonsTappedBeforeTheCourseLoadsDoNothing() {
        newStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCourseActivity.class);
        intent.putExtra("courseId", "1");
        // Both buttons are tapped while the server's monitor is held, before the course has
        // loaded; no activity may start as a result.
        synchronized (server) {
            GroupCourseActivity page = start(GroupCourseActivity.class, intent);
            page.findViewById(R.id.rlayout_group_courseadress).performClick();
            page.findViewById(R.id.layout_groupcourse_phone).performClick();
        }
        assertNull(nextStarted());
    }

    @Test
    public void orderWithAChosenCouponStaysUnpaidAndTheCouponIsUsed() {
        String me = newStudent();
        // A copy of seed coupon 1 is given to the new student with couponStatus 2. The test keeps
        // the same object, so the later check reads the status the server left on it.
        JsonObject coupon = server.find("studentCoupons", "studentCouponId", "1").deepCopy();
        coupon.addProperty("studentCouponId", server.nextId("studentCoupons", "studentCouponId"));
        coupon.addProperty("studentId", me);
        coupon.addProperty("couponStatus", 2);
        server.table("studentCoupons").add(coupon);

        // Course 2 costs 1500 and the coupon takes off 100 (usable from 1000 up), so the bill is
        // 1500 - 100 = 1400.
        GroupCourseActivity page = groupCourse("2", 2);
        page.findViewById(R.id.tv_groupcourse_baoming).performClick();
        AlertDialog choose = dialogWith(R.id.lv_youhuijuan);
        ListView coupons = choose.findViewById(R.id.lv_youhuijuan);
        assertEquals(1, coupons.getAdapter().getCount());
        assertTrue(textOf(coupons).contains("100元") && textOf(coupons).contains("满1000元可用"));
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        choose.findViewById(R.id.tv_youhuijuan_queding).performClick();

        AlertDialog bill = dialogWith(R.id.but_dla_ordinfo_pay);
        assertEquals("1400元", ((TextView) bill.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
        assertEquals("已报名，去支付", text(page, R.id.tv_groupcourse_baoming));
        bill.findViewById(R.id.but_dla_ordinfo_pay).performClick();
        // The payment call fails unless a test sets its next result, so the order is left unpaid.
        waitToast("支付失败");

        List<JsonObject> mine = orders(me, "2");
        assertEquals(1, mine.size());
        JsonObject order = mine.get(0);
        // The order stays at status 1 with the reduced price and the coupon's id, and the coupon's
        // status becomes 1.
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("1400", order.get("price").getAsString());
        assertEquals(coupon.get("studentCouponId").getAsString(), order.get("studentCouponId").getAsString());
        assertEquals(1, coupon.get("couponStatus").getAsInt());

        // a course of another organisation: the coupon is not offered, the order is placed at once
        GroupCourseActivity other = groupCourse("3", 2);
        other.findViewById(R.id.tv_groupcourse_baoming).performClick();
        bill = dialogWith(R.id.but_dla_ordinfo_pay);
        assertEquals("3000元", ((TextView) bill.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
        assertEquals(0, orders(me, "3").get(0).get("couponMethod").getAsInt());
    }

    @Test
    public void straightOrderIsListedUnpaidAndOnlyATestMakesThePaymentAnswerPaid() {
        String me = newStudent();
        GroupCourseActivity page = groupCourse("1", 1);
        page.findViewById(R.id.tv_groupcourse_baoming).performClick();
        AlertDialog bill = dialogWith(R.id.but_dla_ordinfo_pay);
        assertEquals("1600元", ((TextView) bill.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
        bill.findViewById(R.id.but_dla_ordinfo_pay).performClick();
        waitToast("支付失败");
        JsonObject order = orders(me, "1").get(0);
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("1600", order.get("price").getAsString());
        assertEquals(0, order.get("couponMethod").getAsInt());

        // the page opened again knows the unpaid order and pays that one
        ShadowAlertDialog.reset();
        page = groupCourse("1", 1);
        assertEquals("已报名，去支付", text(page, R.id.tv_groupcourse_baoming));
        page.findViewById(R.id.tv_groupcourse_baoming).performClick();
        bill = dialogWith(R.id.but_dla_ordinfo_pay);
        assertEquals("1600元", ((TextView) bill.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
        // Only this set result makes the next payment succeed. The order count staying at 1 shows
        // that the page paid the existing unpaid order and did not place a new one.
        PayTask.setNextResult("resultStatus={9000};result={paid};memo={}");
        bill.findViewById(R.id.but_dla_ordinfo_pay).performClick();
        waitToast("支付成功");
        assertEquals("已支付", text(page, R.id.tv_groupcourse_baoming));
        assertEquals(1, orders(me, "1").size());

        // the wallet's order list shows it as unpaid
        MyOrderActivity list = start(MyOrderActivity.class);
        // The unpaid tab must list exactly one row, shown as awaiting payment at 1600.
        list.findViewById(R.id.tv_myorder_wzf).performClick();
        GridView rows = list.findViewById(R.id.gv_myorder);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        String shown = textOf(rows);
        assertTrue(shown, shown.contains("少儿素描暑期班") && shown.contains("待支付") && shown.contains("1600元"));
    }

    @Test
    public void aFreeOrderJoinsAtOnceAndClosedOrFullCoursesRefuse() {
        String me = newStudent();
        JsonObject free = tempCourse("1", "8201");
        // groupTotalPrice 0 makes the course free, and the copy named full has enrollNumber equal
        // to groupNumber, so it has no places left.
        free.addProperty("groupTotalPrice", 0);
        JsonObject full = tempCourse("1", "8202");
        full.addProperty("enrollNumber", full.get("groupNumber").getAsInt());
        try {
            GroupCourseActivity page = groupCourse("8201", 1);
            // The count is read before joining; since the server edits this same object, joining
            // must raise it by exactly one.
            int enrolled = free.get("enrollNumber").getAsInt();
            page.findViewById(R.id.tv_groupcourse_baoming).performClick();
            waitFor(() -> "已参加".equals(text(page, R.id.tv_groupcourse_baoming)));
            assertEquals(2, orders(me, "8201").get(0).get("orderStatus").getAsInt());
            assertEquals(enrolled + 1, free.get("enrollNumber").getAsInt());
            // A second tap on a course already joined is refused with a toast.
            page.findViewById(R.id.tv_groupcourse_baoming).performClick();
            waitToast("已购买，不能重复购买");

            // Course 4 has ended and course 8202 is full; both refuse with a toast and no order is
            // created for either.
            GroupCourseActivity past = groupCourse("4", 1);
            past.findViewById(R.id.tv_groupcourse_baoming).performClick();
            waitToast("报名已结束，不能参加");
            GroupCourseActivity crowded = groupCourse("8202", 1);
            crowded.findViewById(R.id.tv_groupcourse_baoming).performClick();
            waitToast("人数已满，不能参加");
            assertTrue(orders(me, "4").isEmpty() && orders(me, "8202").isEmpty());
        } finally {
            server.table("courses").remove(free);
            server.table("courses").remove(full);
        }
    }

    @Test
    public void collectAndUncollectACourseAndAGuestIsSentToLogIn() {
        // No student is logged in at this point, so collecting sends the guest to the login page.
        GroupCourseActivity guest = groupCourse("3", null);
        guest.findViewById(R.id.layout_groupcourse_shoucang).performClick();
        assertEquals("未登录，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        String me = newStudent();
        // The collect and uncollect icons are separate views; which of them is visible tells the
        // collection state, and each state is checked both on the page and in the operations
        // table.
        GroupCourseActivity page = groupCourse("3", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_groupcourse_shangcangwei).getVisibility());
        page.findViewById(R.id.layout_groupcourse_shoucang).performClick();
        waitToast("课程收藏成功");
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_groupcourse_shangcangy).getVisibility());
        assertNotNull(collection(me, "3"));

        // Opening the page again must read the collection back from the server before the tap
        // removes it.
        page = groupCourse("3", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_groupcourse_shangcangy).getVisibility());
        page.findViewById(R.id.layout_groupcourse_shoucang).performClick();
        waitToast("课程取消收藏成功");
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_groupcourse_shangcangwei).getVisibility());
        assertNull(collection(me, "3"));
    }

    /**
     * Finds the operations row for this student and course with objectType "3", or returns null
     * when there is none.
     */
    private static JsonObject collection(String studentId, String courseId) {
        for (JsonObject op : server.table("operations")) {
            if (studentId.equals(op.get("studentId").getAsString()) && "3".equals(op.get("objectType").getAsString())
                    && courseId.equals(op.get("objectId").getAsString())) {
                return op;
            }
        }
        return null;
    }
}
