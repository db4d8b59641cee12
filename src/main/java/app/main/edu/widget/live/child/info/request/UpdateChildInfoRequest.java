package app.main.edu.widget.live.child.info.request;

import java.util.Map;

/** Updates the saved child record named by childId. */
public class UpdateChildInfoRequest extends EduRequest {

    public static final String API = "mtop.youku.edu.widget.child.info.update";

    public String childId;
    public String gradeId;
    public String childName;
    /** 0 boy, 1 girl. */
    public int gender;

    @Override
    public String getApiName() {
        return API;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        params.put("childId", childId);
        params.put("gradeId", gradeId);
        params.put("childName", childName);
        params.put("gender", gender);
        return params;
    }
}
