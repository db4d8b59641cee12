// Stand-in for the member (UCC) sign-in SDK's customisable mobile sign-in page: it shows the
// subclass's layout, finds the close button (passport_close), the content (passport_new_login_content),
// the protocol text and box (passport_protocol_tv, passport_protocol_checkbox) and makes the
// presenter. Sign-in itself is refused by the presenter (see MobileLoginPresenter).
package com.youku.usercenter.passport.ucc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;

public abstract class CustomMobileFragment extends Fragment {
    public Activity mAttachedActivity;
    public View mContentView;
    public ImageView mClose;
    public TextView mProtocolTV;
    public MobileLoginPresenter mPresenter;

    /** The page name of the tracking. */
    public abstract String getPageName();

    /** The page's spm of the tracking. */
    public abstract String getPageSpm();

    /** The page's layout. */
    public abstract int getLayoutContent();

    /** Fills the protocol text (mProtocolTV) with the given agreements. */
    public abstract void generateProtocol(String tvAgreement, String extraAgreement);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mAttachedActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutContent(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /** Finds the page's views and makes the presenter. */
    public void initViews(View view) {
        mContentView = view.findViewById(R.id.passport_new_login_content);
        mClose = view.findViewById(R.id.passport_close);
        mProtocolTV = view.findViewById(R.id.passport_protocol_tv);
        CheckBox checkBox = view.findViewById(R.id.passport_protocol_checkbox);
        mPresenter = new MobileLoginPresenter(view.getContext(), checkBox);
        if (mClose != null) {
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** Leaves the page: closes its activity. */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
