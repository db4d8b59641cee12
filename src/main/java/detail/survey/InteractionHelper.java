package detail.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hihonor.youku.video.R;

import app.detail.activity.ActivityData2;

/**
 * The detail page's interaction (survey) part, made for the page it serves: tells whether the page
 * is showing a content survey.
 */
public class InteractionHelper {
    public final ActivityData2 host;

    public InteractionHelper(ActivityData2 host) {
        this.host = host;
    }

    /** A content survey page is showing on the detail page (a visible fragment in its survey holder). */
    public boolean isSurveyMode() {
        FragmentManager manager = host.getPropertyProvider() == null ? null
                : host.getPropertyProvider().getFragmentManager();
        if (manager == null) {
            return false;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() == R.id.detail_page_content_survey_holder && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
