package usercenter.bridge;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;

/** The user center's bridge to other modules: whether one is on, and the download lists. */
public class TaskScheduler {
    public static boolean hasModule(String module) {
        return app.main.base.common.switches.TaskScheduler.isModuleEnabled(module);
    }

    public static ArrayList<DownloadInfo> getDownloadedList() {
        ArrayList<DownloadInfo> list = DownloadManager.getInstance().getDownloadedList();
        return list == null ? new ArrayList<DownloadInfo>() : list;
    }

    public static HashMap<String, DownloadInfo> getDownloadingMap() {
        HashMap<String, DownloadInfo> map = DownloadManager.getInstance().getDownloadingData();
        return map == null ? new HashMap<String, DownloadInfo>() : map;
    }
}
