/*
 * Runs device discovery rounds. Each startDiscovery call takes a new id, stores a DiscoveryTask
 * under it, posts the task's server query at once and posts its report runnable after a configured
 * delay. All tasks share one callback, which removes a task from the map when it finishes. The
 * pool here runs the probe work that tasks submit.
 */
package app.dlna.discovery;

import app.core.config.AppConfig;
import app.core.middleware.service.task.NamedThreadPool;
import app.util2.Logger2;

import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class DiscoveryMgr {

    public interface Callback2 {
        void onStart();

        void onFinish(int id);
    }

    /**
     * DiscoveryTask reaches the executor through this field, so it must be set before a task's
     * ping step runs.
     */
    public static DiscoveryMgr instance = null;
    public int counter = 0;


    public HashMap<Integer, DiscoveryTask> tasks = new HashMap<Integer, DiscoveryTask>();

    public Callback2 mEmptyCallback;

    {
        // Runs before any constructor body, so the callback exists before startDiscovery hands it
        // to a task; onFinish is the only place an entry leaves tasks.
        mEmptyCallback = new Callback2() {
            @Override
            public void onStart() {
                Logger2.info("", "onStart");
            }

            @Override
            public void onFinish(int id) {
                Logger2.info("", "onFinish");
                tasks.remove(id);
            }
        };
    }

    public ExecutorService executor = new NamedThreadPool("dlna_discoveryMgr", 1, 2, 2000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(10));


    public void startDiscovery(String from) {

        // Ids wrap to stay in range: once the counter passes 1000000 it resets to 0, so the next
        // id is 1, and a reused id replaces any task still stored under it.
        if(counter > 1000000){
            counter = 0;
        }

        counter ++;

        DiscoveryTask task =  new DiscoveryTask(from , mEmptyCallback , counter);
        tasks.put(counter , task);

        if (task.callback != null)
            task.callback.onStart();

        AppConfig.handler.post(task.queryMtopRunnable);

        Logger2.info( "", "delayUploadDiscoveryInfo" );
        int delay = ((Orange)(SupportApiBu.api().orange())).config().discovery_upload_time;
        // The config value is in seconds, so 5 becomes 5000 ms; the report then reads whatever
        // server result has arrived by that time.
        AppConfig.handler.postDelayed(task.commitRunnable, delay * 1000);
    }


}
