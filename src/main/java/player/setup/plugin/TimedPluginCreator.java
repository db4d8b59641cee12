/*
 * Times the creation of each plugin around the default creator. It records nanoTime before and
 * after the superclass create, then reports a JSON-like string with the begin and end times, the
 * cost in milliseconds and the plugin's name under the "NewPF" tag. The plugin itself is returned
 * unchanged.
 */
package player.setup.plugin;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.config.DefaultCreator;

public class TimedPluginCreator extends DefaultCreator {

    public TimedPluginCreator(PlayerWrapper playerWrapper, boolean async) {
        super(async);
    }

    @Override
    public AbsPlugin create(PlayerContext context, PluginConfig pluginConfig) {
        // nanoTime is monotonic, so only the difference between the two readings is meaningful as
        // elapsed time.
        long beginTime = System.nanoTime();
        AbsPlugin plugin = super.create(context, pluginConfig);
        long endTime = System.nanoTime();

        String taskName = MiscUtils.newStringBuilder("plugin create: name = ").append(pluginConfig.name)
                .toString();

        // 拼接插件创建耗时信息（毫秒）并输出
        StringBuilder timingBuilder = MiscUtils.newTimingBuilder("{\"beginTime\":\"", beginTime, "\",", "\"endTime\":");
        MiscUtils.appendTimingField(timingBuilder, "\"", endTime, "\",");
        // The cost is converted from nanoseconds to float milliseconds: 2,500,000 ns reports as
        // 2.5.
        MiscUtils.reportTiming(
                timingBuilder.append("\"costTime\":").append("\"").append((endTime - beginTime) / 1000000.0f).append("\",")
                        .append("\"taskName\":").append("\"").append(taskName),
                "\"", "}", "NewPF");

        return plugin;
    }
}
