package app.main.edu.widget.live.child.info.request;

/** Asks for the grade list (grouped, e.g. 小学/初中) shown by the grade picker. */
public class GradeListRequest extends EduRequest {

    public static final String API = "mtop.youku.edu.widget.grade.list";

    @Override
    public String getApiName() {
        return API;
    }
}
