/*
 * Base class for requests tied to a video id, kept in the public vid field.
 */
package fenmenix.cache;

public abstract class BaseRequest {
    public String vid;

    public interface Callback2<T> {
    }

    public BaseRequest(String str) {
        this.vid = str;
    }
}
