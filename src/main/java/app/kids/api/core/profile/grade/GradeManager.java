package app.kids.api.core.profile.grade;

import android.content.Context;

import app.context.AppContext;

/**
 * School grade of the child profile, as the kids module stored it ("kids_profile" preferences).
 */
public class GradeManager {
    public static class Holder {
        public static final GradeManager instance = new GradeManager();
    }

    public String grade;

    public GradeManager() {
        Context context = AppContext.getAppContext();
        grade = context == null ? null
                : context.getSharedPreferences("kids_profile", Context.MODE_PRIVATE).getString("grade", null);
    }
}
