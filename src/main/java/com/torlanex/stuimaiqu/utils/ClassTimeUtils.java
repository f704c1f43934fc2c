/*
 * getTime hands back the same string it receives, without conversion.
 */
package com.torlanex.stuimaiqu.utils;

public class ClassTimeUtils {
	public String getTime(String time) {
		time.split(",");
		return time;
	}
}
