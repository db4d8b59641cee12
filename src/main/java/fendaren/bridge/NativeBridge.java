package fendaren.bridge;

import com.youku.android.tinyscript.Value;

/**
 * The data bridge a script's native functions work on (attached to the script's evaluator as
 * "ScriptDataBridge"): atom and UI work the script asks for, and reads and writes of the current
 * data.
 */
public interface NativeBridge {
    void dispatchAtomWork(Value work, Value params);

    void dispatchUIWork(Value work, Value params);

    void jni_readInCurrentData(String key);

    void jni_writeInCurrentData(String key, String value);
}
