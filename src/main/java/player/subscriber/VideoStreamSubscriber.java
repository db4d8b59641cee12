/*
 * Reports the progress of play-info requests to a PlayInfoListener, first the start of a new
 * request and then the result of the play-info lookup. The result branch takes each field from the
 * data map only if it has the expected type and otherwise keeps a default. It then calls exactly
 * one of the success or failure methods.
 */
package player.subscriber;

import player.PlayInfoListener;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.Map;

public class VideoStreamSubscriber extends BaseSubscriber {
    public PlayInfoListener listener;

    @Subscribe(eventType = { "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_request_playInfo_result" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event){
        if (this.listener == null || event == null || event.type == null){
            return;
        }

        if ("kubus://player/notification/on_new_request".equals(event.type)){
            this.listener.onNewRequest();
        }else if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)){
            Map<String, Object> params = (Map<String, Object>)event.data;

            // Defaults are not successful, no video info, error code 0 and extra 0, so a result
            // without a Boolean success is reported as a failure.
            boolean success = false;
            OPVideoInfo opVideoInfo = null;
            int errorCode = 0;
            int extra = 0;
            Object errormsg = "";

            Object successArg = params.get("success");
            if (successArg instanceof Boolean){
                success = (Boolean) successArg;
            }
            if (params.containsKey("opVideoInfo")){
                Object opVideoInfoArg = params.get("opVideoInfo");
                if (opVideoInfoArg instanceof OPVideoInfo){
                    opVideoInfo = (OPVideoInfo) opVideoInfoArg;
                }
            }
            if (params.containsKey("errorCode")){
                Object errorCodeArg = params.get("errorCode");
                if (errorCodeArg instanceof Integer){
                    errorCode = (Integer) errorCodeArg;
                }
            }
            // oldErrorCode is passed on as the listener's extra argument.
            if (params.containsKey("oldErrorCode")){
                Object oldErrorCodeArg = params.get("oldErrorCode");
                if (oldErrorCodeArg instanceof Integer){
                    extra = (Integer) oldErrorCodeArg;
                }
            }
            if (params.containsKey("errormsg")){
                Object errormsgArg = params.get("errormsg");
                if (errormsgArg instanceof String){
                    errormsg = (String) errormsgArg;
                }
            }

            // Success drops any error fields, while failure still passes any video info that was
            // found.
            if (success){
                this.listener.onPlayInfoSuccess(opVideoInfo);
            }else{
                this.listener.onPlayInfoFailed(opVideoInfo, errorCode, extra, (String) errormsg);
            }
        }
    }
}
