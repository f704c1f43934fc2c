package com.torlanex.stuimaiqu;

import static com.torlanex.stuimaiqu.EnrollTest.newProcess;
import static com.torlanex.stuimaiqu.OrgTest.className;
import static com.torlanex.stuimaiqu.OrgTest.clickRow;
import static com.torlanex.stuimaiqu.OrgTest.count;
import static com.torlanex.stuimaiqu.OrgTest.next;
import static com.torlanex.stuimaiqu.OrgTest.orgPage;
import static com.torlanex.stuimaiqu.OrgTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.StandInChatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.AgencyActivity;
import com.torlanex.stuimaiqu.activity.CourseWareActivity;
import com.torlanex.stuimaiqu.activity.HotAndOldOrgzaitonMoreActivity;
import com.torlanex.stuimaiqu.activity.ItenizdActivity;
import com.torlanex.stuimaiqu.activity.MySchoolActivity;
import com.torlanex.stuimaiqu.activity.OldCourseActivity;
import com.torlanex.stuimaiqu.activity.OrgzationCultureActivity;
import com.torlanex.stuimaiqu.activity.OrgzationInfoActivity;
import com.torlanex.stuimaiqu.activity.OrgzationListActivity;
import com.torlanex.stuimaiqu.activity.SubjectBaiDuActivity;
import com.torlanex.stuimaiqu.activity.TeacherFacilityActivity;
import com.torlanex.stuimaiqu.activity.TeacherMoreActivity;
import com.torlanex.stuimaiqu.adapter.SubjectAdapter;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.entitys.SubjectEntity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the organisation page opens, the course and teacher lists, my schools, grade bodies. */
public class OrgTestPages extends AppTestCase {

    /**
     * Walks organisation 1's culture, facilities, subject and courseware entries. It then checks
     * that organisation 3 answers the facilities tap with a toast and starts nothing.
     */
    @Test
    public void cultureFacilitiesAndSubjectInfoOpen() {
        OrgzationInfoActivity page = orgPage("1");
        page.findViewById(R.id.rlayout_orgzationinfo_qiyewenhua).performClick();
        Activity culture = next(OrgzationCultureActivity.class);
        assertEquals("用心陪伴每一个孩子。", ((TextView) culture.findViewById(R.id.tv_orgculture_mycontext)).getText().toString());
        // The culture screen's grid must have been given exactly two entries for this
        // organisation.
        assertEquals(2, count((AdapterView<?>) culture.findViewById(R.id.gv_orgculture)));

        page.findViewById(R.id.rlayout_orgzationinfo_jiaoxuesheshi).performClick();
        Activity facilities = next(TeacherFacilityActivity.class);
        assertEquals(2, count((AdapterView<?>) facilities.findViewById(R.id.lv_teacherfacility)));

        AdapterView<?> subjects = page.findViewById(R.id.gv_orginfo_coursemore);
        clickRow(subjects, 1); // 国画 has no info link
        // A subject row with no info link must queue no activity at all, so the queue is still
        // empty before the next row is tapped.
        assertNull(nextStarted());
        clickRow(subjects, 0);
        Activity info = next(SubjectBaiDuActivity.class);
        // Robolectric's WebView shadow records the last URL passed to it, so this checks the link
        // taken from the subject row without any page being fetched.
        assertEquals("https://example.org/sumiao", shadowOf((WebView) info.findViewById(R.id.web_subjectbaidu)).getLastLoadedUrl());

        page.findViewById(R.id.rlayout_orgzationinfo_kejian).performClick();
        // Only the target class is compared, read straight from the queued intent, and the
        // courseware activity is never built.
        assertEquals(CourseWareActivity.class.getName(), className(nextStarted()));

        // The null check after the toast shows that, for organisation 3, the toast stands in place
        // of the navigation rather than beside it.
        orgPage("3").findViewById(R.id.rlayout_orgzationinfo_jiaoxuesheshi).performClick();
        assertEquals("教学设施资料未上传", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void mapCallAndChatOpen() {
        // Logging in and setting up the IM kit come before the page opens, so the chat tap at the
        // end runs with both in place.
        loginAs("13800000001");
        LoginSampleHelper.getInstance().initIMKit("stu1", "YOUR_APP_KEY");
        OrgzationInfoActivity page = orgPage("1");

        page.findViewById(R.id.layout_orginfo_address).performClick();
        Activity map = next(ItenizdActivity.class);
        // The point line gives longitude first, then latitude, each to six decimals.
        assertEquals("经度：120.142100\n纬度：30.278200", ((TextView) map.findViewById(R.id.tv_itenizd_point)).getText().toString());
        map.findViewById(R.id.tv_itenizd_map).performClick();
        // No installed app resolves the geo intent yet, so the first tap may only toast.
        assertEquals("未找到地图应用", ShadowToast.getTextOfLatestToast());
        // Latitude comes first in the geo URI, both in the path and in the q parameter. A resolver
        // registered for exactly this intent lets the second tap find a map app.
        Intent geo = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:30.278200,120.142100?q=30.278200,120.142100"));
        ResolveInfo mapApp = new ResolveInfo();
        mapApp.activityInfo = new ActivityInfo();
        mapApp.activityInfo.packageName = "org.example.maps";
        mapApp.activityInfo.name = "org.example.maps.Map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(geo, mapApp);
        map.findViewById(R.id.tv_itenizd_map).performClick();
        // The started intent must carry the same geo URI the resolver was registered for.
        assertEquals(geo.getData(), nextStarted().getData());

        page.findViewById(R.id.layout_orgzationinfo_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The call dialog is checked by its whole text, which must include the landline.
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains("0571-88000001"));
        // The second entry holds the mobile number, and tapping it must produce a dial intent,
        // ACTION_DIAL, not a direct call.
        dialog.findViewById(R.id.txt_phone2).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        page.findViewById(R.id.img_orginfo_wxchart).performClick();
        Activity chat = next(StandInChatActivity.class);
        assertTrue(textOf(chat.getWindow().getDecorView()).contains("聊天：org1"));
    }

    /**
     * Takes the mobile field out of organisation 3's record so the call dialog has only the
     * landline. The field is put back in finally even if the page or the tap throws.
     */
    @Test
    public void callingAnOrganisationWithOnlyALandline() {
        JsonObject org = server.find("organizations", "organizationId", "3");
        JsonElement mobile;
        // The record is edited while holding server's lock, so the edit cannot interleave with
        // other code synchronising on that same object.
        synchronized (server) {
            mobile = org.remove("mobile");
        }
        try {
            // The page loads and its dialog is built inside the try, so the dialog the assertions
            // read already reflects the missing mobile.
            orgPage("3").findViewById(R.id.layout_orgzationinfo_phone).performClick();
        } finally {
            synchronized (server) {
                org.add("mobile", mobile);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without a mobile the second entry is GONE, and the first entry dials the landline.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_phone2).getVisibility());
        dialog.findViewById(R.id.txt_phone1).performClick();
        assertEquals("tel:0571-88000003", nextStarted().getDataString());
    }

    /**
     * With the organisation info request failing, the page never gets its data. Each tap on a view
     * that depends on that data must then start nothing and open no dialog.
     */
    @Test
    public void tapsBeforeTheOrganisationLoadsDoNothing() {
        loginAs("13800000001");
        whileFailing("/organization/student/organizationInfo", () -> {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), OrgzationInfoActivity.class);
            i.putExtra("orgid", "1");
            OrgzationInfoActivity page = start(OrgzationInfoActivity.class, i);
            // Settling before the taps lets the failed reply be handled first, so the taps meet
            // the page in its failed state.
            settle();
            for (int id : new int[]{R.id.layout_orgzationinfo_shoucang, R.id.rlayout_orgzationinfo_qiyewenhua,
                    R.id.rlayout_orgzationinfo_jiaoxuesheshi, R.id.layout_orgzationinfo_phone, R.id.tv_orginfo_photonumber,
                    R.id.layout_orginfo_address, R.id.rlayout_orgzationinfo_kejian, R.id.img_orginfo_teachermor,
                    R.id.tv_orginfo_hotcoursewaremore, R.id.tv_orginfo_oldcoursewaremore, R.id.img_orginfo_wxchart}) {
                click(page, id);
            }
            // A second settle runs any work the taps queued while the request still fails.
            settle();
        });
        // These checks run after whileFailing returns and cover every tap in the loop.
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void hotAndPastCourseListsWithASubjectFilterAndASort() {
        OrgzationInfoActivity page = orgPage("1");
        page.findViewById(R.id.tv_orginfo_hotcoursewaremore).performClick();
        HotAndOldOrgzaitonMoreActivity hot = (HotAndOldOrgzaitonMoreActivity) next(HotAndOldOrgzaitonMoreActivity.class);
        final AdapterView<?> grid = hot.findViewById(R.id.gv_hotandoldorgcourse_orglist);
        final AdapterView<?> parents = hot.findViewById(R.id.lv_hotandoldcoursemore_parentart);
        final AdapterView<?> sons = hot.findViewById(R.id.lv_hotandoldcoursemore_sonart);
        AdapterView<?> sorts = hot.findViewById(R.id.lv_hotandoldorg_changer);
        View ok = hot.findViewById(R.id.tv_hotandoldcoursemore_queding);
        // The grid needs its two courses and the parent list its three rows before any filter is
        // tapped.
        waitFor(() -> count(grid) == 2 && count(parents) == 3);
        assertEquals("全部课程", ((TextView) hot.findViewById(R.id.tv_hotandoldorg_type)).getText().toString());

        // price, arrow down: dearest first; tapped again, arrow up: cheapest first
        clickRow(sorts, 1);
        // A sort row takes effect only when confirmed, so the confirm button is pressed after each
        // sort or subject tap.
        ok.performClick();
        waitFor(() -> count(grid) == 2 && row(grid, 0).contains("少儿素描暑期班"));
        clickRow(sorts, 1);
        ok.performClick();
        waitFor(() -> count(grid) == 2 && row(grid, 0).contains("国画入门班"));

        // 美术 → its sons (素描 chosen first), then 国画
        clickRow(parents, 1);
        // Choosing a parent fills the son list with two rows. Confirming without tapping a son
        // filters by the first of them.
        waitFor(() -> count(sons) == 2);
        ok.performClick();
        waitFor(() -> count(grid) == 1 && row(grid, 0).contains("少儿素描暑期班"));
        clickRow(sons, 1);
        ok.performClick();
        waitFor(() -> count(grid) == 1 && row(grid, 0).contains("国画入门班"));
        clickRow(grid, 0);
        // The remaining row's tap queues an intent whose courseId is 2.
        assertEquals("2", nextStarted().getStringExtra("courseId"));

        // The original organisation page is still usable after the hot list opens, and its past
        // courses entry opens the same list screen in past mode.
        page.findViewById(R.id.tv_orginfo_oldcoursewaremore).performClick();
        Activity past = next(HotAndOldOrgzaitonMoreActivity.class);
        final AdapterView<?> pastGrid = past.findViewById(R.id.gv_hotandoldorgcourse_orglist);
        waitFor(() -> count(pastGrid) == 1);
        assertEquals("往期课程", ((TextView) past.findViewById(R.id.tv_hotandoldorg_type)).getText().toString());
        clickRow(pastGrid, 0);
        Intent old = nextStarted();
        // A past course row opens OldCourseActivity and passes the row's id, 4, as courseId.
        assertEquals(OldCourseActivity.class.getName(), className(old));
        assertEquals("4", old.getStringExtra("courseId"));
    }

    @Test
    public void pastCoursesRecreatedInANewProcessAChildlessSubjectAndAFailedRefresh() throws Exception {
        // launch only queues the intent. That intent is then taken from the queue and replayed
        // after newProcess, so the screen is rebuilt from the intent alone.
        HotAndOldOrgzaitonMoreActivity.launch(RuntimeEnvironment.getApplication(), 1, "5", "1");
        Intent intent = nextStarted();
        newProcess(HotAndOldOrgzaitonMoreActivity.class);
        // A top-level subject, with parent id 0, that no other subject names as its parent. Adding
        // it raises the parent list from three rows to four.
        JsonObject childless = new JsonObject();
        childless.addProperty("subjectId", "9001");
        childless.addProperty("subjectName", "书法");
        childless.addProperty("parentSubjectId", "0");
        server.table("subjects").add(childless);
        try {
            Activity past = start(HotAndOldOrgzaitonMoreActivity.class, intent);
            final AdapterView<?> grid = past.findViewById(R.id.gv_hotandoldorgcourse_orglist);
            final AdapterView<?> parents = past.findViewById(R.id.lv_hotandoldcoursemore_parentart);
            final AdapterView<?> sons = past.findViewById(R.id.lv_hotandoldcoursemore_sonart);
            waitFor(() -> count(grid) == 1 && count(parents) == 4);
            assertEquals("往期课程", ((TextView) past.findViewById(R.id.tv_hotandoldorg_type)).getText().toString());

            clickRow(parents, 1);
            // getChildCount counts the son rows actually laid out, not the adapter entries.
            waitFor(() -> sons.getChildCount() == 2);
            // Row 3 is the added childless subject, so the son list must empty.
            clickRow(parents, 3);
            waitFor(() -> sons.getChildCount() == 0);

            View layout = past.findViewById(R.id.hotandoldorgcourse_SwipyRefreshLayout);
            failedPullThenPull(layout, "/course/student/courseListForOneOrgOrTeacher", grid);
        } finally {
            // The added subject is removed even when an assertion above fails, keeping the table
            // as other tests expect.
            server.table("subjects").remove(childless);
        }
        Activity plain = start(HotAndOldOrgzaitonMoreActivity.class); // not through launch()
        // Without the extras that launch puts in, the screen falls back to the all-courses title.
        assertEquals("全部课程", ((TextView) plain.findViewById(R.id.tv_hotandoldorg_type)).getText().toString());
        settle(); // its replies land in this test, not the next
    }

    @Test
    public void allTeachersAndATeachersDetail() {
        orgPage("1").findViewById(R.id.img_orginfo_teachermor).performClick();
        Activity more = next(TeacherMoreActivity.class);
        final AdapterView<?> grid = more.findViewById(R.id.gv_teachermore);
        waitFor(() -> count(grid) == 2);
        // A teacher row reads the name, a newline, the title and a trailing newline.
        assertEquals("李强\n二级美术师\n", row(grid, 1));

        clickRow(grid, 1);
        // The detail opens only after a reply arrives, so this polls by peeking, which leaves the
        // intent queued for next to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Teacher details reuse the culture activity with a different title and text.
        Activity detail = next(OrgzationCultureActivity.class);
        assertEquals("教师资质信息", ((TextView) detail.findViewById(R.id.tv_orgculture_title)).getText().toString());
        assertEquals("李强\n李强擅长国画教学，学生多次获奖。",
                ((TextView) detail.findViewById(R.id.tv_orgculture_mycontext)).getText().toString());
        assertEquals(1, count((AdapterView<?>) detail.findViewById(R.id.gv_orgculture)));
    }

    @Test
    public void mySchools() {
        loginAs("13800000001");
        // The school list belongs to the logged-in student, so it is filled only after loginAs.
        MySchoolActivity act = start(MySchoolActivity.class);
        final AdapterView<?> grid = act.findViewById(R.id.gv_myschool_orglist);
        waitFor(() -> count(grid) == 2);
        assertTrue(row(grid, 0).contains("杭州彩虹美术学校"));
        assertTrue(row(grid, 1).contains("杭州和弦音乐中心"));
        clickRow(grid, 1);
        // Tapping the second school passes its organisation id, 2, as orgid.
        assertEquals("2", nextStarted().getStringExtra("orgid"));
    }

    @Test
    public void subjectToGradeBodiesToAuthorisedOrganisationsToTheOrganisationPage() {
        // a row of the service tab's subject list, as studentTestGradePage delivers it
        SubjectEntity sumiao = new Gson().fromJson(server.find("subjects", "subjectId", "3"), SubjectEntity.class);
        // getView builds the row with no recycled view and no parent, and the tap on that row view
        // starts the grade body list.
        new SubjectAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(sumiao)).getView(0, null, null).performClick();
        Activity bodies = next(OrgzationListActivity.class);
        final AdapterView<?> list = bodies.findViewById(R.id.lv_orgzationlist);
        waitFor(() -> count(list) == 1);
        // A grade body row is its name and its date, each followed by a newline.
        assertEquals("中国美术学院社会美术水平考级\n2030-07-15\n", row(list, 0));

        clickRow(list, 0);
        Activity agency = next(AgencyActivity.class);
        final AdapterView<?> orgs = agency.findViewById(R.id.lv_agency);
        waitFor(() -> count(orgs) == 2);
        assertEquals("海上画室\n", row(orgs, 1));
        clickRow(orgs, 1);
        Activity org = next(OrgzationInfoActivity.class);
        final TextView name = org.findViewById(R.id.tv_orgzationinfo_orgname);
        // contentEquals compares against the CharSequence the TextView holds, which need not be a
        // String. The wait ends once the page's reply has set the organisation name.
        waitFor(() -> "上海海上画室".contentEquals(name.getText()));
    }
}
