/*
 * Turns one serialized statistics record from the native bridge into an AppMonitor commit. Numeric
 * entries become measures and string entries become dimensions. Each module:monitorPoint pair is
 * registered the first time it is seen, and every call then commits its values.
 */
package app.player.proxy.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.uplayer.bridging.SystemDelegate;

import java.util.HashSet;
import java.util.Set;

/**
 * 用来处理统计上报
 */
public class MonitorStatHandler implements SystemDelegate.BridgeCallback {
    public Set<String> registeredKeys = new HashSet<>();

    @Override
    public void onCall(SystemDelegate.BridgeParam args) {
        String module = args.getString();
        String monitorPoint = args.getString();

        DimensionValueSet dimension = DimensionValueSet.create();
        MeasureValueSet measure = MeasureValueSet.create();

        // Reads must follow the writer's order: a count first, then for each entry a key, a type
        // code and a value of that type. The loop i-- > 0 runs exactly count times, and runs none
        // for zero or a negative count.
        for (int i = args.getInt(); i-- > 0; ) {
            String key = args.getString();
            int type = args.getType();
            switch (type) {
                case 1:
                    measure.setValue(key, args.getInt());
                    break;
                case 2:
                    measure.setValue(key, args.getLong());
                    break;
                case 3:
                    measure.setValue(key, args.getFloat());
                    break;
                case 4:
                    measure.setValue(key, args.getDouble());
                    break;
                case 6:
                    dimension.setValue(key, args.getString());
                    break;
                default:
            }
        }

        // 如果没有注册, 注册一下
        if (!registeredKeys.contains(module + ":" + monitorPoint)) {
            // Registration uses only this call's key sets. Later calls for the same pair still
            // commit their values but never register again.
            AppMonitor.register(module,
                    monitorPoint,
                    MeasureSet.create(measure.getMap().keySet()),
                    DimensionSet.create(dimension.getMap().keySet()),
                    true);
            registeredKeys.add(module + ":" + monitorPoint);
        }

        AppMonitor.Stat.commit(module, monitorPoint, dimension, measure);
    }
}
