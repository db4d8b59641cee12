/*
 * Welfare repository holding the data source and task scheduler that WelfareFetchCall uses. A
 * single shared instance is built in the nested holder when that class is first used.
 */
package app.vip.welfare;

import vip.http.api.VipApiClient;
import vip.http.executor.SchedulerHolder;
import vip.http.executor.TaskScheduler;

/**
 * 福利数据仓库
 */
public class WelfareRepositoryHolder {
    public static class InstanceHolder {
        /**
         * The shared instance passes null for the fetch call argument.
         */
        public static WelfareRepositoryHolder instance = new WelfareRepositoryHolder(
            SchedulerHolder.getScheduler(),
            new WelfareDataSource(VipApiClient.ClientHolder.instance),
            null);
    }
    public final WelfareDataSource dataSource;
    public final TaskScheduler remoteService;

    /**
     * The fetch call argument is ignored; only the scheduler and data source are kept.
     */
    public WelfareRepositoryHolder(TaskScheduler scheduler, WelfareDataSource dataSource2, WelfareFetchCall fetchCall) {
        this.remoteService = scheduler;
        this.dataSource = dataSource2;
    }

}
