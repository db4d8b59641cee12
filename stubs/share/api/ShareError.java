// Stand-in for the QQ open SDK (its UI error, under share.api): why a QQ call failed.
package share.api;

public class ShareError {
    public final int code;
    public final String msg;
    public final String detail;
    /** The same code and message under the SDK's other field names. */
    public final int errorCode;
    public final String errorMessage;

    public ShareError(int code, String msg, String detail) {
        this.code = code;
        this.msg = msg;
        this.detail = detail;
        this.errorCode = code;
        this.errorMessage = msg;
    }
}
