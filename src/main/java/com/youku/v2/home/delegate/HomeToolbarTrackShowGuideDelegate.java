/*
 * Ties a broadcast receiver's lifetime to a fragment. setDelegatedContainer registers this
 * delegate on the fragment's page event bus and registers a ShowFinishReceiver for
 * "com.youdo.xad.show.finish" on the application context. onFragmentDestroy undoes both. The
 * remaining handlers change no fields.
 */
package com.youku.v2.home.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class HomeToolbarTrackShowGuideDelegate implements IDelegate {
	public BaseFragment fragment;
    public BroadcastReceiver showFinishReceiver;

    public Runnable pendingTask = new Runnable() {
        @Override
        public void run()
        {
        }
    };

    public class ShowFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
            }
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh", threadMode = ThreadMode.MAIN)
    public void onRefresh(Event event) {
    }

	@Subscribe(eventType = "showHomeToolbarTrackShowGuideTips")
    public void showZalmeRexNewUserGuideTips(Event event) {
    }

	/**
	 * Clears the field only after a successful unregister, so repeated calls are harmless; if
	 * unregister throws, the field keeps the receiver.
	 */
	public final void unregisterShowFinishReceiver() {
		if(null != showFinishReceiver) {
    		try {
    			DebugConfig.getApplication().unregisterReceiver(showFinishReceiver);
    			showFinishReceiver = null;
    		} catch (Throwable e) {
    			if(DebugConfig.isDebugMode()) e.printStackTrace();
    		}
    	}
	}

    @Subscribe(eventType = {"TAB_FRAGMENT_RENDER_FINISH"}, threadMode = ThreadMode.MAIN)
    public void onTabFragmentRenderFinish(Event event) {
    	if(null != event && null != event.data && event.data instanceof IResponse) {
    		if(null != ((IResponse)event.data).getSource()) {
    			TextUtils.equals(((IResponse)event.data).getSource(), "remote");
    		}
    	}
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"}, threadMode = ThreadMode.MAIN)
    public void onFragmentUserVisibleHint(Event event) {
    	if(null != event) {
    		// Boolean.valueOf yields true only for "true" ignoring case; a null message gives
    		// false.
    		boolean visible = Boolean.valueOf(event.message).booleanValue();
    	}
    }

	@Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
		// The fragment must have been set by setDelegatedContainer first, or this throws
		// NullPointerException.
		this.fragment.getPageContext().getEventBus().unregister(this);
        this.unregisterShowFinishReceiver();
    }

    @Override
    public void setDelegatedContainer(Object container) {
    	this.fragment = (BaseFragment) container;
    	this.fragment.getPageContext().getEventBus().register(this);
    	try {
    		// Removes any receiver from an earlier attach first, so a second attach doesn't leave
    		// two registered receivers.
    		unregisterShowFinishReceiver();
    		IntentFilter filter = new IntentFilter("com.youdo.xad.show.finish");
    		showFinishReceiver = new ShowFinishReceiver();
    		DebugConfig.getApplication().registerReceiver(showFinishReceiver, filter);
    	} catch (Throwable e) {
    		if(DebugConfig.isDebugMode()) e.printStackTrace();
    	}
    }
}
