/*
 * Runnable that performs the startup load: it loads cached or default data and then sends both
 * network requests.
 */
package homebottomnav.config;

import homebottomnav.util.AppMonitor2;

public class ConfigLoadTask implements Runnable {
    public final BottomNavManager manager;

    public ConfigLoadTask(BottomNavManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.loadData();
            BottomNavManager.requestConfig(manager);
            BottomNavManager.requestOldConfig(manager);
        } catch (Exception e) {
            // 清空本地缓存,再重新加载一次
            AppMonitor2.saveString(
                    BottomNavManager.appContext, BottomNavManager.CONFIG_FILENAME, "");
            // Reads the cache that was just emptied, so the default is used; if the first load had
            // already finished with tabs, this call returns at once.
            manager.loadData();
        }
    }
}
