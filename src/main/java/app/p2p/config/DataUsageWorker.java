/*
 * Runs a background loop that drives a DataUsageAnalyzer by the event type held in its shared
 * eventState object. Each pass may run an analysis, then blocks on eventState's monitor according
 * to the type's ordinal. Other threads change the worker's behavior by setting the type and
 * calling notify on that same object. The loop ends when running is false or when the thread is
 * interrupted.
 */
package app.p2p.config;

import com.youku.service.acc.DataUsageAnalyzer;

public class DataUsageWorker extends Thread {

    public final DataUsageAnalyzer analyzer;

    public DataUsageWorker(DataUsageAnalyzer dataUsageAnalyzer) {
        this.analyzer = dataUsageAnalyzer;
    }

    @Override
    public void run() {
        while (true) {
            try {
                DataUsageAnalyzer dataUsageAnalyzer = this.analyzer;
                if (!dataUsageAnalyzer.running) {
                    return;
                }
                // Analysis runs before the wait, so in LOOP the next pass after each one-minute
                // timeout analyzes again.
                if (dataUsageAnalyzer.eventState.type == DataUsageAnalyzer.EventType.LOOP) {
                    DataUsageAnalyzer.analyze(dataUsageAnalyzer);
                }
                // 0: wait until notified; 1: switch to LOOP, then wait up to a minute; 2: stop; 3: wait up to a minute
                int ordinal = this.analyzer.eventState.type.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                continue;
                            }
                        } else {
                            // Clearing running makes the next pass return at the check above.
                            this.analyzer.running = false;
                            continue;
                        }
                    } else {
                        DataUsageAnalyzer dataUsageAnalyzer2 = this.analyzer;
                        synchronized (dataUsageAnalyzer2.eventState) {
                            this.analyzer.eventState.type = DataUsageAnalyzer.EventType.LOOP;
                        }
                    }
                    synchronized (this.analyzer.eventState) {
                        this.analyzer.eventState.wait(60000);
                    }
                } else {
                    DataUsageAnalyzer dataUsageAnalyzer3 = this.analyzer;
                    synchronized (dataUsageAnalyzer3.eventState) {
                        // The type is read again under the lock, so a change made between the
                        // first ordinal read and entering this block skips the unbounded wait.
                        if (this.analyzer.eventState.type.ordinal() == 0) {
                            this.analyzer.eventState.wait();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
