/*
 * On any click, opens a fixed help page URL through WebUtils.openPage in the fragment's activity,
 * passing null as the last argument.
 */
package app.daldalio.ui;

import android.view.View;

import app.core.web.util.WebUtils;

import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

public class OpenProjectPageAltClickListener implements View.OnClickListener {
    public final DaldalioFragment fragment;

    public OpenProjectPageAltClickListener(DaldalioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WebUtils.openPage(this.fragment.getActivity(), "https://guide.example/page/m/cast-help?wh_weex=true&isNeedBaseImage=1", null);
    }
}
