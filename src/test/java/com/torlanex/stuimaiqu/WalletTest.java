/*
 * Covers the wallet, withdrawal, bills, orders, coupons and collections screens, and supplies the
 * fixtures that WalletEventTest imports. Every test first calls newStudent, which copies a seed
 * student into the server's students table and logs in as that student. The test then adds order,
 * bill, coupon or operation rows straight into the server tables before starting a screen.
 * Assertions read both the views, through text built from the adapters' row views, and the same
 * JsonObject rows, which the server changes in place. Several tests hold the server lock while
 * tapping, to check that each screen ends on the rows of the tab or filter chosen last.
 */
package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.BillInfoActivity;
import com.torlanex.stuimaiqu.activity.BindAlipay;
import com.torlanex.stuimaiqu.activity.CashedActivity;
import com.torlanex.stuimaiqu.activity.GroupCourseActivity;
import com.torlanex.stuimaiqu.activity.MyBillActivity;
import com.torlanex.stuimaiqu.activity.MyCollectionActivity;
import com.torlanex.stuimaiqu.activity.MyCouPonActivity;
import com.torlanex.stuimaiqu.activity.MyOrderActivity;
import com.torlanex.stuimaiqu.activity.OrgzationInfoActivity;
import com.torlanex.stuimaiqu.activity.ParadeActivity;
import com.torlanex.stuimaiqu.activity.RewardActivity;
import com.torlanex.stuimaiqu.activity.StudentWorkInfoActivity;
import com.torlanex.stuimaiqu.server.BackendServer;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.StudentInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wallet, withdrawal, bills, orders, coupons and collections (issue 8); events are in WalletEventTest. */
public class WalletTest extends AppTestCase {

    // ---- fixtures: a fresh student of one's own and his records in the stand-in ----

    /** A new student (seed student 2's profile) with balance and withdrawal password (null: none), logged in. */
    static JsonObject newStudent(String money, String psd) {
        JsonObject st;
        synchronized (server) {
            // deepCopy leaves the seed row for student 2 untouched while the copy gets its own id,
            // phone and wallet fields.
            st = server.find("students", "studentId", "2").deepCopy();
            // nextId and the add happen under the server lock, so no other code locking server can
            // take the same id in between.
            String id = server.nextId("students", "studentId");
            st.addProperty("studentId", id);
            // The phone is "1460" followed by the id padded to seven digits, e.g. id 12 becomes
            // "0000012", so each new student logs in with a unique number.
            st.addProperty("mobile", "1460" + String.format("%07d", Integer.parseInt(id)));
            st.addProperty("guestMoney", money);
            // An empty string means no password. Otherwise the SHA-256 of it is stored, the same
            // form the wallet test checks after setting one.
            st.addProperty("withdrawalsPsd", psd == null ? "" : new Encrypt().SHA256(psd));
            // The Alipay account starts empty, so the wallet submit asks for a binding first.
            st.addProperty("alipayNumber", "");
            server.table("students").add(st);
        }
        loginAs(BackendServer.str(st, "mobile"));
        // as the login leaves it: 1 withdrawal password set, 2 not
        IsLoginInfo.getInstance().saveWithDrawPsd(psd == null ? 2 : 1);
        return st;
    }

    static String id(JsonObject st) {
        return BackendServer.str(st, "studentId");
    }

    /** An order of the student (orderModel 1 event, 2 course) as generateOrder stores it. */
    static JsonObject addOrder(JsonObject st, int model, String objectId, int status, String start) {
        JsonObject o = new JsonObject();
        synchronized (server) {
            // The orderInfoId from nextId also forms the order number and the subject, so each
            // subject is unique and tests can find rows by it.
            String id = server.nextId("orders", "orderInfoId");
            o.addProperty("orderInfoId", id);
            o.addProperty("orderNumber", "T" + id);
            // The id counts as seconds of the day, e.g. id 3725 gives 01:02:05 (3725/3600 = 1,
            // 3725/60%60 = 2, 3725%60 = 5). The time wraps after 86399.
            int n = Integer.parseInt(id);
            // later orders are newer
            o.addProperty("createTime", String.format("2026-01-01 %02d:%02d:%02d", n / 3600 % 24, n / 60 % 60, n % 60));
            o.addProperty("studentId", id(st));
            o.addProperty("orderModel", model);
            o.addProperty("objectId", objectId);
            o.addProperty("subject", "订单" + id);
            // Every order costs 50, which the pay dialogs show as their money text.
            o.addProperty("price", "50");
            o.addProperty("groupFlag", 1);
            o.addProperty("officialName", "杭州彩虹美术学校");
            o.addProperty("coverImage", "/files/work1.png");
            o.addProperty("objectStartTime", start);
            o.addProperty("orderStatus", status);
            // validFlag 0 keeps the order listed; deleting it sets the flag to 1, as the delete
            // tests check.
            o.addProperty("validFlag", 0);
            o.addProperty("applyCancelStatus", 0);
            // Only unpaid orders (status 1) carry payInfo text; for any other status Gson stores
            // the property as JSON null.
            o.addProperty("payInfo", status == 1 ? "app_id=stand-in&out_trade_no=T" + id : null);
            server.table("orders").add(o);
        }
        return o;
    }

    /**
     * Builds a row from alternating key and value strings plus a fresh id under idKey, and appends
     * it to table; keyValues must have an even length.
     */
    static JsonObject add(String table, String idKey, String... keyValues) {
        JsonObject o = new JsonObject();
        synchronized (server) {
            // The id is taken and the row is added under one lock, as in the other fixtures.
            o.addProperty(idKey, server.nextId(table, idKey));
            for (int i = 0; i < keyValues.length; i += 2) {
                o.addProperty(keyValues[i], keyValues[i + 1]);
            }
            server.table(table).add(o);
        }
        return o;
    }

    /** Taps row pos of a list the way a finger does (the row view made by its adapter). */
    static void tapRow(AdapterView<?> list, int pos) {
        // The row view is built fresh by the adapter with no convertView, so rows that are off
        // screen can be tapped too; the item id passed is 0.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
    }

    static String rowText(AdapterView<?> list, int pos) {
        // Renders the adapter's fresh view for pos as text, which tests compare against
        // newline-separated field values.
        return textOf(list.getAdapter().getView(pos, null, list));
    }

    // ---- wallet ----

    @Test
    public void setTheWithdrawalPasswordFromTheWallet() {
        // With no withdrawal password yet, the wallet submit opens the set-password dialog.
        JsonObject st = newStudent("0", null);
        RewardActivity reward = start(RewardActivity.class);
        click(reward, R.id.tv_rewared_submit);
        Dialog dlg = ShadowDialog.getLatestDialog();
        EditText psd = (EditText) dlg.findViewById(R.id.edt_student_num);
        // An empty password and then a three-character one are each rejected with a toast; six
        // digits is accepted.
        dlg.findViewById(R.id.btn_altdia_next).performClick();
        assertEquals("输入的密码不能为空", toast());
        psd.setText("123");
        dlg.findViewById(R.id.btn_altdia_next).performClick();
        assertEquals("密码长度不合法", toast());
        psd.setText("654321");
        dlg.findViewById(R.id.btn_altdia_next).performClick();
        waitToast("提现密码设置成功");
        assertFalse(dlg.isShowing());
        // The saved flag becomes 1, the value newStudent stores for a student who has a password.
        assertEquals(1, IsLoginInfo.getInstance().getWithDrawPsd());
        // st is the server's own row, so the stored hash is visible here straight away.
        assertEquals(new Encrypt().SHA256("654321"), BackendServer.str(st, "withdrawalsPsd"));
        // with a password but no Alipay account, withdrawing asks to bind one
        click(reward, R.id.tv_rewared_submit);
        started(BindAlipay.class);
    }

    @Test
    public void bindAnAlipayAccount() {
        // A balance of 10 and a password but no account, so the submit leads to the bind screen.
        JsonObject st = newStudent("10", "888888");
        RewardActivity reward = start(RewardActivity.class);
        click(reward, R.id.tv_rewared_submit);
        // started returns the requested intent, which is then used to start the bind screen.
        BindAlipay bind = start(BindAlipay.class, started(BindAlipay.class));
        click(bind, R.id.tv_bindalipay_submit);
        assertEquals("支付宝账号不能为空", toast());
        ((EditText) bind.findViewById(R.id.et_bindalipay_number)).setText("xiaohong@example.org");
        click(bind, R.id.tv_bindalipay_submit);
        // A successful bind finishes the screen, and the account is saved both locally and on the
        // server row.
        waitFor(bind::isFinishing);
        assertEquals("支付宝绑定成功", toast());
        assertEquals("xiaohong@example.org", StudentInfo.getInstance().getAlipayNumber());
        assertEquals("xiaohong@example.org", BackendServer.str(st, "alipayNumber"));
        // now withdrawing goes to the withdrawal screen
        click(reward, R.id.tv_rewared_submit);
        started(CashedActivity.class);
    }

    @Test
    public void withdrawToTheBoundAccount() {
        JsonObject st = newStudent("100.00", "888888");
        // With a password and a locally saved account, the submit goes straight to the withdrawal
        // screen.
        StudentInfo.getInstance().saveAlipayNumber("xiaohong@example.org");
        RewardActivity reward = start(RewardActivity.class);
        assertEquals("￥100.00", ((TextView) reward.findViewById(R.id.tv_rewared_count)).getText().toString());
        click(reward, R.id.tv_rewared_submit);
        CashedActivity cashed = start(CashedActivity.class, started(CashedActivity.class));
        String shown = textOf(cashed.getWindow().getDecorView());
        assertTrue(shown, shown.contains("xiaohong@example.org") && shown.contains("100.00"));
        EditText money = (EditText) cashed.findViewById(R.id.et_cashed_money);
        EditText psd = (EditText) cashed.findViewById(R.id.edt_cashed_psd);
        // The empty amount and the short password are read with toast() right after the click. The
        // wrong password and the too-large amount are read with waitToast.
        click(cashed, R.id.tv_cashed_submit);
        assertEquals("提现金额不能为空", toast());
        money.setText("30");
        psd.setText("888");
        click(cashed, R.id.tv_cashed_submit);
        assertEquals("密码长度不合法", toast());
        psd.setText("111111");
        click(cashed, R.id.tv_cashed_submit);
        waitToast("提现密码错误");
        money.setText("150");
        psd.setText("888888");
        click(cashed, R.id.tv_cashed_submit);
        waitToast("余额不足");
        // Asking for 150 out of 100.00 must leave the balance untouched.
        assertEquals("100.00", BackendServer.str(st, "guestMoney"));
        money.setText("30");
        click(cashed, R.id.tv_cashed_submit);
        waitFor(cashed::isFinishing);
        assertEquals("提现申请已提交", toast());
        // Taking 30 from 100.00 leaves "70.00", a two-decimal string. The withdrawal becomes the
        // student's last bill, with price 30.00 and withdrawalsStatus 1.
        assertEquals("70.00", BackendServer.str(st, "guestMoney"));
        JsonObject bill = lastBillOf(st);
        assertEquals("30.00", BackendServer.str(bill, "price"));
        assertEquals(1, BackendServer.intOf(bill, "withdrawalsStatus"));
        // A fresh wallet screen must show the reduced balance.
        reward = start(RewardActivity.class);
        assertEquals("￥70.00", ((TextView) reward.findViewById(R.id.tv_rewared_count)).getText().toString());
    }

    /**
     * Returns the student's last walletInfos row in table order, or null; since rows are appended,
     * this is the newest one added.
     */
    private static JsonObject lastBillOf(JsonObject st) {
        JsonObject last = null;
        for (JsonObject w : server.table("walletInfos")) {
            if (id(st).equals(BackendServer.str(w, "orderBelongObjectId"))) {
                last = w;
            }
        }
        return last;
    }

    /**
     * Adds a valid wallet row for the student. In the bill tests model "0" shows as income (+) and
     * "1" as spending (−), and withdrawal "2" is the row the third filter keeps.
     */
    private static void bill(JsonObject st, String subject, String time, String price, String model, String withdrawal) {
        add("walletInfos", "walletInfoId", "subject", subject, "createTime", time, "price", price, "orderModel", model,
                "withdrawalsStatus", withdrawal, "orderBelongObjectType", "1", "orderBelongObjectId", id(st),
                "validFlag", "0", "body", subject);
    }

    @Test
    public void billsEachFilterAndABillsDetail() {
        JsonObject st = newStudent("0", "888888");
        bill(st, "收到打赏A", "2026-01-03 10:00:00", "50.00", "0", "0");
        bill(st, "打赏别人B", "2026-01-02 10:00:00", "10.00", "1", "0");
        bill(st, "提现C", "2026-01-01 10:00:00", "20.00", "1", "2");
        // This row has orderStatus 1 and no validFlag. Though it would be the newest, the list
        // must settle at three rows and start with A.
        add("walletInfos", "walletInfoId", "subject", "未支付打赏", "createTime", "2026-01-04 10:00:00", "price", "5",
                "orderModel", "1", "orderStatus", "1", "orderBelongObjectType", "1", "orderBelongObjectId", id(st));
        MyBillActivity bills = start(MyBillActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.lv_mybill);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // newest first; income shown at the GUEST_PERCENT (80) share
        assertEquals("收到打赏A\n2026-01-03 10:00:00\n+40.00\n", rowText(list, 0));
        // A's 50.00 at an 80 percent share shows as +40.00, while B, which is spent, shows its
        // full price as -10.00.
        assertEquals("打赏别人B\n2026-01-02 10:00:00\n-10.00\n", rowText(list, 1));
        // only[f] is the single subject filter f must leave; entry 0 is all bills, which goes back
        // to three rows.
        String[] only = {null, "收到打赏A", "打赏别人B", "提现C"};
        // The filters run 1, 2, 3 and then 0, so the list ends on all bills, which the tap on row
        // 2 below needs.
        for (int f : new int[]{1, 2, 3, 0}) {
            click(bills, R.id.layout_mybilltype);
            // The type picker is a popup window, so its list is reached through the latest popup
            // the application shadow recorded.
            ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.lvGroup);
            assertEquals("全部账单", rowText(types, 0).trim());
            tapRow(types, f);
            if (f == 0) {
                waitFor(() -> list.getAdapter().getCount() == 3);
            } else {
                waitFor(() -> list.getAdapter().getCount() == 1 && rowText(list, 0).startsWith(only[f]));
            }
        }
        // Row 2 is the withdrawal C, the oldest of the three.
        tapRow(list, 2);
        BillInfoActivity info = start(BillInfoActivity.class, started(BillInfoActivity.class));
        String shown = textOf(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("提现C") && shown.contains("-20.00") && shown.contains("支出")
                && shown.contains("审核中") && shown.contains("2026-01-01 10:00:00"));
    }

    /**
     * Opens the type popup and picks entry type; 0 is all bills, as the filter test shows.
     */
    private static void billType(MyBillActivity bills, int type) {
        click(bills, R.id.layout_mybilltype);
        tapRow((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvGroup), type);
    }

    @Test
    public void billsReloadedWhileLoadingOrAfterAFailureShowTheRightRows() {
        JsonObject st = newStudent("0", "888888");
        bill(st, "收到打赏A", "2026-01-03 10:00:00", "50.00", "0", "0");
        bill(st, "打赏别人B", "2026-01-02 10:00:00", "10.00", "1", "0");
        MyBillActivity bills = start(MyBillActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.lv_mybill);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The second row's view is kept from before the filters run, so the tap below hits a row
        // that the later filter no longer lists.
        View row = list.getChildAt(1);
        synchronized (server) { // one type picked, a row tapped and another type picked before any reply
            billType(bills, 1);
            tap(row);
            billType(bills, 2);
        }
        // Only filter 2's result may show, though filter 1 and the row tap were both queued before
        // it.
        waitFor(() -> list.getAdapter().getCount() == 1 && rowText(list, 0).startsWith("打赏别人B"));
        // After settle lets any late reply run, the count must still be one.
        settle();
        assertEquals(1, list.getAdapter().getCount());
        View layout = bills.findViewById(R.id.mybill_SwipyRefreshLayout);
        // While the wallet endpoint fails, a pull must report the network error; the good pull
        // afterwards must bring the single filtered row back.
        whileFailing("/walletInfo/myWallet", () -> {
            pull(layout, true);
            waitToast("网络连接异常");
        });
        pull(layout, true);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    // ---- orders ----

    private static AdapterView<?> orderTab(MyOrderActivity orders, int tab, int rows) {
        // Clicks tab unless it is 0, the tab shown at start, then waits until the grid holds
        // exactly rows items.
        AdapterView<?> grid = (AdapterView<?>) orders.findViewById(R.id.gv_myorder);
        if (tab != 0) {
            click(orders, tab);
        }
        waitFor(() -> grid.getAdapter().getCount() == rows);
        return grid;
    }

    @Test
    public void ordersEachTabOpensItsPage() {
        JsonObject st = newStudent("0", null);
        // Four orders: a paid event, an unpaid course, and two courses with statuses 6 and 5 that
        // both belong on the cancelled tab.
        JsonObject paid = addOrder(st, 1, "1", 2, "2030-07-01");
        JsonObject unpaid = addOrder(st, 2, "2", 1, "2030-10-08");
        addOrder(st, 2, "3", 6, "2030-06-10");
        addOrder(st, 2, "1", 5, "2030-07-05");
        MyOrderActivity orders = start(MyOrderActivity.class);
        // The start tab holds only the paid order.
        AdapterView<?> grid = orderTab(orders, 0, 1);
        assertTrue(rowText(grid, 0).contains(BackendServer.str(paid, "subject") + "\n50元"));
        assertTrue(rowText(grid, 0).contains("已支付\n"));
        // An event order opens the event page with its objectId.
        tapRow(grid, 0);
        assertEquals("1", started(ParadeActivity.class).getStringExtra("activityId"));
        orderTab(orders, R.id.tv_myorder_wzf, 1);
        assertTrue(rowText(grid, 0).contains("待支付") && rowText(grid, 0).contains(BackendServer.str(unpaid, "subject")));
        tapRow(grid, 0);
        // A course order opens the group course page with its courseId and coursetype 1.
        Intent course = started(GroupCourseActivity.class);
        assertEquals("2", course.getStringExtra("courseId"));
        assertEquals(1, course.getIntExtra("coursetype", 0));
        orderTab(orders, R.id.tv_myorder_yqx, 2);
        String cancelled = rowText(grid, 0) + rowText(grid, 1);
        assertTrue(cancelled, cancelled.contains("已取消") && cancelled.contains("已退款"));
    }

    @Test
    public void payingAnUnpaidOrderLeavesItUnpaid() {
        JsonObject st = newStudent("0", null);
        JsonObject unpaid = addOrder(st, 2, "2", 1, "2030-10-08");
        MyOrderActivity orders = start(MyOrderActivity.class);
        AdapterView<?> grid = orderTab(orders, R.id.tv_myorder_wzf, 1);
        // The pay button is taken from a freshly built row view, not from the grid's child.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_item_myorder_moneybg).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("50元", ((TextView) dlg.findViewById(R.id.tv_dla_ordinfo_money)).getText().toString());
        dlg.findViewById(R.id.but_dla_ordinfo_pay).performClick();
        waitToast("支付失败");
        // A failed payment leaves the server row at status 1 and the order on the unpaid tab.
        assertEquals(1, BackendServer.intOf(unpaid, "orderStatus"));
        orderTab(orders, R.id.tv_myorder_wzf, 1);
        assertTrue(rowText(grid, 0).contains("待支付"));
    }

    @Test
    public void requestARefundWithAReasonBeforeTheStart() {
        JsonObject st = newStudent("0", null);
        // One paid course whose start has passed and one paid event still to come; only the event
        // may be refunded.
        JsonObject past = addOrder(st, 2, "4", 2, "2016-03-05");
        JsonObject paid = addOrder(st, 1, "1", 2, "2030-07-01");
        MyOrderActivity orders = start(MyOrderActivity.class);
        AdapterView<?> grid = orderTab(orders, 0, 2);
        // newest first: paid (row 0), past (row 1)
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_item_myorder_moneybg).performClick();
        assertEquals("已超过退款时间，不能退款", toast());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_item_myorder_moneybg).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.tv_dialogtuikuan_queding).performClick();
        assertEquals("退款备注不能为空", toast());
        // An empty reason keeps the dialog open.
        assertTrue(dlg.isShowing());
        ((EditText) dlg.findViewById(R.id.et_dialog_tuikuanliyou)).setText("时间冲突");
        dlg.findViewById(R.id.tv_dialogtuikuan_queding).performClick();
        waitToast("退款申请已提交");
        // The request sets applyCancelStatus 1 and the reason on the paid event only, as the past
        // order's check confirms.
        assertEquals(1, BackendServer.intOf(paid, "applyCancelStatus"));
        assertEquals("时间冲突", BackendServer.str(paid, "applyReason"));
        assertEquals(0, BackendServer.intOf(past, "applyCancelStatus"));
        waitFor(() -> rowText(grid, 0).contains("退款中"));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_item_myorder_moneybg).performClick();
        // Tapping again while the refund is pending gives the awaiting-review toast.
        assertEquals("退款申请待审核", toast());
    }

    @Test
    public void deleteAnOrderOnLongPress() {
        JsonObject st = newStudent("0", null);
        JsonObject kept = addOrder(st, 2, "1", 1, "2030-07-05");
        JsonObject gone = addOrder(st, 2, "2", 1, "2030-10-08");
        MyOrderActivity orders = start(MyOrderActivity.class);
        AdapterView<?> grid = orderTab(orders, R.id.tv_myorder_wzf, 2);
        // The long-press listener is called directly for row 0, which is the newer unpaid order,
        // gone.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除订单？", ((TextView) dlg.findViewById(R.id.txt_phone)).getText().toString());
        dlg.findViewById(R.id.btn_call).performClick();
        waitToast("订单删除成功");
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(rowText(grid, 0).contains(BackendServer.str(kept, "subject")));
        // Deleting sets validFlag 1 on the server row instead of removing it.
        assertEquals(1, BackendServer.intOf(gone, "validFlag"));
        // Reloading the tab must still show one order.
        orderTab(orders, R.id.tv_myorder_wzf, 1);
    }

    @Test
    public void ordersSwitchedWhileLoadingOrDeletingKeepTheRightRows() {
        JsonObject st = newStudent("0", null);
        JsonObject paid = addOrder(st, 1, "1", 2, "2030-07-01");
        JsonObject gone = addOrder(st, 2, "1", 1, "2030-07-05");
        addOrder(st, 2, "2", 1, "2030-10-08");
        MyOrderActivity orders = start(MyOrderActivity.class);
        AdapterView<?> grid = orderTab(orders, 0, 1);
        synchronized (server) { // the paid tab's reply comes after the unpaid tab is picked
            click(orders, R.id.tv_myorder_yzf);
            click(orders, R.id.tv_myorder_wzf);
        }
        // Back on the unpaid tab, its two orders must show and stay after settle.
        orderTab(orders, 0, 2);
        settle();
        assertEquals(2, grid.getAdapter().getCount());
        // A pay button is kept from row 0 before the delete, so it can be tapped after the list
        // has changed.
        View pay = grid.getChildAt(0).findViewById(R.id.tv_item_myorder_moneybg);
        synchronized (server) { // the older order deleted, then the paid tab picked and a gone row's button tapped
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
            click(orders, R.id.tv_myorder_yzf);
            tap(pay);
        }
        waitToast("订单删除成功");
        // The end state is the paid tab with only the paid order, and gone is flagged as deleted.
        waitFor(() -> grid.getAdapter().getCount() == 1 && rowText(grid, 0).contains(BackendServer.str(paid, "subject")));
        assertEquals(1, BackendServer.intOf(gone, "validFlag"));
    }

    // ---- coupons and collections ----

    @Test
    public void couponsBothTabsAndDeleteOne() {
        JsonObject st = newStudent("0", null);
        // c alternates keys and values: index 11 is couponStatus and index 13 is endDate, so the
        // copies below change only those.
        String[] c = {"studentId", id(st), "couponId", "1", "organizationId", "2", "couponMoney", "30",
                "useStartWithMoney", "300", "couponStatus", "2", "endDate", "2030-12-31"};
        add("studentCoupons", "studentCouponId", c);
        // Three coupons: status 2 with a future end, status 1, and status 2 already expired.
        c[11] = "1";
        add("studentCoupons", "studentCouponId", c);
        c[11] = "2";
        c[13] = "2020-01-31";
        JsonObject expired = add("studentCoupons", "studentCouponId", c);
        MyCouPonActivity coupons = start(MyCouPonActivity.class);
        AdapterView<?> grid = (AdapterView<?>) coupons.findViewById(R.id.gv_mycoupon);
        // Only the unexpired status 2 coupon is usable.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertTrue(rowText(grid, 0), rowText(grid, 0).contains("杭州和弦音乐中心\n30元\n满300元可用\n2030-12-31过期\n未使用"));
        // Tapping a coupon opens the organisation page with its organizationId.
        tapRow(grid, 0);
        assertEquals("2", started(OrgzationInfoActivity.class).getStringExtra("orgid"));
        click(coupons, R.id.tv_mycoupon_bukeyong);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        String shown = rowText(grid, 0) + rowText(grid, 1);
        assertTrue(shown, shown.contains("已使用") && shown.contains("过期未使用"));
        // The expired row's position is found by its label rather than assumed.
        int at = rowText(grid, 0).contains("过期未使用") ? 0 : 1;
        // null stands for the row view, and the long-press listener gets position at.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, at, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
        waitToast("删除成功");
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(rowText(grid, 0).contains("已使用"));
        // Deleting a coupon removes its server row, unlike orders, which are only flagged.
        assertNull(server.find("studentCoupons", "studentCouponId", BackendServer.str(expired, "studentCouponId")));
    }

    @Test
    public void couponsSwitchedWhileLoadingOrFailingShowTheRightRows() {
        JsonObject st = newStudent("0", null);
        String[] c = {"studentId", id(st), "couponId", "1", "organizationId", "2", "couponMoney", "30",
                "useStartWithMoney", "300", "couponStatus", "2", "endDate", "2030-12-31"};
        // Eight usable coupons and one used coupon give the two tabs different counts, 8 and 1.
        for (int i = 0; i < 8; i++) {
            add("studentCoupons", "studentCouponId", c);
        }
        c[11] = "1";
        add("studentCoupons", "studentCouponId", c);
        MyCouPonActivity coupons = start(MyCouPonActivity.class);
        AbsListView grid = (AbsListView) coupons.findViewById(R.id.gv_mycoupon);
        waitFor(() -> grid.getAdapter().getCount() == 8);
        synchronized (server) { // the unusable tab's reply comes after the usable tab is picked again
            click(coupons, R.id.tv_mycoupon_bukeyong);
            click(coupons, R.id.tv_mycoupon_keyong);
        }
        // After settling, the usable count must still be 8, so the late unusable reply did not
        // replace the rows.
        waitFor(() -> grid.getAdapter().getCount() == 8);
        settle();
        assertEquals(8, grid.getAdapter().getCount());
        // A failed pull while the grid scrolls must toast; the next good pull must reload all 8
        // rows.
        whileFailing("/studentCoupon/myCoupon", () -> {
            pull(coupons.findViewById(R.id.mycoupon_SwipyRefreshLayout), true);
            grid.scrollListBy(800); // a finger scrolling the grid while it reloads
            waitToast("网络连接异常");
        });
        pull(coupons.findViewById(R.id.mycoupon_SwipyRefreshLayout), true);
        waitFor(() -> grid.getAdapter().getCount() == 8);
    }

    @Test
    public void collectionsEachTabOpensItsPage() {
        JsonObject st = newStudent("0", null);
        // One row per collection kind: objectType 1 an organisation, 2 an event and 3 a course,
        // then works 2 and 1 with operation types 2 and 1. Each tab must show one row, so the type
        // 1 work row is not listed.
        add("operations", "operationId", "studentId", id(st), "objectType", "1", "objectId", "2", "operationTime", "2026-01-01 10:00:00");
        add("operations", "operationId", "studentId", id(st), "objectType", "2", "objectId", "1", "operationTime", "2026-01-01 10:00:00");
        add("operations", "operationId", "studentId", id(st), "objectType", "3", "objectId", "3", "operationTime", "2026-01-01 10:00:00");
        add("workOperations", "workOperationId", "studentId", id(st), "studentWorkId", "2", "operationType", "2", "operationTime", "2026-01-01 10:00:00");
        add("workOperations", "workOperationId", "studentId", id(st), "studentWorkId", "1", "operationType", "1", "operationTime", "2026-01-01 10:00:00");
        MyCollectionActivity mine = start(MyCollectionActivity.class);
        AdapterView<?> grid = (AdapterView<?>) mine.findViewById(R.id.gv_mycollection);
        // Tab 0 is the start tab and needs no click. The arrays give, per tab, the row name, the
        // page a tap opens, and its extra key and id.
        int[] tabs = {0, R.id.tv_mycollection_huodong, R.id.tv_mycollection_kecheng, R.id.tv_mycollection_zuopin};
        String[] names = {"杭州和弦音乐中心", "少儿绘画展", "钢琴启蒙小组课", "水墨小虾"};
        Class<?>[] pages = {OrgzationInfoActivity.class, ParadeActivity.class, GroupCourseActivity.class,
                StudentWorkInfoActivity.class};
        String[] keys = {"orgid", "activityId", "courseId", "studentWorkId"};
        String[] ids = {"2", "1", "3", "2"};
        for (int t = 0; t < 4; t++) {
            if (tabs[t] != 0) {
                click(mine, tabs[t]);
            }
            // name is copied to a local because the lambda can capture only effectively final
            // variables, which t is not.
            String name = names[t];
            waitFor(() -> grid.getAdapter().getCount() == 1 && rowText(grid, 0).contains(name));
            tapRow(grid, 0);
            assertEquals(ids[t], started(pages[t]).getStringExtra(keys[t]));
        }
    }

    @Test
    public void collectionsSwitchedWhileLoadingOrFailingShowTheRightRows() {
        JsonObject st = newStudent("0", null);
        // Eight organisation collections and one course collection give the tabs different counts.
        for (int i = 0; i < 8; i++) {
            add("operations", "operationId", "studentId", id(st), "objectType", "1", "objectId", "2", "operationTime", "2026-01-01 10:00:00");
        }
        add("operations", "operationId", "studentId", id(st), "objectType", "3", "objectId", "3", "operationTime", "2026-01-01 10:00:00");
        MyCollectionActivity mine;
        synchronized (server) { // the organisations tab's reply comes after the courses tab is picked
            mine = start(MyCollectionActivity.class);
            click(mine, R.id.tv_mycollection_kecheng);
        }
        AbsListView grid = (AbsListView) mine.findViewById(R.id.gv_mycollection);
        // Only the course tab's row may remain, checked again after settle.
        waitFor(() -> grid.getAdapter().getCount() == 1 && rowText(grid, 0).contains("钢琴启蒙小组课"));
        settle();
        assertEquals(1, grid.getAdapter().getCount());
        click(mine, R.id.tv_mycollection_jigou);
        // Back on the organisations tab all eight rows load.
        waitFor(() -> grid.getAdapter().getCount() == 8);
        settle();
        // As on the coupon screen, a pull fails while the grid scrolls, then a good pull restores
        // the eight rows.
        whileFailing("/student/myCollection", () -> {
            pull(mine.findViewById(R.id.mycollection_SwipyRefreshLayout), true);
            grid.scrollListBy(800); // a finger scrolling the grid while it reloads
            waitToast("网络连接异常");
        });
        pull(mine.findViewById(R.id.mycollection_SwipyRefreshLayout), true);
        waitFor(() -> grid.getAdapter().getCount() == 8);
    }
}
