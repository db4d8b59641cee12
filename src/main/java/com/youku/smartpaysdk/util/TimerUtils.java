/*
 * Keeps a process-wide map of timed actions keyed by string and, on each one-second tick of a
 * CountDownTimer, dispatches the params of every entry whose end time has arrived through
 * RuleActionService.doDispatchAction, then drops it. The tick callback and removeTimer share the
 * ConcurrentHashMap, and both cancel the timer and clear running once the map is empty.
 * removeTimer also removes every entry whose stop field names the removed key. Adding entries and
 * starting countDownTimer happen outside this file. Whoever starts the timer must set running to
 * true, because every cancel step here is skipped while it is false.
 */
package com.youku.smartpaysdk.util;

import android.os.CountDownTimer;

import com.youku.smartpaysdk.service.RuleActionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TimerUtils {
    public static TimerUtils instance;
    public boolean running = false;
    /**
     * The Long.MAX_VALUE duration means onFinish is not reached in practice, so the timer ticks
     * every 1000 ms until a cancel call stops it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Any exception, including a failing dispatch, silently ends this tick; keys collected
            // so far are not removed, so they are checked again and can be dispatched again on the
            // next tick.
            try {
                if (timerConfigs.size() > 0) {
                    Iterator<String> it = timerConfigs.keySet().iterator();
                    ArrayList<String> removeKeys = new ArrayList<>();
                    while (it.hasNext()) {
                        String key = it.next();
                        // Example: with endTime 10,000 and the clock at 9,200, the gap is 800 ms,
                        // so the action fires 800 ms early; at 8,900 it waits for a later tick.
                        TimerActionConfig config = timerConfigs.get(key);
                        // Due once the end time has passed or is less than a second away
                        if (Math.abs(System.currentTimeMillis() - config.endTime) <= 1000 ||
                                (System.currentTimeMillis() - config.endTime >= 0)) {
                            RuleActionService.doDispatchAction(config.params);
                            removeKeys.add(key);
                        }
                    }
                    // Due keys are collected during the scan and removed afterwards, one at a
                    // time.
                    if (removeKeys.size() > 0) {
                        for (String key : removeKeys) {
                            if (timerConfigs.containsKey(key)) {
                                timerConfigs.remove(key);
                                // The timer is cancelled as soon as the last entry goes, so no
                                // idle ticks follow.
                                if (timerConfigs.size() == 0) {
                                    if (running) {
                                        countDownTimer.cancel();
                                        running = false;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A tick that finds the map already empty also stops the timer.
                    if (running) {
                        countDownTimer.cancel();
                        running = false;
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * endTime is compared against System.currentTimeMillis, params is the payload handed to
     * dispatch, and stop names another timer key whose removal also removes this entry; start is
     * not read in this file.
     */
    public static class TimerActionConfig implements Serializable {
        public JSONObject params;
        public long endTime = 0;
        public String start = null;
        public String stop = null;
    }

    public ConcurrentHashMap<String, TimerActionConfig> timerConfigs = new ConcurrentHashMap<>();

    /**
     * The lazy singleton is created under the class lock, but the public instance field can still
     * be replaced directly.
     */
    public synchronized static TimerUtils getInstance() {
        if (null == instance) {
            instance = new TimerUtils();
        }
        return instance;
    }

    /**
     * Example: with entries A and B where B.stop is "A", removeTimer("A") removes both; an entry
     * whose stop is "B" stays, because only one level is followed. A null key makes the
     * ConcurrentHashMap lookup throw, which is swallowed, so nothing changes.
     */
    public void removeTimer(String key) {
        try {
            if (timerConfigs.containsKey(key)) {
                timerConfigs.remove(key);
            }
            if (timerConfigs.size() > 0) {
                Iterator<String> it = timerConfigs.keySet().iterator();
                ArrayList<String> removeKeys = new ArrayList<>();
                while (it.hasNext()) {
                    String actionKey = it.next();
                    TimerActionConfig config = timerConfigs.get(actionKey);
                    if (key.equals(config.stop)) {
                        removeKeys.add(actionKey);
                    }
                }
                if (removeKeys.size() > 0) {
                    for (String k : removeKeys) {
                        if (timerConfigs.containsKey(k)) {
                            timerConfigs.remove(k);
                            if (timerConfigs.size() == 0) {
                                if (running) {
                                    countDownTimer.cancel();
                                    running = false;
                                }
                            }
                        }
                    }
                }
            } else {
                if (running) {
                    countDownTimer.cancel();
                    running = false;
                }
            }
        } catch (Exception e) {
        }
    }

}
