/*
 * Handles a tap on a suggestion row. When the event carries a suggestion bean, it starts a search
 * for the bean's keyword and then sends a click report.
 */
package social.circle.handlers;

import common.base.report.CommonParams;
import com.youku.uikit.utils.ActionListener;

import com.youku.socialcircle.activity.SocialSearchActivity;
import com.youku.socialcircle.data.SocialSearchSuggestionItemBean;
import com.youku.uikit.utils.ActionEvent;

public class SuggestionClickListener implements ActionListener {
    public final SocialSearchActivity activity;

    public SuggestionClickListener(SocialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(ActionEvent event) {
        // A null event or data of any other type is ignored, so neither a search nor a report
        // happens.
        if (event != null && event.data instanceof SocialSearchSuggestionItemBean) {
            SocialSearchSuggestionItemBean bean = (SocialSearchSuggestionItemBean) event.data;
            activity.goSearch(bean.keyword);
            CommonParams.createSearchParams()
                    .withSpmCD("sug.list")
                    .withArg1(".")
                    .report(0);
        }
    }
}
