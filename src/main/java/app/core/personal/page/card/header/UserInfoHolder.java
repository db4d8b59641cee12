package app.core.personal.page.card.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.personchannel.card.header.view.HeaderMedalView;

/** The user info part of the personal page header: its mark, gender, age and medal views. */
public class UserInfoHolder {
    public final ViewGroup rootView;
    public final TUrlImageView exclusiveMarkView;
    public final TUrlImageView genderIcon;
    public final View genderLayout;
    public final TextView ageView;
    public final HeaderMedalView medalView;

    public UserInfoHolder(ViewGroup rootView) {
        this.rootView = rootView;
        exclusiveMarkView = rootView.findViewById(R.id.pc_exclusive_mark);
        genderIcon = rootView.findViewById(R.id.pc_gender_icon);
        genderLayout = rootView.findViewById(R.id.pc_gender_layout);
        ageView = rootView.findViewById(R.id.pc_age);
        medalView = rootView.findViewById(R.id.pc_medal);
    }
}
