/*
 * Supplies aggregated player memory figures to MMDog, which it registers with on construction,
 * through the ConfigMapProvider callback. When the "enable_ykmm" switch in "axp_memory" is on,
 * getConfigMap lists every player id from AlixPlayerManager, reads each player's stats with
 * JsonStatsParser and builds four string entries scaled by 1024. When the switch is off or no id
 * list comes back, the map is empty. Each call logs the resulting map through RemoteLogger.
 */
package app.player.module;

import com.youku.arch.mm.MMDog;
import com.youku.media.arch.instruments.utils.RemoteLogger;

import app.common.helpers.MiscUtils;
import app.monitor.stats.JsonStatsParser;
import app.page.metrics.ConfigMapProvider;
import app.player.pool.AlixPlayerManager;
import app.context.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerMemoryReporter implements ConfigMapProvider {
    public static PlayerMemoryReporter instance = null;
    public PlayerMemoryReporter() {
        // Registration happens in the constructor, so every new instance adds itself to MMDog.
        MMDog.INSTANCE.addBiz(this);
    }

    /**
     * 汇总所有播放器实例的内存占用信息
     */
    @Override
    public Map<String, String> getConfigMap() {
        // Created fresh on each call, so nothing carries over between calls.
        HashMap<String, String> map = new HashMap<>();
        // 获取远程的config配置参数加以控制
        if (MiscUtils.isConfigEnabled("axp_memory", "enable_ykmm", "1")) {
            // 获取所有播放器实例的信息
            List<String> playerIds = AlixPlayerManager.getInstance(AppContext.getAppContext()).getPlayerIds();
            if (playerIds != null) {
                double player_core_mem = 0d;
                double player_opr_mem = 0d;
                double player_downloader_mem = 0d;
                double player_pcdn_mem = 0d;
                for(String playerId : playerIds) {
                    JsonStatsParser jsonStatsParser = new JsonStatsParser(playerId);
                    // Missing keys count as 0.0, so a player without stats adds nothing.
                    player_core_mem += jsonStatsParser.getDouble("coretotalmem", 0.0d);
                    // The opr figure for each player is the sum of its stack, heap and gpu
                    // entries.
                    player_opr_mem += jsonStatsParser.getDouble("oprmemstack", 0.0d) + jsonStatsParser.getDouble("oprmemheap", 0.0d) + jsonStatsParser.getDouble("oprmemgpu", 0.0d);
                    player_downloader_mem += jsonStatsParser.getDouble("downloadermem", 0.0d);
                    player_pcdn_mem = jsonStatsParser.getDouble("pcdnmem", 0.0d);
                }
                // 将各项内存值 * 1024 存到本地map中，用于之后的上报
                map.put("player_core_mem", String.valueOf(player_core_mem * 1024.0d));
                map.put("player_opr_mem", String.valueOf(player_opr_mem * 1024.0d));
                map.put("player_downloader_mem", String.valueOf(player_downloader_mem * 1024.0d));
                map.put("player_pcdn_mem", String.valueOf(player_pcdn_mem * 1024.0d));
            }
        }
        // 打印日志，输出所有播放器实例所占用的内存信息
        RemoteLogger.log("YKPlayer-MelroVik", MiscUtils.newStringBuilder("onMMBiz update").append(map.toString()).toString());
        // Returned even when empty; the log line above is written in every case.
        return map;
    }
}
