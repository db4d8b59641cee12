package app.core.usercenter.ui.common.topbar;

import android.app.Activity;
import android.view.View;

import com.youku.usercenter.business.uc.delegate.PageTopBarDelegate;

/** The user-center top bar's back button (fold screens): goes back from the page's activity. */
public class BackClickListener implements View.OnClickListener {
    public final PageTopBarDelegate delegate;

    public BackClickListener(PageTopBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        Activity activity = delegate.fragment == null ? null : delegate.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
