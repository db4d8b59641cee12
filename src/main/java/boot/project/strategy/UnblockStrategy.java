/*
 * Supplies the non-blocking boot tasks. A launch-dependent prefix is chosen first: the main
 * process gets scheme class preloading and player so loading. Other processes are matched against
 * the launch URI in turn, trying weex, then an http or https host, then the subprocess check, then
 * the discovery tab, and at most one branch adds tasks. A shared tail of network, config, video,
 * skin, push and safe-mode tasks follows for every process, with no dependOn calls, so the builder
 * gets no ordering among them.
 */
package boot.project.strategy;

import android.net.Uri;
import android.util.Log;

import app.boot.task.BootGraphBuilder;
import app.boot.task.BootTaskProvider;
import app.core.feature.launch.check.ProcessHelper;
import app.boot.task2.BoostTask;
import app.boot.task2.ConnectivityTask;
import app.boot.task2.GlobalConfigTask;
import app.boot.task2.NetConnectHookTask;
import app.boot.task2.NetworkInitTask;
import app.boot.task2.NetworkTask;
import app.boot.task2.OccRequestTask;
import app.boot.task2.OrangeConfigTask;
import app.boot.task2.PreloadTask;
import app.boot.task2.PushTask;
import app.boot.task2.SafemodeTask;
import app.boot.task2.SchemeDiscoveryTask;
import app.boot.task2.SchemeH5Task;
import app.boot.task2.SchemeIlproomLoadSoTask;
import app.boot.task2.SchemeLivePreloadTask;
import app.boot.task2.SchemePlayLoadSoTask;
import app.boot.task2.SchemePreloadClassTask;
import app.boot.task2.SkinTask;
import app.boot.task2.TbApmDispatcherTask;
import app.boot.task2.TbapmInitTask;
import app.boot.task2.VideoInitTask;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.boot.task.AccsTLogTask;

public class UnblockStrategy implements BootTaskProvider {


    @Override
    public final void addHardCodeTasks(BootGraphBuilder builder) {

        // The main-process check comes first, so the URI-based branches below apply only outside
        // the main process.
        if (ProcessHelper.isMainProcess()) {

            SchemePreloadClassTask schemePreloadClassTask = new SchemePreloadClassTask(ExecuteThread.WORK);
            builder.addTask(schemePreloadClassTask.node);

            SchemePlayLoadSoTask schemePlayLoadSoTask = new SchemePlayLoadSoTask(ExecuteThread.WORK);
            builder.addTask(schemePlayLoadSoTask.node);

        } else {

            boolean hitWeex = false;
            Uri uri = ProcessHelper.getLaunchUri();
            if (null != uri && "youku".equals(uri.getScheme())) {
                String schemeUrl = uri.getHost();
                if ("weex".equals(schemeUrl)) {
                    hitWeex = true;
                }
            }

            if (hitWeex) {

                NetworkInitTask networkInitTask = new NetworkInitTask(ExecuteThread.WORK);
                builder.addTask(networkInitTask.node);

            } else {
                //以 http/https 为 host 的 scheme 启动
                Uri h5Uri = ProcessHelper.getLaunchUri();
                boolean hitH5 = h5Uri != null && "youku".equals(h5Uri.getScheme())
                        && ("http".equals(h5Uri.getHost()) || "https".equals(h5Uri.getHost()));
                if (hitH5) {
                    SchemeH5Task schemeH5Task = new SchemeH5Task(ExecuteThread.WORK);
                    builder.addTask(schemeH5Task.node);
                    
                } else if (ProcessHelper.isSubProcess()) {

                    // Taken only when the URI is neither weex nor H5 and isSubProcess holds; it
                    // adds two WORK tasks with no ordering between them.
                    SchemeIlproomLoadSoTask schemeIlproomLoadSoTask = new SchemeIlproomLoadSoTask(ExecuteThread.WORK);
                    builder.addTask(schemeIlproomLoadSoTask.node);
                    builder.addTask(new SchemeLivePreloadTask(ExecuteThread.WORK).node);


                } else {
                    // The launch URI is fetched again here, as in each branch above, rather than
                    // reused.
                    Uri discoveryUri = ProcessHelper.getLaunchUri();

                    boolean isDiscovery = false;
                    if (discoveryUri != null && "youku".equals(discoveryUri.getScheme())) {
                        String schemeUrl = discoveryUri.getHost() + discoveryUri.getPath();
                        if ("root/tab/discovery".equals(schemeUrl)) {
                            isDiscovery = true;
                        }
                    }

                    if (isDiscovery) {
                        SchemeDiscoveryTask discoveryTask = new SchemeDiscoveryTask(ExecuteThread.WORK);
                        builder.addTask(discoveryTask.node);

                    }

                }
            }
        }

        // Everything from here on is added in every process, after whichever prefix was chosen
        // above.
        NetConnectHookTask netConnectHookTask = new NetConnectHookTask(ExecuteThread.WORK);
        builder.addTask(netConnectHookTask.node);

        NetworkTask networkTask = new NetworkTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(networkTask.node);

        OccRequestTask occRequestTask = new OccRequestTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(occRequestTask.node);

        BootConfig bootConfig = BootConfig.instance;
        // The dispatcher task is added only when the tbapm flag is set, and the error-level log
        // line marks that this path ran.
        if (bootConfig.tbapm()) {
            builder.addTask(new TbApmDispatcherTask(ExecuteThread.WORK).node);
            Log.e("tbapm", "other dispatcher");
        }

        ConnectivityTask connectTask = new ConnectivityTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(connectTask.node);

        VideoInitTask videoInit = new VideoInitTask(ExecuteThread.WORK);
        builder.addTask(videoInit.node);

        builder.addTask(new PreloadTask(ExecuteThread.WORK).node);

        //换肤
        SkinTask skinTask = new SkinTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(skinTask.node);

        // The TLog task here is given SIMPLE_WORK, while ChannelBlockBootProject builds it with
        // the no-argument constructor.
        AccsTLogTask accsTLogTask = new AccsTLogTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(accsTLogTask.node);

        OrangeConfigTask orangeConfigTask = new OrangeConfigTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(orangeConfigTask.node);

        // This is the counterpart of the Lormedor check in MainBlockStrategy. When lormedorInBlock is
        // false, TbapmInitTask runs here instead.
        if (!bootConfig.lormedorInBlock()) {
            // Runs on WORK, and only when Lormedor init is not already in the blocking graph.
            TbapmInitTask tbapmInitTask = new TbapmInitTask(ExecuteThread.WORK);
            builder.addTask(tbapmInitTask.node);
        }

        GlobalConfigTask globalSetting = new GlobalConfigTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(globalSetting.node);

        //推送的启动任务

        PushTask pushTask = new PushTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(pushTask.node);

        // The boost task is added inline like the others, with no reference kept and no
        // prerequisite.
        builder.addTask(new BoostTask(ExecuteThread.SIMPLE_WORK).node);

        // Safe mode is given WORK here, while ChannelBlockBootProject uses the no-argument
        // constructor.
        SafemodeTask safemodeTask = new SafemodeTask(ExecuteThread.WORK);
        builder.addTask(safemodeTask.node);

    }

    /**
     * Left empty, so this graph holds only the hard-coded tasks above.
     */
    @Override
    public void customTasks(BootGraphBuilder builder) {

    }
}
