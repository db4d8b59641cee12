/*
 * Shows the guard props passed in the intent under "list" in a single view and closes when that
 * view reports a close.
 */
package app.guard.buy;

import android.os.Bundle;

import com.hihonor.youku.video.R;
import com.youku.live.laifengcontainer.wkit.ui.guard.model.BuyGuardPropInfo;
import com.youku.live.laifengcontainer.wkit.ui.guard.view.ReceiveGuardPropView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class ReceiveGuardPropActivity extends FragmentActivity {
    public ReceiveGuardPropView propView;
    public List<BuyGuardPropInfo> propInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lfcontainer_activity_receive_guard_prop);

        // A close is requested when the list is missing or empty; finish() only requests it and
        // does not stop this method, so the lines below still run.
        propInfoList = getIntent().getParcelableArrayListExtra("list");
        if (propInfoList == null || propInfoList.size() == 0) {
            finish();
        }

        propView = findViewById(R.id.receive_guard_prop_view);
        // The view's close callback is this screen's way out.
        propView.setOnCloseListener(new ReceiveGuardPropView.OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        propView.setBuyGuardPropInfoList(propInfoList);
    }
}
