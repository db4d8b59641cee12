package app.main.edu.widget.live.child.info.request;

import java.util.Map;

/** Saves a new child record (no childId yet). */
public class AddChildInfoRequest extends EduRequest {

    public static final String API = "mtop.youku.edu.widget.child.info.add";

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
        params.put("gradeId", gradeId);
        params.put("childName", childName);
        params.put("gender", gender);
        return params;
    }
}
