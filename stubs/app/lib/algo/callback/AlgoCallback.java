// Stand-in for the on-device AI (DAI) SDK's answer listener of an algorithm call: told the
// results of one run.
package app.lib.algo.callback;

public interface AlgoCallback {
    void onResult(AlgoResult... response);
}
