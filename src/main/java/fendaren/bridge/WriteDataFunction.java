/*
 * Script-callable function that passes a key and a value, the string values of its first two
 * arguments, to jni_writeInCurrentData on the bridge from ReportManager.getBridge.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

public class WriteDataFunction implements TinyScript.Callable {
    public final ReportManager owner;

    public WriteDataFunction(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public Value call(Evaluator interpreter, Value[] values) {
        try {
            if (values == null) {
                return null;
            }
            // Needs both a key and a value
            if (values.length >= 2) {
                // A null bridge skips the write without error; exceptions are printed, and the
                // script gets null either way.
                NativeBridge manager = ReportManager.getBridge(this.owner, interpreter);
                if (manager != null) {
                    manager.jni_writeInCurrentData(values[0].stringVal, values[1].stringVal);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
