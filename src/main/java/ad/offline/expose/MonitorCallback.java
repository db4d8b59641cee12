/*
 * Outcome of one monitor send: a code, plus a description on failure.
 */
package ad.offline.expose;

public interface MonitorCallback {

    void onSuccess(int code);

    void onFail(int code, String desc);

}
