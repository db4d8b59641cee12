package app.update.callback;

/**
 * The answer of an update query or update call: its result code (0 success, 1 no upgrade,
 * 4 no network, 13/14 the call failed, others from the system updater), a message, and for a new
 * version its code, name, size, description and whether the update is forced.
 */
public class ResponseInfo {

    public final int resultCode;
    public final String message;
    public final String versionCode;
    public final String versionName;
    public final long apkSize;
    public final String description;
    public final boolean forced;

    public ResponseInfo(int resultCode) {
        this(resultCode, null);
    }

    public ResponseInfo(int resultCode, String message) {
        this(resultCode, message, null, null, 0L, null, false);
    }

    public ResponseInfo(int resultCode, String message, String versionCode, String versionName, long apkSize,
                        String description, boolean forced) {
        this.resultCode = resultCode;
        this.message = message;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.description = description;
        this.forced = forced;
    }

    @Override
    public String toString() {
        return "ResponseInfo{resultCode=" + resultCode + ", message=" + message + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", apkSize=" + apkSize + ", forced=" + forced + "}";
    }
}
