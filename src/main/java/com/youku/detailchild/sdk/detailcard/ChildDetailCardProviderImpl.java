/*
 * Implements MaterialResult by handing child view creation and the material callback to the
 * ChildService taken from the ServiceHub singleton. The service is looked up again on every call,
 * so this class holds no state, and the callback set here lives in the service. The detail
 * fragment is built directly as a DetailChildCommonFragment, and star bundles come from
 * DiscoverUtil.buildBusinessBundle with the arguments passed through unchanged.
 */
package com.youku.detailchild.sdk.detailcard;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import shared.app.child.service.ServiceHub;
import shared.app.child.service.card.api.ChildService;
import app.discover.util.DiscoverUtil;
import shared.app.provider.api.child.ChatActionListener;
import shared.app.provider.api.child.MaterialResult;

import com.youku.detailchild.base.brand.DetailChildCommonFragment;
import com.youku.middlewareservice.provider.child.Type;

import java.io.Serializable;

public class ChildDetailCardProviderImpl implements MaterialResult {


    @Override
    public ChatActionListener createChildView(Context context, Type type, Bundle bundle) {
        ServiceHub hub = ServiceHub.getInstance();
        ChildService service = hub.getService(ChildService.class);
        return service.createChildView(context, type, bundle);
    }

    @Override
    public Fragment createDetailChildFragment() {
        return new DetailChildCommonFragment();
    }

    /**
     * Not an override; it reads back the callback stored in the service by setCallback.
     */
    public MaterialResult.MaterialItem getCallback() {
        ServiceHub hub = ServiceHub.getInstance();
        ChildService service = hub.getService(ChildService.class);
        return service.getCallback();
    }

    @Override
    public void setCallback(MaterialResult.MaterialItem listener) {
        ServiceHub hub = ServiceHub.getInstance();
        ChildService service = hub.getService(ChildService.class);
        service.setCallback(listener);
    }

    @Override
    public Bundle createStarBundle(long starId, int businessType, String businessId, Serializable childStarVO) {
        return DiscoverUtil.buildBusinessBundle(starId, businessType, businessId, childStarVO);
    }

}
