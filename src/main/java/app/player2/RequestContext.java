/*
 * Holds the Android Context and VideoParams that a request flow passes along, for example to
 * RealVideoInfoCallback when it updates video info.
 */
package app.player2;

import android.content.Context;

public class RequestContext {
    
    public Context context;
    public VideoParams requestParams;

    public RequestContext(Context context, VideoParams requestParams) {
        this.context = context;
        this.requestParams = requestParams;
    }

    public interface Callback2 {
        
    }
}
