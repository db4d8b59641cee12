package app.core.main.adolescent.control;

import android.content.SharedPreferences;

import app.platform.features.adolescent.util.DesignateUtils;

/**
 * The chance that the adolescent-mode dialog may show when it is asked for: the first check of a
 * day always passes, later checks of the same day pass with sameDayProbability. lastCheckTime
 * (ms) is kept in the designate-mode preferences as "ProbabilityCheckTime".
 */
public class ProbabilityChecker {
    public static final ProbabilityChecker INSTANCE = new ProbabilityChecker();

    public long lastCheckTime;
    public double newDayProbability = 1.0;
    public double sameDayProbability = 0.3;
    /** The probability of the last check (reported with it). */
    public double currentProbability;

    private ProbabilityChecker() {
        SharedPreferences preferences = DesignateUtils.getPreferences();
        if (preferences != null) {
            lastCheckTime = preferences.getLong("ProbabilityCheckTime", 0L);
        }
    }
}
