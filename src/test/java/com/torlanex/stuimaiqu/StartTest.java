package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.MainActivity;
import com.torlanex.stuimaiqu.activity.NoticeInfoActivity;
import com.torlanex.stuimaiqu.widget.MyGridView;
import com.torlanex.stuimaiqu.widget.MyListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, permissions, the main screen's tabs, and the update check. */
public class StartTest extends AppTestCase {

    /**
     * Reads the permissions the manifest requests, which the tests grant up front.
     */
    private static String[] requestedPermissions(Application app) throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
    }

    @Test
    public void grantedPermissionsStoreTheFixAndOpenTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With every requested permission already granted, the splash goes on without asking.
        shadowOf(app).grantPermissions(requestedPermissions(app));
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class, launch).setup().get();
        final SharedPreferences addr = app.getSharedPreferences("stuaddr_info", 0);
        // The location result lands asynchronously, so the test waits for the latitude key before
        // reading the stored city and latitude.
        waitFor(() -> addr.contains("latit"));
        assertEquals("杭州市", addr.getString("city", ""));
        assertEquals("30.2741", addr.getString("latit", ""));
        Thread.sleep(2100);
        waitFor(() -> splash.isFinishing());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the intent the splash queued, as Android would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String shown = textOf(main.getWindow().getDecorView());
        // On failure the shown text is the assertion message, which makes a missing tab visible.
        assertTrue(shown, shown.contains("首页") && shown.contains("服务") && shown.contains("我的"));
    }

    @Test
    public void permissionsGrantedInTheDialogOpenTheMainScreenOnceAndLocationStopsWithTheSplash() throws Exception {
        ActivityController<WelComeActivity> c = Robolectric.buildActivity(WelComeActivity.class).setup();
        WelComeActivity splash = c.get();
        // This is the request the splash made during setup, whose code and permissions are
        // answered below.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        c.pause(); // the dialog lies over the splash; once granted the splash resumes
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so every permission counts
        // as granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        c.resume();
        Thread.sleep(2100);
        waitFor(() -> splash.isFinishing());
        settle();
        int mains = 0;
        // Every queued intent is drained and the main screen starts are counted. Exactly one is
        // allowed, so a second start from the resume would fail the test.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            mains += started.getComponent() != null && MainActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals("the main screen opens once", 1, mains);
        c.pause().stop().destroy();
        // Destroying the splash must also stop its location client.
        assertFalse(splash.mLocationClient.isStarted());
    }

    @Test
    public void deniedPermissionsShowTheToastAndKeepTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the first result is PERMISSION_DENIED and the rest stay 0, which is granted. A
        // single denial is enough to trigger the toast.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
        assertEquals("您拒绝了某些权限，为了不影响您的使用请同意", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        settle();
        // After the same 2.1 s wait that lets a granted splash finish, a denied one is still open.
        assertFalse(splash.isFinishing());
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(MainActivity.class.getName().equals(started.getComponent() == null ? null
                    : started.getComponent().getClassName()));
        }
        // No location is stored when a permission is denied.
        assertFalse(app.getSharedPreferences("stuaddr_info", 0).contains("latit"));
    }

    private static MainActivity mainInHangzhou() {
        // commit writes synchronously, so the home tab reads Zhejiang and Hangzhou as soon as the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("stuaddr_info", 0).edit()
                .putString("province", "浙江省").putString("city", "杭州市").commit();
        return start(MainActivity.class);
    }

    @Test
    public void homeTabShowsTheProvincesBannerWorksCoursesAndOrganisationsAndAPullReloads() {
        MainActivity main = mainInHangzhou();
        ListView courses = main.findViewById(R.id.lv_homefragement_mylist);
        waitFor(() -> courses.getAdapter() != null);
        String shown = textOf(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("少儿素描暑期班") && shown.contains("杭州彩虹美术学校"));
        // An organisation outside the stored city must not appear on the home tab.
        assertFalse("a Shanghai organisation", shown.contains("上海"));
        assertEquals(2, ((MyGridView) main.findViewById(R.id.gv_fragment_home_goodstuv)).getAdapter().getCount());
        assertEquals(2, ((Gallery) main.findViewById(R.id.home_gallery)).getAdapter().getCount());
        // The banner view's first child is the ViewPager, which has one page per adsense row.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner_1)).getChildAt(0);
        assertEquals(server.table("adsenses").size(), banner.getAdapter().getCount());

        // deepCopy leaves course 1 untouched, and the copy differs only in its id, 901, and its
        // title.
        JsonObject added = server.find("courses", "courseId", "1").deepCopy();
        added.addProperty("courseId", "901");
        added.addProperty("courseTitle", "新开水彩课");
        server.table("courses").add(added);
        try {
            int before = courses.getAdapter().getCount();
            pull(main.findViewById(R.id.homefragement_SwipyRefreshLayout), true);
            // The pull must add exactly one row, the course inserted just before it.
            waitFor(() -> courses.getAdapter().getCount() == before + 1);
            assertTrue(textOf(courses).contains("新开水彩课"));
        } finally {
            server.table("courses").remove(added);
        }
    }

    @Test
    public void homeBannerOpensItsNotice() {
        MainActivity main = mainInHangzhou();
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner_1)).getChildAt(0);
        // Pages are added only after the adapter is set, so the test waits for a child before
        // tapping it.
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        assertEquals(NoticeInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serviceTabListsTheStandInsSubjects() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_main_service).performClick();
        MyListView subjects = main.findViewById(R.id.lv_fragment_subject);
        waitFor(() -> subjects.getAdapter() != null);
        assertEquals(server.table("subjects").size(), subjects.getAdapter().getCount());
        String shown = textOf(subjects);
        for (JsonObject subject : server.table("subjects")) {
            assertTrue(shown, shown.contains(subject.get("subjectName").getAsString()));
        }
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerVersion() {
        // The first apkInfo row is the version record the update check reads. It is edited in
        // place and restored below.
        JsonObject apk = server.table("apkInfo").get(0);
        start(MainActivity.class);
        settle();
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        // Either no dialog was made or none is showing while the versionCode stays 27.
        assertTrue("no dialog for the same version", none == null || !none.isShowing());

        // Raising versionCode from 27 to 28 makes the server's version newer, so the update dialog
        // must show. The finally block sets it back to 27.
        apk.addProperty("versionCode", 28);
        try {
            start(MainActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(textOf(dialog.getWindow().getDecorView()).contains("新版本号：V2.7"));

            // the download completes (its dialog closes), and a file that is no package of this app is deleted, not installed
            dialog.findViewById(R.id.btn_update).performClick();
            // After the update tap, the latest dialog is the download progress dialog.
            AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(download.isShowing());
            waitFor(() -> !download.isShowing());
            Application app = RuntimeEnvironment.getApplication();
            // The downloaded file is not a package of this app, so it must be gone from external
            // files.
            assertFalse(new File(app.getExternalFilesDir(null), "myDonwnload/torlanex.apk").exists());
            // No installer activity may start for the rejected file.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            apk.addProperty("versionCode", 27);
        }
    }
}
