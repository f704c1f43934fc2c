/*
 * Exercises the organisation screens against the shared backend. It covers nearby and searched
 * lists driven by a location written to shared preferences, and the organisation page with its
 * courses, teachers and coupons. It also covers collecting and coupon claims, checked directly in
 * the backend tables. Each test that writes such rows logs in a fresh copied student, so rows in
 * operations and studentCoupons can be counted per student. The static helpers read rendered rows
 * and open organisation pages only once they have loaded.
 */
package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.GroupCourseActivity;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.MyStudyActivity;
import com.torlanex.stuimaiqu.activity.OrgzationInfoActivity;
import com.torlanex.stuimaiqu.activity.SearchOrgzationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Organisation jobs: nearby and searched lists, the organisation page, collect, coupons. */
public class OrgTest extends AppTestCase {

    /**
     * Counter for the phones of students made here: 1370999 plus four digits, so the first is
     * 13709990001.
     */
    private static int students;

    /** A new student (copy of the seed one with its own id and phone), logged in. */
    static String loginFreshStudent() {
        // The seed student is copied under the server lock; the login runs after the lock is
        // released, and the id is read back through the phone number.
        String mobile;
        synchronized (server) {
            JsonObject st = server.find("students", "mobile", "13800000001").deepCopy();
            String id = server.nextId("students", "studentId");
            mobile = "1370999" + String.format("%04d", ++students);
            st.addProperty("studentId", id);
            st.addProperty("mobile", mobile);
            st.addProperty("publishid", "stu" + id);
            server.table("students").add(st);
        }
        loginAs(mobile);
        return server.find("students", "mobile", mobile).get("studentId").getAsString();
    }

    /**
     * Mode 0 is MODE_PRIVATE; commit writes synchronously, so the location is stored before the
     * next activity starts.
     */
    static void storeLocation(String longit, String latit, String province, String city) {
        RuntimeEnvironment.getApplication().getSharedPreferences("stuaddr_info", 0).edit()
                .putString("longit", longit).putString("latit", latit)
                .putString("province", province).putString("city", city).commit();
    }

    /** What row i of a list/grid shows. */
    static String row(AdapterView<?> list, int i) {
        return textOf(list.getAdapter().getView(i, null, list));
    }

    /**
     * Returns 0 while no adapter is set, so waitFor can poll before the first reply.
     */
    static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Passes a real row view for listeners that read the clicked view.
     */
    static void clickRow(AdapterView<?> list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
    }

    /**
     * The page counts as loaded once its name label is non-empty.
     */
    static OrgzationInfoActivity orgPage(String orgid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrgzationInfoActivity.class);
        i.putExtra("orgid", orgid);
        final OrgzationInfoActivity page = start(OrgzationInfoActivity.class, i);
        final TextView name = page.findViewById(R.id.tv_orgzationinfo_orgname);
        waitFor(() -> name.getText().length() > 0);
        return page;
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The location is set at 和弦音乐, so that school is 0.00 km away and the other 2.64 km. The sort
     * switch orders by popularity and shows the hot icon. A second-page pull finds nothing more,
     * and a row tap passes the organisation id.
     */
    @Test
    public void nearbyOrganisationsByDistanceAndPopularityAndASecondPage() {
        storeLocation("120.150500", "30.300800", "浙江省", "杭州市"); // at 和弦音乐
        MyStudyActivity act = start(MyStudyActivity.class);
        final AdapterView<?> grid = act.findViewById(R.id.gv_mystudy_orglist);
        waitFor(() -> count(grid) == 2);
        assertTrue(row(grid, 0), row(grid, 0).contains("杭州和弦音乐中心") && row(grid, 0).contains("距离：0.00千米"));
        assertTrue(row(grid, 1), row(grid, 1).contains("杭州彩虹美术学校") && row(grid, 1).contains("距离：2.64千米"));

        act.findViewById(R.id.layout_mystudy_changetype).performClick();
        waitFor(() -> count(grid) == 2 && row(grid, 0).contains("杭州彩虹美术学校"));
        assertTrue(row(grid, 1).contains("杭州和弦音乐中心"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.img_mystudy_hot).getVisibility());

        ShadowToast.reset();
        pull(act.findViewById(R.id.main_SwipyRefreshLayout), false);
        // The second-page request toasts and leaves the two rows in place.
        waitFor(() -> "没有更多数据加载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count(grid));

        clickRow(grid, 1);
        Intent next = nextStarted();
        assertEquals(OrgzationInfoActivity.class.getName(), className(next));
        // After the sort switch, row 1 is 杭州和弦音乐中心, whose id is 2.
        assertEquals("2", next.getStringExtra("orgid"));
    }

    /**
     * A search with an empty box is refused. A name match in the stored city lists one
     * organisation, and a name that exists only in another city lists none. An organisation with
     * no rating is still found.
     */
    @Test
    public void searchByNameInTheStoredCity() {
        storeLocation("120.155100", "30.274100", "浙江省", "杭州市");
        SearchOrgzationActivity act = start(SearchOrgzationActivity.class);
        final AdapterView<?> grid = act.findViewById(R.id.gv_searchorgzation_orglist);
        EditText box = act.findViewById(R.id.et_searcherorgization_context);
        box.requestFocus();
        shadowOf(act).setCurrentFocus(box); // Robolectric does not track the focused view for getCurrentFocus
        View search = act.findViewById(R.id.img_searchorgzation_search);

        search.performClick();
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("彩虹");
        search.performClick();
        waitFor(() -> count(grid) == 1);
        assertTrue(row(grid, 0).contains("杭州彩虹美术学校"));

        box.setText("海上画室"); // in 上海市, not the stored city
        search.performClick();
        waitFor(() -> "没有更多数据加载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(grid));

        // A copy of organisation 1 without starLevel checks that an unrated organisation is
        // listed; the finally block removes it so other tests see the seed table.
        JsonObject unrated = server.find("organizations", "organizationId", "1").deepCopy();
        unrated.addProperty("organizationId", "901");
        unrated.addProperty("orgFullName", "杭州新开画室");
        unrated.remove("starLevel"); // not rated yet
        server.table("organizations").add(unrated);
        try {
            box.setText("新开画室");
            search.performClick();
            waitFor(() -> count(grid) == 1);
            assertTrue(row(grid, 0).contains("杭州新开画室"));
        } finally {
            server.table("organizations").remove(unrated);
        }
    }

    /**
     * A failed refresh, an empty query and a retry must each leave the grid matching the data. An
     * empty search leaves no rows, pulling with an empty query toasts, and restoring the text
     * brings the one row back.
     */
    @Test
    public void searchRefreshesThatFailOrHaveNoQueryStopTheSpinnerAndLeaveNoStaleRows() {
        storeLocation("120.155100", "30.274100", "浙江省", "杭州市");
        SearchOrgzationActivity act = start(SearchOrgzationActivity.class);
        final AdapterView<?> grid = act.findViewById(R.id.gv_searchorgzation_orglist);
        EditText box = act.findViewById(R.id.et_searcherorgization_context);
        View layout = act.findViewById(R.id.searchorgzation_SwipyRefreshLayout);
        box.setText("彩虹");
        click(act, R.id.img_searchorgzation_search);
        // getChildCount counts rows actually laid out, so stale views left on screen would show up
        // here where an adapter count would not.
        waitFor(() -> grid.getChildCount() == 1);

        failedPullThenPull(layout, "/organization/student/organizationList", grid);

        box.setText("");
        click(act, R.id.img_searchorgzation_search);
        settle();
        assertEquals(0, grid.getChildCount());
        ShadowToast.reset();
        pull(layout, true);
        waitToast("搜索的内容不能为空");
        box.setText("彩虹");
        pull(layout, true);
        waitFor(() -> grid.getChildCount() == 1);
    }

    /**
     * The page for organisation 1 shows its details, subject, course and teacher grids, and a
     * coupon grid opened by its header. Tapping hot course row 1 passes courseId 2 on.
     */
    @Test
    public void organisationPageShowsTheOrganisationItsCoursesTeachersAndCoupons() {
        loginFreshStudent();
        OrgzationInfoActivity page = orgPage("1");
        String shown = textOf(page.findViewById(R.id.sv_orginfo));
        for (String s : new String[]{"杭州彩虹美术学校", "5分", "已认证", "2010", "13900000001    0571-88000001",
                "浙江省杭州市西湖区文三路1号", "彩虹美术：小班教学，专业师资。", "报名后请按时到校上课。", "1张"}) {
            assertTrue(s, shown.contains(s));
        }
        AdapterView<?> subjects = page.findViewById(R.id.gv_orginfo_coursemore);
        assertEquals("素描\n", row(subjects, 0));
        assertEquals("国画\n", row(subjects, 1));
        AdapterView<?> hot = page.findViewById(R.id.gv_orginfo_hotcourse);
        assertEquals(2, count(hot));
        assertTrue(row(hot, 0).contains("少儿素描暑期班") && row(hot, 0).contains("1600元/20课时"));
        assertTrue(row(hot, 1).contains("国画入门班"));
        AdapterView<?> past = page.findViewById(R.id.gv_orginfo_oldcourse);
        assertEquals(1, count(past));
        assertTrue(row(past, 0).contains("春季素描班（往期）"));
        AdapterView<?> teachers = page.findViewById(R.id.gv_orginfo_teacher);
        assertEquals("王丽\n一级美术师\n", row(teachers, 0));
        assertEquals("李强\n二级美术师\n", row(teachers, 1));
        AdapterView<?> coupons = page.findViewById(R.id.gv_orginfo_yhj);
        // Coupons stay hidden until their header is tapped.
        assertEquals(View.GONE, coupons.getVisibility());
        page.findViewById(R.id.rlayout_orgzationinfo_yhj).performClick();
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertTrue(row(coupons, 0).contains("满1000可用"));

        clickRow(hot, 1);
        Intent next = nextStarted();
        assertEquals(GroupCourseActivity.class.getName(), className(next));
        assertEquals("2", next.getStringExtra("courseId"));
    }

    /**
     * Id 999 matches no organisation; the page reports this with the network-error toast.
     */
    @Test
    public void unknownOrganisationShowsTheNetworkToast() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrgzationInfoActivity.class);
        i.putExtra("orgid", "999");
        start(OrgzationInfoActivity.class, i);
        waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Two pages are opened before collecting. The stale one still shows the uncollected state, and
     * its tap must not add a second operations row.
     */
    @Test
    public void collectAndUncollectAnOrganisation() {
        String id = loginFreshStudent();
        OrgzationInfoActivity page = orgPage("2");
        OrgzationInfoActivity stale = orgPage("2");
        final View no = page.findViewById(R.id.img_orginfo_shangcangwei);
        final View yes = page.findViewById(R.id.img_orginfo_shangcangy);
        assertEquals(View.VISIBLE, no.getVisibility());

        page.findViewById(R.id.layout_orgzationinfo_shoucang).performClick();
        waitFor(() -> yes.getVisibility() == View.VISIBLE);
        assertEquals("机构收藏成功", ShadowToast.getTextOfLatestToast());
        // Counts backend rows for this student with type 1 and organisation 2.
        assertEquals(1, collections(id, "2"));

        // a page opened now shows the stored state
        assertEquals(View.VISIBLE, orgPage("2").findViewById(R.id.img_orginfo_shangcangy).getVisibility());
        // a page opened before still offers to collect: the stand-in says "already" (2), the page follows
        final View staleYes = stale.findViewById(R.id.img_orginfo_shangcangy);
        stale.findViewById(R.id.layout_orgzationinfo_shoucang).performClick();
        waitFor(() -> staleYes.getVisibility() == View.VISIBLE);
        assertEquals(1, collections(id, "2"));

        page.findViewById(R.id.layout_orgzationinfo_shoucang).performClick();
        waitFor(() -> no.getVisibility() == View.VISIBLE);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collections(id, "2"));
    }

    /**
     * Counts operations rows with this studentId, objectType 1 and objectId, reading them under
     * the server lock.
     */
    private static int collections(String studentId, String orgId) {
        int n = 0;
        synchronized (server) {
            for (JsonObject op : server.table("operations")) {
                if (studentId.equals(op.get("studentId").getAsString()) && "1".equals(op.get("objectType").getAsString())
                        && orgId.equals(op.get("objectId").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Without a login, the collect tap toasts and opens LoginActivity.
     */
    @Test
    public void collectingNeedsALogin() {
        OrgzationInfoActivity page = orgPage("1");
        page.findViewById(R.id.layout_orgzationinfo_shoucang).performClick();
        assertEquals("未登录，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), className(nextStarted()));
    }

    /**
     * A fresh student claims coupon 1 once: exactly one studentCoupons row with status 2, and
     * receiveCount up by one. A second claim toasts that the coupon is already claimed and changes
     * no count.
     */
    @Test
    public void claimACouponAndClaimItAgain() {
        String id = loginFreshStudent();
        OrgzationInfoActivity page = orgPage("1");
        page.findViewById(R.id.rlayout_orgzationinfo_yhj).performClick();
        AdapterView<?> coupons = page.findViewById(R.id.gv_orginfo_yhj);
        View claim = coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.tv_item_orgcoupon_lingqu);
        // Read before claiming, since earlier tests may already have raised it.
        int received = server.find("coupons", "couponId", "1").get("receiveCount").getAsInt();

        claim.performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject held = null;
        synchronized (server) {
            for (JsonObject c : server.table("studentCoupons")) {
                if (id.equals(c.get("studentId").getAsString())) {
                    // A second row for this student fails here.
                    assertNull("claimed once", held);
                    held = c;
                }
            }
        }
        assertNotNull(held);
        assertEquals("1", held.get("couponId").getAsString());
        assertEquals("杭州彩虹美术学校", held.get("orgFullName").getAsString());
        assertEquals(100, held.get("couponMoney").getAsInt());
        assertEquals(2, held.get("couponStatus").getAsInt());
        assertEquals(received + 1, server.find("coupons", "couponId", "1").get("receiveCount").getAsInt());

        claim.performClick();
        waitFor(() -> "您已经领取了该劵".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(received + 1, server.find("coupons", "couponId", "1").get("receiveCount").getAsInt());
    }

    /**
     * Asserts that the next started Intent targets type, then creates that activity from it.
     */
    static Activity next(Class<? extends Activity> type) {
        Intent i = nextStarted();
        assertEquals(type.getName(), className(i));
        return start(type, i);
    }
}
