/*
 * Script-callable function that shows its first argument as a toast using the application context
 * from AppContextHolder, and returns null.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

import app.core.context.holder.AppContextHolder;
import app.player.util.ToastUtils;

public class ToastFunction implements TinyScript.Callable {
    public ToastFunction(ReportManager owner) {
    }

    @Override
    public Value call(Evaluator interpreter, Value[] params) {
        try {
            // With no arguments, no toast is shown; the argument is converted with toString, so
            // non-string values are shown as their text form.
            if (params == null || params.length < 1) {
                return null;
            }
            ToastUtils.show(AppContextHolder.context, params[0].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
