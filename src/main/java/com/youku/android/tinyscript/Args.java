package com.youku.android.tinyscript;

/**
 * The arguments of a call into a script, each wrapped as a Value.
 */
public class Args {
    public final Value[] values;

    public Args(Object... args) {
        if (args == null) {
            values = new Value[]{Value.of(null)};
            return;
        }
        values = new Value[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = Value.of(args[i]);
        }
    }
}
