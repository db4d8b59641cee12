package app.core.personal.page.card.header;

import com.youku.personchannel.card.header.view.HeaderVO;
import com.youku.personchannel.card.header.view.PersonHeaderView;

/** Puts the subtitle's static icon back once its dynamic icon has played. */
public class DynamicIconResetRunnable implements Runnable {
    public final PersonHeaderView view;
    public final HeaderVO headerVO;

    public DynamicIconResetRunnable(PersonHeaderView view, HeaderVO headerVO) {
        this.view = view;
        this.headerVO = headerVO;
    }

    @Override
    public void run() {
        if (view.getPgcDyIcon() != null && headerVO.subTitle2 != null) {
            view.getPgcDyIcon().asyncSetImageUrl(headerVO.subTitle2.icon);
        }
    }
}
