package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.traffic.stat.StatisticsReporter;

/**
 * Binds the data traffic service ahead of the first traffic report; once connected it is told to
 * start counting.
 */
public final class ServiceBindTask extends BootTask {

    public ServiceBindTask(ExecuteThread executeThread) {
        super("ServiceBindTask", 0, executeThread);
    }

    @Override
    public void run() {
        synchronized (StatisticsReporter.class) {
            if (StatisticsReporter.service == null) {
                StatisticsReporter.bind();
            }
        }
    }
}
