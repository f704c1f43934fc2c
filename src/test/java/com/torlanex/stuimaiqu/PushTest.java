package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.torlanex.stuimaiqu.activity.MainActivity;
import com.torlanex.stuimaiqu.activity.MyBillActivity;
import com.torlanex.stuimaiqu.activity.StudentWorkInfoActivity;
import com.torlanex.stuimaiqu.imageload.DownloadImgUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Push notifications through the receiver the manifest registers, and the library parts. */
public class PushTest extends AppTestCase {

    /**
     * Idling the main looper lets the receiver's queued work run before the manager is read. The
     * shadow returns null when nothing was posted under 1001, which the test for a malformed
     * payload relies on.
     */
    private static Notification push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverMessage(app, message);
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1001);
    }

    /**
     * Robolectric's PendingIntent shadow keeps the intent the PendingIntent was created with, so
     * this is the intent the notification would open.
     */
    private static Intent opened(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void workMessagesOpenTheirOwnWork() {
        Notification first = push("3_7");
        assertEquals("有人赞了您的作品，快去看看吧...", shadowOf(first).getContentText());
        assertEquals(StudentWorkInfoActivity.class.getName(), opened(first).getComponent().getClassName());
        // For "3_7" the part before the underscore becomes studentWorkId "3".
        assertEquals("3", opened(first).getStringExtra("studentWorkId"));
        // a newer message for the same screen opens its own work, not the older one's
        Notification second = push("5_9");
        assertEquals("有人评论了您的作品，快去看看吧...", shadowOf(second).getContentText());
        // Both notifications share id 1001, so this would read "3" if the newer PendingIntent
        // still carried the older one's extras.
        assertEquals("5", opened(second).getStringExtra("studentWorkId"));
    }

    @Test
    public void aMessageNotInTheIdTypeFormShowsNothing() {
        assertNull(push("hello"));
    }

    @Test
    public void withdrawalMessagesOpenTheBillsAndRefundMessagesOnlyTell() {
        Notification bill = push("8_15");
        assertEquals("提现成功", shadowOf(bill).getContentTitle());
        assertEquals(MyBillActivity.class.getName(), opened(bill).getComponent().getClassName());
        Notification refund = push("9_25");
        assertEquals("课程申请退款成功，请注意查收", shadowOf(refund).getContentText());
        // A refund notification has no content intent, so tapping it opens nothing.
        assertNull(refund.contentIntent);
    }

    @Test
    public void anOpenedNotificationStartsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app, so it reaches the receiver registered in
        // the manifest.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        ShadowLooper.idleMainLooper();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP together with NEW_TASK, nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertEquals(7, main.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
    }

    @Test
    public void downloadImgByUrlStoresTheServedFile() throws Exception {
        File file = File.createTempFile("org1", ".png");
        // A file the server serves is written byte for byte, compared against the same resource on
        // the test classpath.
        assertTrue(DownloadImgUtils.downloadImgByUrl(server.url() + "/files/org1.png", file));
        try (InputStream served = getClass().getResourceAsStream("/files/org1.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // A path the server does not serve makes the helper return false.
        assertEquals(false, DownloadImgUtils.downloadImgByUrl(server.url() + "/files/none.png", file));
    }
}
