package com.youku.live.dago.widgetlib.view.morelive;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.HashMap;

/**
 * "My followed lives" sheet opened from the more-live list's follow header ("more-item"); it
 * reports its exposure under the spm the list sets.
 */
public class MyFollowLiveDialog extends Dialog {

    public String spm;
    public long roomId;
    public long liveId;

    public MyFollowLiveDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = new TextView(context);
        title.setText("我的关注");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
        super.show();
        IUserTracker tracker = Dsl.getService(IUserTracker.class);
        if (tracker != null && spm != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("spm", spm);
            params.put("roomid", roomId + "");
            params.put("liveid", roomId + "");
            params.put("screenid", liveId + "");
            tracker.track4Show("page_youkulive_daltelix", "page_youkulive_daltelix", params);
        }
    }
}
