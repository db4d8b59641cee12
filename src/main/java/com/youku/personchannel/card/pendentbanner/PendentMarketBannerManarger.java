/*
 * Binds a pendant banner's data onto an already inflated view and handles clicks on its two
 * buttons. createView runs init, which finds the child views and registers this object as the
 * click listener, and then fills texts and images and sends one report per button action. onClick
 * reads the same found views and mData, so createView must run before any click can arrive. A
 * click sends tracking with the action's spm parameter and then passes the action value to Nav.
 */
package com.youku.personchannel.card.pendentbanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.core.analytics.event.FeatureSwitch;
import app.core.channel.util.FeedModule;
import c.q0.g4.util.UtParamBuilder;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.pom.property.Action;
import com.youku.personchannel.dto.BaseDto;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.utils.ToastUtil;

public class PendentMarketBannerManarger extends BaseDto implements View.OnClickListener{

    private YKImageView mHeaderImageView;
    private YKImageView mPendentImageView;
    private YKTextView titleTextView;
    private YKTextView subTitleTextView;
    private YKTextView buttonOne;
    private YKTextView buttonTwo;

    private View renderView;
    private PendentBannerData mData;

    public PendentMarketBannerManarger(View renderView, PendentBannerData mData) {
        this.renderView = renderView;
        this.mData = mData;
    }


    /**
     * Views are looked up and listeners attached only when both renderView and mData are non-null.
     * bindData and bindReport still run afterwards, and both return early when mData is null.
     */
    private void init() {
        if (renderView != null && mData != null) {
            mHeaderImageView = renderView.findViewById(R.id.short_header_img);
            mPendentImageView = renderView.findViewById(R.id.pendant_img);
            titleTextView = renderView.findViewById(R.id.main_title);
            subTitleTextView = renderView.findViewById(R.id.sub_title);
            buttonOne = renderView.findViewById(R.id.button_1);
            buttonTwo = renderView.findViewById(R.id.button_2);

            // Listeners are attached only inside this guarded block, so onClick can rely on mData
            // and renderView being non-null.
            if (buttonOne != null) {
                buttonOne.setOnClickListener(this);
            }

            if (buttonTwo != null){
                buttonTwo.setOnClickListener(this);
            }
        }
        bindData();
        bindReport();
    }


    /**
     * Returns the same renderView it was given, now bound. Calling it again repeats the lookups
     * and the binding, and sends the reports again.
     */
    public View createView(){
        init();
        return renderView;
    }

    /**
     * Each text view shows its text only when that text is non-empty; otherwise it is set to GONE,
     * so an empty title leaves no blank gap in the layout.
     */
    private void bindData() {

        if (mData == null){
            return;
        }

        if ((titleTextView != null) && !TextUtils.isEmpty(mData.title)){
            titleTextView.setText(mData.title);
            titleTextView.setVisibility(View.VISIBLE);
        }else{
            titleTextView.setVisibility(View.GONE);
        }

        if ((subTitleTextView != null) && !TextUtils.isEmpty(mData.subtitle)){
            subTitleTextView.setText(mData.subtitle);
            subTitleTextView.setVisibility(View.VISIBLE);
        }else{
            subTitleTextView.setVisibility(View.GONE);
        }

        if ((buttonOne != null) && !TextUtils.isEmpty(mData.leftButtonText)){
            buttonOne.setText(mData.leftButtonText);
            buttonOne.setVisibility(View.VISIBLE);
        }else{
            buttonOne.setVisibility(View.GONE);
        }

        if ((buttonTwo != null) && !TextUtils.isEmpty(mData.rightButtonText)){
            buttonTwo.setText(mData.rightButtonText);
            buttonTwo.setVisibility(View.VISIBLE);
        }else{
            buttonTwo.setVisibility(View.GONE);
        }

        // The left button ends up hidden whatever its text.
        if (buttonOne != null) {
            buttonOne.setVisibility(View.GONE);
        }

        // The header image is always made visible, and no URL from mData is set on it.
        mHeaderImageView.setVisibility(View.VISIBLE);

        if ((mPendentImageView != null) && !TextUtils.isEmpty(mData.pendantImg)){
            mPendentImageView.setImageUrl(mData.pendantImg);
            mPendentImageView.setVisibility(View.VISIBLE);
        }else{
            mPendentImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per binding. A banner with both actions sends two reports, and one with neither
     * action sends none.
     */
    private void bindReport() {
        if (mData == null){
            return;
        }

        if (mData.leftButtonAction != null) {
            FeatureSwitch.report(FeedModule.getParams(mData.leftButtonAction));
        }

        if (mData.rightButtonAction != null) {
            FeatureSwitch.report(FeedModule.getParams(mData.rightButtonAction));
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the two bound buttons, so clicks from any other view
        // do nothing.
        if (v == buttonOne) {

            if (mData.leftButtonAction != null) {
                UtParamBuilder.click("pendent.banner", FeedModule.getParams(mData.leftButtonAction).getString("spm"));
            }

            // Tracking fires for any non-null action, but Nav only gets a non-empty value, so an
            // action with an empty value is tracked and goes no further.
            if (mData.leftButtonAction != null && (!TextUtils.isEmpty(mData.leftButtonAction.value))) {
                Context context = renderView.getContext();
                Nav nav = new Nav(context);
                nav.k(mData.leftButtonAction.value);
            }
        } else if (v == buttonTwo) {

            if (mData.rightButtonAction != null) {
                UtParamBuilder.click("pendent.banner", FeedModule.getParams(mData.rightButtonAction).getString("spm"));
            }

            if (mData.rightButtonAction != null && (!TextUtils.isEmpty(mData.rightButtonAction.value))) {
                Context context = renderView.getContext();
                Nav nav = new Nav(context);
                nav.k(mData.rightButtonAction.value);
            }

            // Only the right button shows a short fixed toast when its action is missing; a
            // missing left action does nothing.
            if ( mData.rightButtonAction == null) {
                ToastUtil.show(Toast.makeText(v.getContext(), "活动已结束，暂无法领取", Toast.LENGTH_SHORT));
            }
        }
    }
}
