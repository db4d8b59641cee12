package app.core.personal.page.card.header;

import com.youku.personchannel.card.header.drawer.list.data.RecommendHeaderBean;
import com.youku.personchannel.card.header.view.HeaderVO;
import com.youku.personchannel.card.header.view.PersonHeaderView;

import java.util.List;

/**
 * The answer of the header's recommendation request: the accounts go into the header's data and
 * the drawer opens with them; an empty or failed answer changes nothing.
 */
public class RecommendRequestCallback {
    public final PersonHeaderView view;

    public RecommendRequestCallback(PersonHeaderView view) {
        this.view = view;
    }

    public void onSuccess(List<RecommendHeaderBean> accounts) {
        HeaderVO headerVO = view.getHeaderVO();
        if (headerVO == null || accounts == null || accounts.isEmpty()) {
            return;
        }
        if (headerVO.recommendHeaderItem == null) {
            headerVO.recommendHeaderItem = new HeaderVO.RecommendHeaderItem();
        }
        headerVO.recommendHeaderItem.recommendHeader = accounts;
        view.updateFollowVisibility(headerVO, true);
    }

    public void onFailure(String message) {
    }
}
