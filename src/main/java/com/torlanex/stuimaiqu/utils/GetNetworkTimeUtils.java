package com.torlanex.stuimaiqu.utils;

import com.torlanex.stuimaiqu.constant.URLConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Network time, read from the HTTP Date header of the app's own server. Every method opens a
 * connection, so callers run them on a background thread.
 */
public class GetNetworkTimeUtils {

    /**
     * The server's current time in milliseconds, or 0 when the server cannot be reached or sends
     * no Date header (callers then fall back to the device clock).
     */
    public static long getDate() {
        try {
            // The server's root; what it answers there does not matter, only the Date header.
            URLConnection uc = new URL(URLConstants.URL + "/").openConnection();
            // Bounds a dead server to about 10 seconds in all before callers fall back to the
            // device clock.
            uc.setConnectTimeout(5000);
            uc.setReadTimeout(5000);
            uc.connect();
            // Returns 0 when there is no Date header, the same value as a failure.
            long date = uc.getDate();
            // Frees the connection; only the header was needed.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            return date;
        } catch (IOException e) {
            MyLog.e("GetNetworkTimeUtils", "no network time: " + e);
            return 0;
        }
    }

    /**
     * Whether the given day ("yyyy-MM-dd", midnight) still lies ahead of the network time.
     * False when the text cannot be read as a date.
     */
    public boolean getWebsiteDatetime(String time) {
        try {
            return now() < parseDay(time);
        } catch (ParseException e) {
            MyLog.e("GetNetworkTimeUtils", "bad date: " + time);
            return false;
        }
    }

    /**
     * Network time minus the given day ("yyyy-MM-dd", midnight) in milliseconds: negative while
     * that day is still ahead. 0 when the text cannot be read as a date.
     */
    public long getWebsiteDatetime1(String time) {
        try {
            // e.g. a day exactly one day ahead gives about -86400000.
            return now() - parseDay(time);
        } catch (ParseException e) {
            MyLog.e("GetNetworkTimeUtils", "bad date: " + time);
            return 0;
        }
    }

    /** Network time, or the device clock when there is none. */
    private long now() {
        // One request per call, so each public call waits on the network.
        long date = getDate();
        return date != 0 ? date : System.currentTimeMillis();
    }

    private long parseDay(String time) throws ParseException {
        // Null is treated like unreadable text, so both public methods return their fallback.
        if (time == null) {
            throw new ParseException("null", 0);
        }
        // Midnight in the device's time zone. Lenient parsing rolls a day like 02-30 into March
        // instead of failing.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.trim()).getTime();
    }
}
