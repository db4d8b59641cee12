package app.core.dto.page.follow;

import app.core.data.detail.BaseComponentData;

/**
 * The component data of the detail page's follow card: title, subtitle, action and margins, and
 * whether the follow button hides, whether the list of uploaders shows, and the recommend text.
 */
public class NewFollowComponentData extends BaseComponentData {
    public boolean hideFollowButton;
    public boolean allowShowList;
    public String recommendText;
}
