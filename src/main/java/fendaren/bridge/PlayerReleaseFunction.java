/*
 * Script-callable function that calls release on the Engine stored under the evaluator extra
 * "ScriptPlayerBridge"; it ignores script arguments and returns null.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

public class PlayerReleaseFunction implements TinyScript.Callable {
    public final ReportManager owner;

    public PlayerReleaseFunction(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public Value call(Evaluator interpreter, Value[] params) {
        try {
            Object o = interpreter.getExtra("ScriptPlayerBridge");
            // If the extra is missing or is of another type, there is nothing to release.
            if (o != null ? o instanceof Engine : false) {
                ((Engine) o).release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
