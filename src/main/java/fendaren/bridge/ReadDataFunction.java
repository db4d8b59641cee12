/*
 * Script-callable function that passes the string value of its first argument to
 * jni_readInCurrentData on the NativeBridge resolved by ReportManager.getBridge.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

public class ReadDataFunction implements TinyScript.Callable {
    public final ReportManager owner;

    public ReadDataFunction(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public Value call(Evaluator interpreter, Value[] values) {
        try {
            if (values == null) {
                return null;
            }
            // With no arguments, or when no bridge is found, nothing is read; either way the
            // script gets null, not any data.
            if (values.length >= 1) {
                NativeBridge manager = ReportManager.getBridge(this.owner, interpreter);
                if (manager != null) {
                    manager.jni_readInCurrentData(values[0].stringVal);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
