package app.core.personal.page.card.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.youku.personchannel.card.header.view.HeaderVO;
import com.youku.personchannel.card.header.view.PersonHeaderView;
import com.youku.utils.ToastUtil;

/** A tap on the header's subtitle: opens its link, else shows the institution's tips. */
public class SubTitleClickListener implements View.OnClickListener {
    public final PersonHeaderView view;
    public final HeaderVO headerVO;

    public SubTitleClickListener(PersonHeaderView view, HeaderVO headerVO) {
        this.view = view;
        this.headerVO = headerVO;
    }

    @Override
    public void onClick(View v) {
        HeaderVO.SubTitle subTitle = headerVO.subTitle2;
        if (subTitle == null) {
            return;
        }
        if (!TextUtils.isEmpty(subTitle.link)) {
            new Nav(v.getContext()).k(subTitle.link);
        } else if (!TextUtils.isEmpty(subTitle.institutionNameTips)) {
            ToastUtil.show(Toast.makeText(v.getContext(), subTitle.institutionNameTips, Toast.LENGTH_SHORT));
        }
    }
}
