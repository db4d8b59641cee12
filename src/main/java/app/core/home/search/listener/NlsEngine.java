package app.core.home.search.listener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.common.helpers.MiscUtils;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.utils.ToastUtil;
import com.youku.v2.home.widget.SearchFrame;

/**
 * Click on the home search bar's text in elder mode, where the bar shows the fixed "click to
 * search" word: opens the search page without a query (not in adolescent mode) and reports the
 * text click.
 */
public class NlsEngine implements View.OnClickListener {
    public final SearchFrame searchFrame;

    public NlsEngine(SearchFrame searchFrame) {
        this.searchFrame = searchFrame;
    }

    @Override
    public void onClick(View v) {
        Context context = searchFrame.getContext();
        if (ServiceFacade.isAdolescentMode(context)) {
            ToastUtil.showToast(context, ServiceFacade.getForbiddenTipText(context), Toast.LENGTH_LONG);
            return;
        }
        MiscUtils.openUri(context, "youku://soku/search");
        searchFrame.trackSearchEvent("text");
    }
}
