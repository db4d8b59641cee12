package app.main.edu.widget.live.child.info.request;

/** Asks for the signed-in user's saved child info. */
public class ChildInfoQueryRequest extends EduRequest {

    public static final String API = "mtop.youku.edu.widget.child.info.query";

    @Override
    public String getApiName() {
        return API;
    }
}
