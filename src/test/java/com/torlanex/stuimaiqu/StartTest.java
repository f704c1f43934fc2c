package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.torlanex.stuimaiqu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void grantedPermissionsStoreTheFixAndOpenTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class, launch).setup().get();
        final SharedPreferences addr = app.getSharedPreferences("stuaddr_info", 0);
        waitFor(() -> addr.contains("latit"));
        assertEquals("杭州市", addr.getString("city", ""));
        Thread.sleep(2100);
        waitFor(() -> splash.isFinishing());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String shown = textOf(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("首页") && shown.contains("服务") && shown.contains("我的"));
    }
}
