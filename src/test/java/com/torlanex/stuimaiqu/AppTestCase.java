package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.entitys.StudentEntity;
import com.torlanex.stuimaiqu.server.BackendServer;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.StudentInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the backend stand-in runs once per JVM (class loader) and the app's
 * URL settings (its server, and the video cloud LCUploader calls) point at it before any app class
 * loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final BackendServer server = BackendServer.startOnce();

    static {
        // This runs when AppTestCase is initialised, which is before any subclass test body can
        // touch an app class. A property set later would be missed by code that reads it while its
        // class initialises.
        System.setProperty("stuimaiqu.url", server.url());
        System.setProperty("stuimaiqu.lecloud.url", server.url() + "/lecloud/open.php");
    }

    @Before
    public void forgetCachedStudent() throws Exception {
        // The app keeps the logged-in student in process-wide singletons; each test starts a new app.
        for (Class<?> c : new Class<?>[]{StudentInfo.class, IsLoginInfo.class}) {
            // The singletons are found by the field name "instance"; if that field is renamed,
            // every test fails here with NoSuchFieldException.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Idles the main looper (where xUtils delivers replies) until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is 10 s of wall-clock time. The looper is idled before each check, so a
        // condition that holds after one idle returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition end the wait at once. An AssertionError thrown
            // inside it is not an Exception, so it passes through unchanged.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets pending background replies arrive and be handled for a short while. */
    protected static void settle() {
        // A fixed 600 ms in steps of about 20 ms. Unlike waitFor, it never fails, so it only gives
        // stray replies time to land.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the steps while every call to the stand-in's path fails (HTTP 500), as a network fault does. */
    protected static void whileFailing(String path, Runnable steps) {
        server.failing(path, true);
        try {
            steps.run();
        } finally {
            server.failing(path, false);
        }
    }

    /**
     * Pulls the layout's list down while its path fails: no old rows are left to tap and the
     * network message shows; the spinner stopped, so the next pull loads the rows again.
     */
    protected static void failedPullThenPull(View layout, String path, AdapterView<?> list) {
        whileFailing(path, () -> {
            pull(layout, true);
            assertEquals("no old rows left to tap", 0, list.getCount());
            waitToast("网络连接异常");
        });
        // The second pull is made after the path works again, so the rows coming back shows that
        // the failed pull did not leave the refresh stuck.
        pull(layout, true);
        waitFor(() -> list.getCount() > 0);
    }

    /** Stores a seed student as logged in, the way a successful login leaves it. */
    protected static void loginAs(String mobile) {
        // The row is looked up by mobile, so a student added to the "students" table must be there
        // before this call.
        JsonObject student = server.find("students", "mobile", mobile);
        StudentInfo.getInstance().saveUserData(new Gson().fromJson(student, StudentEntity.class));
        IsLoginInfo.getInstance().saveIsLogin(true);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup() drives the activity through create, start, resume and visible, so its first
        // requests are already sent on return.
        return c.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, which must be of that type. */
    protected static Intent started(Class<?> type) {
        Intent i = nextStarted();
        // The intent's component must be set; an intent without one throws NullPointerException
        // here.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles until the latest toast says text. */
    protected static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + toast() + " instead of " + text, e);
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Each call takes the intent off the queue, so two calls in a row return different
        // activities, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Scrolls a pull-to-refresh layout's list to its top (or bottom), then drags a finger down from
     * the top (or up from the bottom) of the layout.
     */
    protected static void pull(View layout, boolean fromTop) {
        ViewGroup group = (ViewGroup) layout;
        // A pull-to-refresh layout only starts a refresh when its child can scroll no further, so
        // the list is moved to its first or last row first. An empty list gets selection -1 when
        // pulling from the bottom.
        for (int i = 0; i < group.getChildCount(); i++) {
            View list = group.getChildAt(i);
            if (list instanceof AbsListView) {
                ((AbsListView) list).setSelection(fromTop ? 0 : ((AbsListView) list).getCount() - 1);
            } else if (list instanceof ScrollView) {
                list.scrollTo(0, fromTop ? 0 : ((ScrollView) list).getChildAt(0).getHeight());
            }
        }
        ShadowLooper.idleMainLooper();
        float x = layout.getWidth() / 2f;
        // The finger starts 5 px inside the edge and travels 400 px in 10 moves of 40 px, 10 ms
        // apart. It lifts at 120 ms at the end point.
        float y = fromTop ? 5 : layout.getHeight() - 5;
        float dy = fromTop ? 400 : -400;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A finger's tap at the middle of the view, scrolled into sight; as on a device, the topmost window takes it. */
    protected static void tap(View v) {
        // The looper is idled before and after the scroll request, so pending layout and the
        // scroll itself finish before the view's position is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is the topmost. A dialog over the activity therefore takes the tap,
        // and the view under it does not.
        View top = windows.get(windows.size() - 1);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // These are window coordinates, which match the window root that receives the events.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** All text shown in a view tree, one string. */
    protected static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is INVISIBLE or GONE is skipped with all its children, so hidden labels
        // never match a contains check.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // A newline follows each text, so neighbouring labels do not run together into a false
            // match.
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
