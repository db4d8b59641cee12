package velsaro.compute;

/** Passes the end of a compute run started by model alias on to the task's callback. */
public class AliasCallback extends DaiComputeCallback {
    public AliasCallback(RequestCallback callback, String alias) {
        super(callback, alias);
    }
}
