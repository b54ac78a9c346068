/*
 * Exposes Android's milliseconds-since-boot clock, which keeps counting through deep sleep.
 */
package com.calbetor.time;

public class AndroidSystemTime {
	
	public static long GetElapsedRealTime(){
		return android.os.SystemClock.elapsedRealtime();
	}
}
