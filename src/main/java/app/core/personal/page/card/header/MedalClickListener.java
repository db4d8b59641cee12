package app.core.personal.page.card.header;

import android.view.View;

import app.core.personal.util.TrackParams;
import app.login.track.bind.FeatureSwitch;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.personchannel.card.header.view.HeaderVO;

/** A tap on the header's medal: reported, then its action's page opens. */
public class MedalClickListener implements View.OnClickListener {
    public final UserInfoHolder holder;
    public final HeaderVO headerVO;

    public MedalClickListener(UserInfoHolder holder, HeaderVO headerVO) {
        this.holder = holder;
        this.headerVO = headerVO;
    }

    @Override
    public void onClick(View v) {
        JSONObject args = TrackParams.common();
        args.put("spm", "miniapp.homepage.xunzhang.choose");
        FeatureSwitch.sendClick(args);
        HeaderVO.Medal medal = headerVO.medal;
        if (medal != null && medal.action != null && medal.action.value != null) {
            new Nav(v.getContext()).k(medal.action.value);
        }
    }
}
