package app.core.child.feature.playlist.view;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.modules.play_list.ChildBabyReportActivity;
import com.youku.phone.child.modules.play_list.dto.BabyReportPageDTO;

/** The jump button of the baby report page: opens the page's button action. */
public class JumpClickListener implements View.OnClickListener {

    public final ChildBabyReportActivity activity;

    public JumpClickListener(ChildBabyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BabyReportPageDTO dto = activity.getPageDTO();
        Action action = dto != null ? dto.buttonAction : null;
        if (action != null && !TextUtils.isEmpty(action.value)) {
            new Nav(activity).k(action.value);
        }
    }
}
