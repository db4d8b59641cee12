package app.lib.circle.popup;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.report.ReportParams;

/**
 * The "egg" shown after a post was published from a fast publish card: the egg's title and
 * description; a tap opens the egg's action (when it has one) and closes the popup. Showing it
 * reports an exposure, a tap a click, under the egg's report params.
 */
public class EggPopup extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView descriptionView;
    private BaseBean eggInfo;

    public EggPopup(Activity activity, BaseBean eggInfo) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        descriptionView = new TextView(activity);
        descriptionView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        content.addView(descriptionView);
        content.setOnClickListener(this);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        update(eggInfo);
    }

    public void update(BaseBean eggInfo) {
        this.eggInfo = eggInfo;
        String title = eggInfo != null ? eggInfo.title : null;
        String description = eggInfo != null ? eggInfo.description : null;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        ReportParams reportParams = eggInfo != null ? eggInfo.reportParams : null;
        if (reportParams != null) {
            reportParams.report(ReportParams.TYPE_EXPOSE);
        }
    }

    @Override
    public void onClick(View v) {
        if (eggInfo != null && eggInfo.action != null && !TextUtils.isEmpty(eggInfo.action.value)) {
            if (eggInfo.reportParams != null) {
                eggInfo.reportParams.send();
            }
            new Nav(getContext()).toUri(eggInfo.action.value);
        }
        dismiss();
    }
}
