package app.main.edu.widget.live.child.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.home.util.HomeUtils;

/**
 * Child-info settings of the edu (轻学堂) widget. The grade the user picked last is kept here so the
 * grade picker can highlight it and the child-info requests can send it.
 */
public class ChildConfig {

    /** A grade: its server id and the name shown to the user. */
    public static class Grade {
        public String id;
        public String name;

        public Grade(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Defaults {
        /**
         * The current grade. Starts empty (no grade chosen yet); the grade picker and the
         * child-info query replace it.
         */
        public static Grade DEFAULT_GRADE = new Grade("", "");
    }

    /**
     * After a restart the current grade is still empty: it is taken back from the edu widget
     * preferences, where the grade picker stores the user's choice.
     */
    public static void restore(Context context) {
        if (!TextUtils.isEmpty(Defaults.DEFAULT_GRADE.id)) {
            return;
        }
        SharedPreferences preferences = HomeUtils.getEduWidgetPreferences(context);
        if (preferences != null) {
            setGrade(preferences.getString("edu_widget_selected_grade_id", ""),
                    preferences.getString("edu_widget_selected_grade_name", ""));
        }
    }

    /** Replaces the current grade; a null id is kept as empty so callers can compare with equals. */
    public static void setGrade(String id, String name) {
        Defaults.DEFAULT_GRADE = new Grade(id == null ? "" : id, name == null ? "" : name);
    }
}
