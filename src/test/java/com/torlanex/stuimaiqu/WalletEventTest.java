/*
 * Drives the event screens end to end: the event list and the signed-up-only list in
 * ParticiPantActivity, and the ParadeActivity detail page for collecting, contacting and signing
 * up. Each test seeds a logged-in student with the WalletTest fixtures, starts a screen, and waits
 * on view text or adapter counts. It then checks both the UI and the rows the shared server keeps
 * in its orders and operations tables. The helper event opens a detail page once its title has
 * loaded, and eventOrders reads the student's event orders back.
 */
package com.torlanex.stuimaiqu;

import static com.torlanex.stuimaiqu.WalletTest.addOrder;
import static com.torlanex.stuimaiqu.WalletTest.id;
import static com.torlanex.stuimaiqu.WalletTest.newStudent;
import static com.torlanex.stuimaiqu.WalletTest.rowText;
import static com.torlanex.stuimaiqu.WalletTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.StandInChatActivity;
import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.ParadeActivity;
import com.torlanex.stuimaiqu.activity.ParticiPantActivity;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Events: the lists, the event page, collecting, signing up and its rules (issue 8). */
public class WalletEventTest extends AppTestCase {

    /**
     * Opens the detail page for activityId and returns only after the title view has text, so
     * callers can read loaded fields right away.
     */
    private static ParadeActivity event(String activityId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParadeActivity.class);
        i.putExtra("activityId", activityId);
        ParadeActivity page = start(ParadeActivity.class, i);
        // A non-empty title is the sign that the activity info reply has been applied to the page.
        waitFor(() -> text(page, R.id.tv_parade_titlename).length() > 0);
        return page;
    }

    /** The student's event orders in the stand-in. */
    private static List<JsonObject> eventOrders(JsonObject st, String activityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : server.table("orders")) {
            // Matching needs the student id, the activity id and orderModel 1, so a course order
            // (model 2) with the same objectId is never counted.
            if (id(st).equals(BackendServer.str(o, "studentId")) && activityId.equals(BackendServer.str(o, "objectId"))
                    && BackendServer.intOf(o, "orderModel") == 1) {
                list.add(o);
            }
        }
        return list;
    }

    @Test
    public void eventsListAndMyEvents() {
        ParticiPantActivity all = start(ParticiPantActivity.class);
        ListView list = (ListView) all.findViewById(R.id.lv_participant_list);
        // Waiting for at least five rows means the scan below runs on a loaded adapter rather than
        // an empty one.
        waitFor(() -> list.getAdapter().getCount() >= 5);
        String rows = "";
        // Stays -1 if no row starts with the concert name.
        int concert = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // All row texts are joined so the assertion can find the three sign-up state labels
            // anywhere in the list, whatever the row order.
            rows += rowText(list, i);
            if (rowText(list, i).startsWith("钢琴音乐会")) {
                concert = i;
            }
        }
        assertTrue(rows, rows.contains("少儿绘画展\n2030-07-01 - 2030-07-02\n") && rows.contains("报名中")
                && rows.contains("报名已结束") && rows.contains("报名未开始"));
        tapRow(list, concert);
        // The concert row must open the detail page with activityId "2", the paid event the later
        // tests use.
        assertEquals("2", started(ParadeActivity.class).getStringExtra("activityId"));

        JsonObject st = newStudent("0", null);
        // One order is for event 1 with status 2, which the order tests show as paid, and one is
        // for event 2 with status 6, which the cancelled tab lists. Only the first may appear in
        // the list below, which must hold exactly one row.
        addOrder(st, 1, "1", 2, "2030-07-01");
        addOrder(st, 1, "2", 6, "2030-07-10");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), ParticiPantActivity.class);
        // Type 2 switches the same activity to the student's own events, as the title checked next
        // shows.
        mine.putExtra("type", 2);
        ParticiPantActivity my = start(ParticiPantActivity.class, mine);
        assertEquals("我的活动", ((TextView) my.findViewById(R.id.tv_participant_title)).getText().toString());
        ListView myList = (ListView) my.findViewById(R.id.lv_participant_list);
        waitFor(() -> myList.getAdapter().getCount() == 1);
        assertTrue(rowText(myList, 0).startsWith("少儿绘画展"));
    }

    @Test
    public void aFailedRefreshOfTheEventsStopsItsSpinnerAndLeavesNoStaleRows() {
        ParticiPantActivity all = start(ParticiPantActivity.class);
        ListView list = (ListView) all.findViewById(R.id.lv_participant_list);
        waitFor(() -> list.getAdapter().getCount() >= 5);
        View layout = all.findViewById(R.id.participant_SwipyRefreshLayout);
        // The list endpoint path is passed so that only this screen's refresh is made to fail.
        failedPullThenPull(layout, "/activity/activityList", list);
    }

    @Test
    public void collectAndUncollectAnEventThenChatAndCall() {
        JsonObject st = newStudent("0", null);
        // The IM kit is set up for the new student's chat user id before the page opens, ahead of
        // the chat tap further down.
        LoginSampleHelper.getInstance().initIMKit(BackendServer.str(st, "baiChuanUserId"), "key");
        ParadeActivity page = event("1");
        View yes = page.findViewById(R.id.img_parade_shangcangy);
        // The filled collect icon starts hidden because the fresh student has no operations row
        // for event 1.
        assertEquals(View.GONE, yes.getVisibility());
        click(page, R.id.layout_parade_shoucang);
        waitToast("活动收藏成功");
        assertEquals(View.VISIBLE, yes.getVisibility());
        // A non-null result from collected means the server stored the collection.
        assertNotNull(collected(st));
        // A second page for the same event must also show the filled icon, so the state comes back
        // from the server and not just from the first page's view.
        assertEquals(View.VISIBLE, event("1").findViewById(R.id.img_parade_shangcangy).getVisibility());
        click(page, R.id.layout_parade_shoucang);
        waitToast("已取消收藏");
        assertEquals(View.GONE, yes.getVisibility());
        // Uncollecting must remove the operations row, not just hide the icon.
        assertNull(collected(st));

        click(page, R.id.layout_parade_wxchart);
        assertEquals("聊天：org1", started(StandInChatActivity.class).getStringExtra(StandInChatActivity.EXTRA_CONVERSATION));
        click(page, R.id.layout_parade_phone);
        // The phone tap shows a dialog rather than starting a screen, and the dialog's number
        // field holds the phone from the event data.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.txt_phone1)).getText().toString());
    }

    /**
     * Returns the first operations row that links this student to event "1" with objectType 2, or
     * null if there is none.
     */
    private static JsonObject collected(JsonObject st) {
        for (JsonObject op : server.table("operations")) {
            if (id(st).equals(BackendServer.str(op, "studentId")) && "2".equals(BackendServer.str(op, "objectType"))
                    && "1".equals(BackendServer.str(op, "objectId"))) {
                return op;
            }
        }
        return null;
    }

    @Test
    public void tapsBeforeTheEventLoadsDoNothing() {
        newStudent("0", null);
        // A one-element array lets the handler lambda record an exception from another thread,
        // because a lambda cannot assign a local variable.
        Throwable[] crash = new Throwable[1];
        // The previous default handler is saved so the finally block can put it back for later
        // tests.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e); // sign-up works on a thread of its own
        // With the info request failing, the page never receives event data, so every tap below
        // hits a page with nothing loaded.
        server.failing("/activity/activityInfo", true);
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), ParadeActivity.class);
            i.putExtra("activityId", "1");
            ParadeActivity page = start(ParadeActivity.class, i);
            settle();
            // Chat, phone, collect and sign-up are each tapped once. None may crash, start a
            // screen or show a dialog, which the three asserts after the finally block check.
            for (int id : new int[]{R.id.layout_parade_wxchart, R.id.layout_parade_phone, R.id.layout_parade_shoucang,
                    R.id.tv_parade_baoming}) {
                click(page, id);
            }
            settle();
        } finally {
            server.failing("/activity/activityInfo", false);
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        // A crash on the sign-up thread lands in crash[0] instead of failing the test directly, so
        // it is checked here.
        assertNull(crash[0]);
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void joinAFreeEvent() {
        JsonObject st = newStudent("0", null);
        ParadeActivity page = event("1");
        // Event 1 is free: its money row is hidden, and sign-up completes without a pay dialog.
        assertEquals(View.GONE, page.findViewById(R.id.layout_parade_money).getVisibility());
        // The count label is parsed by stripping its suffix, e.g. "12人已参加" gives 12.
        int before = Integer.parseInt(text(page, R.id.tv_parade_peoplenum).replace("人已参加", ""));
        click(page, R.id.tv_parade_baoming);
        waitToast("报名成功");
        assertEquals("已参加", text(page, R.id.tv_parade_baoming));
        List<JsonObject> orders = eventOrders(st, "1");
        assertEquals(1, orders.size());
        // A free sign-up stores one event order at once, with orderStatus 2.
        assertEquals(2, BackendServer.intOf(orders.get(0), "orderStatus"));
        ParadeActivity again = event("1");
        waitFor(() -> "已参加".equals(text(again, R.id.tv_parade_baoming)));
        // The reloaded page must show a higher count than before, so the server counts the new
        // order.
        assertTrue(Integer.parseInt(text(again, R.id.tv_parade_peoplenum).replace("人已参加", "")) > before);
        // A second tap on the reloaded page must be refused with the repeat toast, and the size
        // check confirms no order was added.
        click(again, R.id.tv_parade_baoming);
        waitToast("已参加，不能重复参加");
        assertEquals(1, eventOrders(st, "1").size());
    }

    @Test
    public void signUpForAPaidEventLeavesAnUnpaidOrder() {
        JsonObject st = newStudent("0", null);
        ParadeActivity page = event("2");
        // Event 2 costs 50 and allows at most two people, as its labels show.
        assertEquals("50", text(page, R.id.tv_parade_money));
        assertEquals("限:2人", text(page, R.id.tv_parade_countnumber));
        click(page, R.id.tv_parade_baoming);
        // On a paid event, sign-up leads to the pay dialog; the wait covers it appearing after the
        // sign-up reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("钢琴音乐会", ((TextView) pay.findViewById(R.id.tv_dla_ordinfo_title)).getText().toString());
        assertEquals("50元", ((TextView) pay.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
        // The payment fails, yet the order stays: status 1 at price 50, and the button switches to
        // its go-to-pay label.
        pay.findViewById(R.id.but_dla_ordinfo_pay).performClick();
        waitToast("支付失败");
        assertEquals("已报名，去支付", text(page, R.id.tv_parade_baoming));
        List<JsonObject> orders = eventOrders(st, "2");
        assertEquals(1, orders.size());
        assertEquals(1, BackendServer.intOf(orders.get(0), "orderStatus"));
        assertEquals("50", BackendServer.str(orders.get(0), "price"));
        // A fresh page reads the unpaid order back and shows the same go-to-pay label.
        ParadeActivity again = event("2");
        waitFor(() -> "已报名，去支付".equals(text(again, R.id.tv_parade_baoming)));
    }

    @Test
    public void fullEndedAndNotYetOpenEventsRefuse() {
        JsonObject st = newStudent("0", null);
        // Each case pairs an event id with the label its sign-up button must show: 4 is full, 3
        // has ended and 5 has not opened yet.
        String[][] cases = {{"4", "人数已满，不能参加"}, {"3", "报名已结束"}, {"5", "报名未开始"}};
        for (String[] c : cases) {
            ParadeActivity page = event(c[0]);
            // Waiting for the state label, not just the title, ensures the button text has been
            // set before the tap.
            waitFor(() -> text(page, R.id.tv_parade_baoming).equals(c[1]));
            click(page, R.id.tv_parade_baoming);
            // The full-event label already ends in "不能参加" and is used as it is; the other two
            // labels get "，不能参加" appended, e.g. case 3 expects "报名已结束，不能参加".
            String refusal = c[1].endsWith("不能参加") ? c[1] : c[1] + "，不能参加";
            waitToast(refusal);
            // A refused sign-up must leave no event order for that id.
            assertTrue(eventOrders(st, c[0]).isEmpty());
        }
    }

    @Test
    public void signingUpNeedsALogin() {
        // No newStudent call precedes this, so no one is logged in.
        ParadeActivity page = event("1");
        click(page, R.id.tv_parade_baoming);
        assertEquals("未登录，请登录", toast());
        // started is called with LoginActivity to check that the tap asked for the login screen.
        started(LoginActivity.class);
    }
}
