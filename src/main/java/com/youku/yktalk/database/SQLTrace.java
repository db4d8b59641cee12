package com.youku.yktalk.database;

/**
 * The IM store's trace of one domain (store): it is told of store errors and of each statement's
 * success or failure with its duration in ms. Subclasses override the events they follow; the
 * ownership calls record whether the store or the Java side owns the trace.
 */
public class SQLTrace {

    private final String domain;
    private boolean ownedByJava = true;
    private boolean connected = true;

    public SQLTrace(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void OnDBError(String domain, Error error) {
    }

    public void OnSQLFail(String sql, Error error, long execute_duration) {
    }

    public void OnSQLSuccess(String sql, long execute_duration) {
    }

    /** Detaches the trace from the store: no more events are wanted. */
    public void swigDirectorDisconnect() {
        connected = false;
        ownedByJava = false;
    }

    /** Hands ownership of the trace to the store. */
    public void swigReleaseOwnership() {
        ownedByJava = false;
    }

    /** Takes ownership of the trace back to the Java side. */
    public void swigTakeOwnership() {
        ownedByJava = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isOwnedByJava() {
        return ownedByJava;
    }
}
