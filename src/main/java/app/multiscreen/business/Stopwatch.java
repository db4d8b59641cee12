/*
 * Measures an interval as end minus start, using SystemClock.elapsedRealtime by default or
 * System.currentTimeMillis as chosen at construction. Call start, then stop, then getElapsed: a
 * start at 1000 and a stop at 1250 give 250.
 */
package app.multiscreen.business;

import android.os.SystemClock;

public class Stopwatch {

	public long startTime;
	public long endTime;

	public void stop() {
		if (useElapsedRealtime) {
			endTime = SystemClock.elapsedRealtime();
		} else {
			endTime = System.currentTimeMillis();
		}
	}

	public long getElapsed() {
		return endTime - startTime;
	}

	public final boolean useElapsedRealtime;

	public Stopwatch(boolean useElapsedRealtime) {
		this.useElapsedRealtime = useElapsedRealtime;
	}

	public Stopwatch() {
		this.useElapsedRealtime = true;
	}

	public void start() {
		if (useElapsedRealtime) {
			this.startTime = SystemClock.elapsedRealtime();
		} else {
			this.startTime = System.currentTimeMillis();
		}
	}
}
