package app.lorsalor;

import com.alibaba.poplayer.norm.ILogAdapter;
import com.alibaba.poplayer.utils.ConsoleLogger$Level;
import com.alibaba.poplayerconsole.PopLayerConsole;
import com.alibaba.poplayerconsole.PopLayerDebugActivity;

public class PopLogAdapter implements ILogAdapter {
    @Override // ILogAdapter
    public void Logi(String format, Object... args) {
        if (PopLayerDebugActivity.c_4) {
            // The message is formatted only when arguments are given, so "50% done" with no
            // arguments is passed on unchanged.
            if (args.length != 0) {
                format = String.format(format, args);
            }
            PopLayerConsole.r(format, ConsoleLogger$Level.I);
        }
    }

    @Override // ILogAdapter
    public void Loge(String message) {
        if (PopLayerDebugActivity.c_4) {
            PopLayerConsole.r(message, ConsoleLogger$Level.E);
        }
    }
}
