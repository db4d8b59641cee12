/*
 * Script-callable function that forwards its first two arguments to dispatchAtomWork on the
 * NativeBridge that ReportManager.getBridge resolves for the calling evaluator, and always returns
 * null to the script.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

public class AtomWorkFunction implements TinyScript.Callable {
    public final ReportManager owner;

    public AtomWorkFunction(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public Value call(Evaluator interpreter, Value[] params) {
        try {
            // With fewer than two arguments the call does nothing, and any argument after the
            // second is ignored.
            if (params == null || params.length < 2) {
                return null;
            }
            NativeBridge manager = ReportManager.getBridge(this.owner, interpreter);
            if (manager != null) {
                manager.dispatchAtomWork(params[0], params[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
