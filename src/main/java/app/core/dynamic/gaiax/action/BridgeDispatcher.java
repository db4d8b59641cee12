package app.core.dynamic.gaiax.action;

import android.util.Log;

import com.youku.android.tinyscript.Args;
import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.Value;

/**
 * Calls a card script's function: the card's evaluator holds its functions as extras under their
 * names; the named one is called with the arguments.
 */
public final class BridgeDispatcher {

    /** A function of a card's script. */
    public interface Function {
        Object call(Args args);
    }

    private BridgeDispatcher() {
    }

    /**
     * Calls function on evaluator with args (tag names the call in the log). The function's
     * result as a script value; a null value when the script has no such function.
     */
    public static Value dispatch(Evaluator evaluator, String function, Args args, String tag) {
        Object target = evaluator == null || function == null ? null : evaluator.getExtra(function);
        if (target instanceof Function) {
            return Value.of(((Function) target).call(args));
        }
        Log.w("BridgeDispatcher", "no script function " + tag);
        return Value.of(null);
    }

    /** Same as dispatch: calls function of the card's script with args. */
    public static Value callFunction(Evaluator evaluator, String function, Args args, String tag) {
        return dispatch(evaluator, function, args, tag);
    }
}
