/*
 * Presents a horizontal reserve scroll with a header title and a "reserve all" button.
 * refreshViewState chooses between the loading state and the detail-entry button, then binds
 * trackers to the reserve button and the title. init redoes that binding only when a different
 * item instance arrives, but refreshes the list adapter on every call. A title tap routes the
 * detail entry's action. A reserve tap gathers ids, one reservation type and optional codes from
 * the model's reserve list, then batch-adds them through a reservation provider kept in a static
 * holder. The result is handled by a ReserveScrollPresenterHolder that wraps this presenter.
 */
package com.alibaba.vase.v2.petals.trackscroll.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.vase.trackscroll.action.ReserveScrollPresenterHolder;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.platform.middleware.api.provider.holder.ReservationProviderHolder;
import app.main.middleware.provider.biz.reservation.ReservationProvider;
import app.platform.service.api.ui.ToastUtil2;
import util.reflect.ServiceLoader2;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollContract$Model;
import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollContract$View;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReserveScrollPresenter extends HorizontalBasePresenter<ReserveScrollContract$Model, ReserveScrollContract$View> implements HorizontalBaseContract$Presenter<ReserveScrollContract$Model, ComponentItem>, View.OnClickListener {
    public ReserveScrollPresenter(String modelClassName, String viewClassName, android.view.View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // One listener serves both the title and the reserve view; onClick tells them apart by
        // view identity.
        this.mView.setOnClickListener(this);
    }

    public final void bindReserveButtonTracker() {
        // The title is tracked only when it is visible and the detail entry carries an action,
        // because that action's report extend feeds the params.
        if (DebugModule.isVisible(this.mView.getTitleView()) && this.mModel.getDetailEntry() != null && this.mModel.getDetailEntry().action != null) {
            AbsPresenter.bindAutoTracker(this.mView.getTitleView(), DebugModule.buildComponentParams(this.mModel.getDetailEntry().action.getReportExtend(), this.mModel.getComponentValue(), null), null);
        }
    }

    public final void refreshViewState() {
        boolean isReserveVisible = this.mModel.isReserveVisible();
        TextItem detailEntry = this.mModel.getDetailEntry();
        // Both flags are cleared first, so at most one branch below turns a state back on; with an
        // empty title the button stays hidden and not loading.
        this.mView.setReserveLoading(false);
        this.mView.setReserveVisible(false);
        if (!TextUtils.isEmpty(this.mModel.getTitle())) {
            // Trace: with a non-empty title, isReserveVisible false and a detail entry present,
            // the button shows detailEntry.text; with isReserveVisible true, only the loading
            // state is set.
            if (isReserveVisible) {
                this.mView.setReserveLoading(true);
            } else if (detailEntry != null) {
                this.mView.setReserveButtonText(detailEntry.text);
                this.mView.setReserveVisible(true);
            }
        }
        // The dismissed flag is set on every refresh, whichever branch ran above.
        this.mModel.setReserveDismissed(true);
        // Needs at least one child; item 0 supplies the "reserve_all" spm params, and they are
        // bound only while the reserve view is visible.
        if (!(this.mData == null || this.mData.getComponent() == null || this.mData.getComponent().getChildCount() <= 0)) {
            ComponentItem componentItem = (ComponentItem) MiscUtils.getItemAt(this.mData, 0);
            if (componentItem != null && DebugModule.isVisible(this.mView.getReserveView())) {
                AbsPresenter.bindAutoTracker(this.mView.getReserveView(), DebugModule.buildEntitySpmParams(componentItem, "reserve_all", null, null), null);
            }
        }
        bindReserveButtonTracker();
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Compared by reference, so re-binding the same item skips super.init, the title and
        // refreshViewState.
        boolean dataChanged = this.mData != componentItem;
        if (dataChanged) {
            super.init(componentItem);
            this.mView.setTitle(this.mModel.getTitle());
            refreshViewState();
        }
        // Runs even when the item is unchanged, so the nested list redraws on every init.
        if (this.mView.getRecyclerView() != null && this.mView.getRecyclerView().getAdapter() != null) {
            this.mView.getRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(android.view.View view) {
        if (view == this.mView.getTitleView()) {
            TextItem detailEntry = this.mModel.getDetailEntry();
            if (detailEntry != null) {
                ActionRouter2.doAction(this.mService, detailEntry.action);
            }
        } else if (view == this.mView.getReserveView()) {
            // When offline, only a toast is shown and no request is sent.
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
                return;
            }
            List<ReserveDTO> reserveList = this.mModel.getReserveList();
            // A null or empty list sends nothing: the button is restored to visible and not
            // loading, and its tracker is rebound.
            if (reserveList == null || reserveList.size() <= 0) {
                this.mView.setReserveLoading(false);
                this.mView.setReserveVisible(true);
                bindReserveButtonTracker();
                return;
            }
            ArrayList arrayList = new ArrayList();
            HashMap hashMap = new HashMap();
            int size = reserveList.size();
            String reservationType = null;
            // Null entries are skipped. The type stays the first non-empty reservationType found.
            // Every id is added, duplicates included. Only non-empty codes go into the map, keyed
            // by id. Example: {id a, type T, code v} and {id b, no code} give ids [a, b], type T
            // and map {a: v}.
            for (int i = 0; i < size; i++) {
                ReserveDTO reserveDTO = reserveList.get(i);
                if (reserveDTO != null) {
                    if (TextUtils.isEmpty(reservationType)) {
                        reservationType = reserveDTO.reservationType;
                    }
                    arrayList.add(reserveDTO.id);
                    if (!TextUtils.isEmpty(reserveDTO.vmpCode)) {
                        hashMap.put(reserveDTO.id, reserveDTO.vmpCode);
                    }
                }
            }
            // Uses the same "reserve_all" label as the tracker bound in refreshViewState, so the
            // request's spm matches the exposure.
            String spm = DebugModule.getEntityReportExtendWith(this.mData, "reserve_all", null, null).spm;
            Context context = this.mView.getRenderView().getContext();
            // An empty code map is passed on as null rather than empty.
            if (hashMap.size() <= 0) {
                hashMap = null;
            }
            ReserveScrollPresenterHolder callback = new ReserveScrollPresenterHolder(this);
            try {
                // The reservation provider implementation is created by reflection on first use
                if (ReservationProviderHolder.provider == null) {
                    // The holder field is static, so the provider created here is reused by every
                    // later batch add.
                    ReservationProviderHolder.provider = (ReservationProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").newInstance().instance;
                }
                ReservationProviderHolder.provider.reservationBatchAdd(context, reservationType, arrayList, null, null, spm, hashMap, callback);
            } catch (Throwable th) {
                MiscUtils.logThrowable(th, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
            }
        }
    }
}
