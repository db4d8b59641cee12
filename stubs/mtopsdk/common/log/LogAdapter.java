// Stand-in for the Taobao mtop network SDK's log adapter (mtopsdk.common.log): where the SDK's log
// lines go when the app routes them to its own logger.
package mtopsdk.common.log;

public interface LogAdapter {
    void printLog(int level, String tag, String msg, Throwable t);
}
