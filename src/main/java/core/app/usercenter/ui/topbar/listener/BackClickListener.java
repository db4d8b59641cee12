package core.app.usercenter.ui.topbar.listener;

import android.app.Activity;
import android.view.View;

import com.youku.usercenter.business.uc.delegate.PageTopBarHonorDelegate;

/** The top bar's back button (fold screens): goes back from the user-center page's activity. */
public class BackClickListener implements View.OnClickListener {
    public final PageTopBarHonorDelegate delegate;

    public BackClickListener(PageTopBarHonorDelegate delegate) {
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
