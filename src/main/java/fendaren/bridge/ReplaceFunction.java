/*
 * Script-callable function that returns its first argument with every regular-expression match of
 * the second argument replaced by the third.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

public class ReplaceFunction implements TinyScript.Callable {
    public ReplaceFunction(ReportManager owner) {
    }

    @Override
    public Value call(Evaluator interpreter, Value[] params) {
        if (params == null) {
            return null;
        }
        try {
            // Missing arguments become empty strings, so one argument returns the source unchanged
            // and two arguments delete the matches.
            String sourceStr = params.length > 0 ? params[0].toString() : "";
            String repTarget = params.length > 1 ? params[1].toString() : "";
            String toReplace = params.length > 2 ? params[2].toString() : "";
            // An empty source returns null rather than an empty string.
            if (sourceStr.length() > 0) {
                if (repTarget.length() > 0) {
                    if (toReplace == null || toReplace.length() == 0) {
                        toReplace = "";
                    }
                    // replaceAll treats the target as a regex, so target "." with replacement "x"
                    // turns "a.b" into "xxx".
                    return new Value(sourceStr.replaceAll(repTarget, toReplace));
                }
                // Nothing to replace: return the source unchanged
                return new Value(sourceStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
