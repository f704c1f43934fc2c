/*
 * Formats milliseconds as mm:ss and shortens titles to a length with an ellipsis.
 */
package com.torlanex.stuimaiqu.utils;

public class FormatHelper {
	public static String formatDuration(int milliseconds) {
		int totalSeconds = milliseconds / 1000;
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60;
		// 125000 ms gives 125 s, so "02:05". Minutes are not capped at 59.
		return (minutes >= 10 ? minutes : "0" + minutes) + ":"
				+ (seconds >= 10 ? seconds : "0" + seconds);
	}

	public static String formatTitle(String title, int len) {
		if (title.length() < len) {
			len = title.length();
		}
		// A len at or beyond the title length is clamped, so no "..." is added.
		String cutName = title.substring(0, len);
		if (len < title.length()) {
			cutName += "...";
		}
		return cutName;
	}
}
