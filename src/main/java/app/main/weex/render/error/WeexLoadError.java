package app.main.weex.render.error;

/** Why a Weex page failed to load: the render error code and its message. */
public class WeexLoadError {

    public final String errorCode;
    public final String errorMsg;

    public WeexLoadError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
