/*
 * Saves the JSON text of incremental page or view configs to a per-domain file in a background
 * AsyncTask, and reads it back, handing the restored strings to that domain's config manager.
 * Writes go through putIncrementalConfigs, which cancels any unfinished earlier task before
 * starting a new one. Reads run in ReadConfigsTask, whose result is used on the main thread in
 * onPostExecute. Both tasks locate the file with getFilePath.
 */
package evnelor.storage;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.ui.helper.AppHelper;
import app.evnelor.config.page.AppEnvironment;
import app.platform.evnelor.config.view.ViewConfigs;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.Domain;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IncrementalConfigFileHelper<ConfigTypeItem extends BaseConfigItem> {

    public static class IncrementalHelperHolder{
        public static IncrementalConfigFileHelper instance = new IncrementalConfigFileHelper();
    }

    /**
     * Domain 2 maps to <filesDir>/pop/pop_incremental_configs_page and 3 to
     * pop_incremental_configs_view; any other domain gets an empty string.
     */
    public String getFilePath(int domain){
        String path ="";
        if(domain == 2) {
            path = new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath()).append(File.separator).append("pop").append(File.separator).append("pop_incremental_configs").append("_page").toString();
        } else if(domain == 3){
            path=  new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath()).append(File.separator).append("pop").append(File.separator).append("pop_incremental_configs").append("_view").toString();
        }
        return path;
    }

    public void putIncrementalConfigs(int domain, List<ConfigTypeItem> configs) {
        try {
            // An unfinished earlier write is cancelled with interruption so that the latest list
            // is the one written.
            if (writeTask != null && AsyncTask.Status.FINISHED != writeTask.getStatus()) {
                writeTask.cancel(true);
            }
            writeTask = new WriteConfigsTask(domain, configs);
            writeTask.execute(new String[0]);
        } catch (Throwable e) {
            LogUtils.logException(false, "PopIncrementalConfigsFileHelper.putTimeTravelSec.error.", e);
        }
    }

    /**
     * Holds the most recent write task, which putIncrementalConfigs checks.
     */
    public IncrementalConfigFileHelper<ConfigTypeItem>.WriteConfigsTask writeTask;

    public class WriteConfigsTask extends AsyncTask<String, Void, String> {
        public int domain;
        public List<ConfigTypeItem> configs;

        public WriteConfigsTask(int domain, List<ConfigTypeItem> configs) {
            this.configs = configs;
            this.domain = domain;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // A null list writes nothing and leaves the old file; an empty list writes an
                // empty JSON array.
                if(configs != null){
                    Set<String> jsons = new HashSet<>();
                    for(ConfigTypeItem configTypeItem:configs){
                        if(configTypeItem == null || TextUtils.isEmpty(configTypeItem.json)){
                            continue;
                        }
                        // Collected into a set, so duplicate JSON strings are stored once and
                        // order is not kept. Null items and empty strings are skipped.
                        jsons.add(configTypeItem.json);
                    }
                    AppHelper.saveStringToFile(getFilePath(domain), JSON.toJSONString(jsons));
                }
            } catch (Throwable e) {
                LogUtils.logException(false, "WriteJsonFileTask.saveStringToFile.error.",e);
            }
            return null;
        }
    }

    public class ReadConfigsTask extends AsyncTask<String, Void, Set<String>> {
        public int domain;

        public ReadConfigsTask(int domain) {
            this.domain = domain;
        }

        @Override
        public Set<String> doInBackground(String... params) {
            Set<String> jsons = null;
            try {
                String contents = AppHelper.readFileToString(getFilePath(domain));
                // Missing or empty contents leave jsons null, and that null is still passed on to
                // the config manager.
                if(!TextUtils.isEmpty(contents)){
                    // StringSetTypeReference keeps the HashSet<String> element type for fastjson.
                    jsons = JSON.parseObject(contents, new StringSetTypeReference().getType());
                }
            } catch (Throwable e) {
                LogUtils.logException(false, "ReadJsonFileTask.doInBackground.error.",e);
            }
            return jsons;
        }

        @Override
        public void onPostExecute(final Set<String> jsons) {
            super.onPostExecute(jsons);
            try {
                LogUtils.logInfo("PopLayer.updateCacheConfigIncrementalAsync.Domain : %s.", Domain.toString(domain));
                // Only domains 2 and 3 feed a config manager; domain 1 and any other value only
                // log.
                if (domain != 1) {
                    if (domain == 2) {
                        String pageModule = AppEnvironment.TAG;
                        AppEnvironment.Holder.appState.configManager.initCacheConfigAsync(jsons);
                    } else if (domain == 3) {
                        String viewModule = ViewConfigs.viewModuleName;
                        ViewConfigs.InstanceHolder.instance.configManager.initCacheConfigAsync(jsons);
                    }
                }
            } catch (Throwable e) {
                LogUtils.logException(false, "PopLayer.updateCacheConfigIncrementalAsync.fail.", e);
            }
        }
    }

}
