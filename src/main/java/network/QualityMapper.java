package network;

/**
 * The result of an account request: the body (data) on success, else the error; code is the
 * HTTP status (0 when there was none).
 */
public class QualityMapper<T> {
    public int code;
    public T data;
    public Exception error;

    public QualityMapper() {
    }

    public QualityMapper(int code, T data, Exception error) {
        this.code = code;
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null && (code == 0 || (code >= 200 && code < 300));
    }
}
