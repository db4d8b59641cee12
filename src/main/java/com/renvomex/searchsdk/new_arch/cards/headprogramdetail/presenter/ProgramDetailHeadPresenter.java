/*
 * Presenter for the program-detail header card: it copies the model's values into the view, binds
 * tracking, and handles clicks on the header button and icon. init fills the view and registers
 * with the page event bus; the fragment-resume event looks up play history for the show and
 * refreshes the button, and fragment-destroy unregisters. A button click resumes playback, opens
 * the action through a configurable route with a host blacklist, or passes the action to
 * ActionRouter2.
 */
package com.renvomex.searchsdk.new_arch.cards.headprogramdetail.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.action.ActionRouter2;
import app.search.history.PlayHistoryCache;
import app.core.arch.item.ComponentItem;
import app.playhistory.HistoryDeleter;
import app.ui.effects.ToastBuilder;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.headprogramdetail.contract.ProgramDetailHeadContract;
import com.renvomex.searchsdk.new_arch.cards.headprogramdetail.model.ProgramDetailHeadModel;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.net.URL;

public class ProgramDetailHeadPresenter extends AbsPresenter<ProgramDetailHeadContract.Model, ProgramDetailHeadContract.View, ComponentItem> implements ProgramDetailHeadContract.Presenter<ProgramDetailHeadContract.Model, ComponentItem>, View.OnClickListener {

    public ProgramDetailHeadPresenter(String graphHeadType, String id, View renderView, IService service, String namespace) {
        super(graphHeadType, id, renderView, service, namespace);
    }

    /**
     * Binds tracking only when the root, the action and its report extend all exist; the flag
     * selects exposure-only or click-only tracking.
     */
    private void doReport(View root, Action action, String flag) {
        if (root != null && action != null && action.getReportExtend() != null) {
            bindAutoTracker(root, DebugModule.buildItemParams(action.getReportExtend(), mModel.getBasicItemValue()), flag);
        }
    }

    @Override
    public void init(ComponentItem itemValue) {
        // Reference equality: binding the same item again returns early, so setters, trackers and
        // the listener are not applied twice.
        if (mData == itemValue) {
            return;
        }
        super.init(itemValue);

        View view = mView.getRenderView();

        mView.setProgramDetailBg(mModel.getProgramDetailBg());
        mView.setProgramDetailIcon(mModel.getProgramDetailIcon());
        mView.setProgramDetailTitle(mModel.getProgramDetailTitle());
        mView.setProgramDetailSubTitle(mModel.getProgramDetailSubTitle());
        mView.setProgramDetailInfo(mModel.getProgramDetailInfo());
        mView.setProgramDetailSource(mModel.getProgramDetailSource());
        mView.setProgramDetailIconCount(mModel.getProgramDetailIconCount());
        mView.setProgramDetailButton(mModel.getProgramDetailSourceType(), mModel.getProgramDetailSourceSub(), mModel.getShowId(), mModel.getCateId());
        // One listener serves every clickable child; onClick tells them apart by view id.
        mView.setOnClickListener(this);

        DebugModule.showView(view);

        // The render view gets exposure tracking from the item action; the play text view gets
        // click tracking from the button action, and the icon from the play action.
        doReport(view, mModel.getAction(), "only_exp_tracker");
        doReport(mView.getTvDetailHeadPlay(), mModel.getButtonAction(), "only_click_tracker");
        doReport(mView.getTvDetailHeadIcon(), mModel.getPlayAction(), "only_click_tracker");

        // The check stops a re-init with a new item from registering twice; onFragmentDestroy
        // undoes the registration.
        if (!mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        int id = view.getId();
        if (id == R.id.ll_program_detail_head_button) {
            String buttonType = (String) view.getTag(R.id.tag_button_type);
            // A null tag never equals the constant, so the click falls through to the other
            // branches.
            if (ProgramDetailHeadModel.TYPE_OF_BUTTON_CONTINUE.equals(buttonType)) {
                com.renvomex.searchsdk.new_arch.dto.Action.navForContinuePlay(mService, mModel.getButtonAction());
            } else {
                // A non-empty guidance banner sends the click through Nav with the banner in a
                // Bundle; otherwise ActionRouter2 handles the button action directly.
                if(!TextUtils.isEmpty(mModel.getGuidanceBanner())) {
                    final Action action = mModel.getButtonAction();
                    if (action == null || TextUtils.isEmpty(action.value)) {
                        return;
                    }

                    Bundle extra = new Bundle();
                    extra.putString("GUIDANCE_BANNER", mModel.getGuidanceBanner());
                    String schemeSwitch = OrangeConfigImpl.a.a("external_web_container_manage", "extraConfigure", "0");
                    // When the extraConfigure lookup returns "0", its default argument,
                    // action.value goes to Nav unchanged; any other value enables the blacklist
                    // check and the wrapped route.
                    if ("0".equals(schemeSwitch)) {
                        Nav nav = new Nav(view.getContext());
                        nav.l(extra);
                        nav.k(action.value);
                    } else {
                        boolean isBlackScheme = false;
                        if (!TextUtils.isEmpty(action.value)) {
                            String schemeBlackList = OrangeConfigImpl.a.a("external_web_container_manage", "schemeBlackList", "");
                            try {
                                // Only the host is matched: with a blacklist "abc,def" and host
                                // "m.abc.net", entry "abc" is a substring, so the toast shows. A
                                // value java.net.URL cannot parse throws, leaves isBlackScheme
                                // false and falls through to navigation.
                                String schemeHost = new URL(action.value).getHost();
                                if (!TextUtils.isEmpty(schemeBlackList)) {
                                    for (String blackScheme : schemeBlackList.split(",")) {
                                        if (schemeHost.contains(blackScheme)) {
                                            isBlackScheme = true;
                                            break;
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                        if (isBlackScheme) {
                            showBlackSchemeToast(view.getContext());
                        } else {
                            Nav nav = new Nav(view.getContext());
                            nav.l(extra);
                            // Uri.encode percent-encodes the value so it survives as the url query
                            // parameter of the constrait_http route.
                            nav.k("youku://constrait_http?url=" + Uri.encode(action.value));
                        }
                    }
                }
                else{
                    ActionRouter2.doAction(mService, mModel.getButtonAction());
                }
            }

        } else if (id == R.id.iv_program_detail_head_icon) {
            ActionRouter2.doAction(mService, mModel.getPlayAction());
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (null == mData) {
            return;
        }
        mData.getPageContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume", threadMode = ThreadMode.MAIN)
    public void onFragmentResume(Event event) {
        // Needs a bound model and view and a non-empty show id to look anything up.
        if (mModel == null ||  mView == null || TextUtils.isEmpty(mModel.getShowId())){
            return;
        }
        // Only an existing history entry triggers work: it is put into PlayHistoryCache and then
        // the button is rebuilt from the same four model values.
        PlayHistoryInfo history = HistoryDeleter.getHistoryByAlbum(mView.getRenderView().getContext(), mModel.getShowId());
        if (null != history) {
            PlayHistoryCache.getInstance().updateHistory(history);
            mView.setProgramDetailButton(mModel.getProgramDetailSourceType(), mModel.getProgramDetailSourceSub(),mModel.getShowId(), mModel.getCateId());
        }
    }

    /**
     * 显示黑名单toast
     */
    private void showBlackSchemeToast(Context context){
        String toastText = OrangeConfigImpl.a.a("external_web_container_manage", "blackSchemeToast", "当前视频暂时不可播");
        // An empty configured text suppresses the toast, and a null context skips showing it after
        // the builder is created.
        if(TextUtils.isEmpty(toastText)){
            return;
        }
        ToastBuilder toast = new ToastBuilder();
        if(context != null){
            toast.configure(context, OrangeConfigImpl.a.a("external_web_container_manage", "blackSchemeToast", "当前视频暂时不可播"), Toast.LENGTH_SHORT);
            toast.toast.show();
        }
    }
}
