// Stand-in for the QQ open SDK (its UI error, under share.api): why a QQ call failed.
package share.api;

public class ShareError {
    public final int code;
    public final String msg;
    public final String detail;

    public ShareError(int code, String msg, String detail) {
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }
}
