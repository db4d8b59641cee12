package app.main.edu.widget.live.child.info;

import android.content.SharedPreferences;
import android.view.View;

import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.GradeResponse;

import app.home.util.HomeUtils;
import app.main.edu.widget.live.child.config.ChildConfig;

/**
 * A tap on a grade of the picker: the grade becomes the current one (kept in ChildConfig and in
 * the edu widget preferences, where HomeUtils.getSelectedGradeName reads its name), the dialog's
 * listener hears of it and the picker closes.
 */
public class GradeItemClickListener implements View.OnClickListener {
    public final SelectGradeDialog.GradeItemHolder holder;
    public final GradeResponse.GradeGroup.Grade grade;

    public GradeItemClickListener(SelectGradeDialog.GradeItemHolder holder, GradeResponse.GradeGroup.Grade grade) {
        this.holder = holder;
        this.grade = grade;
    }

    @Override
    public void onClick(View v) {
        SelectGradeDialog dialog = holder.dialog;
        ChildConfig.setGrade(grade.gradeId, grade.gradeName);
        SharedPreferences preferences = HomeUtils.getEduWidgetPreferences(dialog.getContext());
        if (preferences != null) {
            preferences.edit()
                    .putString("edu_widget_selected_grade_id", grade.gradeId)
                    .putString("edu_widget_selected_grade_name", grade.gradeName)
                    .commit();
        }
        if (dialog.selectListener != null) {
            dialog.selectListener.onGradeSelected(grade.gradeId, grade.gradeName);
        }
        dialog.dismiss();
    }
}
