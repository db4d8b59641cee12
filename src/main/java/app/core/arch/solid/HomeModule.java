package app.core.arch.solid;

import com.youku.arch.solid.monitor.SolidMonitor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.core.arch.solid.processor.SoProcessor;

/**
 * Setup of the native library loader: processors by name, install and work directories, where
 * stage reports go and the executor downloads run on.
 */
public class HomeModule {

    /** Receives the stage reports of the loader. */
    public interface Monitor {
        void commit(SolidMonitor.Stage stage, Map<SolidMonitor.Params, String> params);
    }

    public final Map<String, SoProcessor> processors = new HashMap<>();
    public String libInstallPath;
    public String workDir;
    public Monitor monitor;
    public Executor executor = Executors.newSingleThreadExecutor();

    /** The work directory, created when missing. */
    public String getWorkDir() {
        File dir = new File(workDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
