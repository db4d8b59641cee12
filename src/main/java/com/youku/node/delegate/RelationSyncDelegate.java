/*
 * Keeps the favorite and reservation flags on the fragment's items in step with local broadcasts.
 * setDelegatedContainer registers relationReceiver with the app-wide LocalBroadcastManager for six
 * actions, and onFragmentDestroy unregisters it. Each broadcast received in between posts a full
 * scan, syncRelationState, to the recycler view 500 ms later. The scan walks modules, then
 * components, then items, lets updateRelationFromIntent change each item's DTO in place, and
 * refreshes an adapter for every item that changed.
 */
package com.youku.node.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;
import java.util.List;

public class RelationSyncDelegate extends BasicDelegate {

    /**
     * 同步关注状态
     */
    public final BroadcastReceiver relationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (null != intent && null != mGenericFragment && null != mGenericFragment.getRecyclerView()) {
                Logger2.logVerbose("RelationSyncDelegate","onReceive: action = " + intent.getAction());
                // The scan runs through the recycler view's message queue after 500 ms; any
                // Throwable it raises is printed and dropped rather than propagated.
                mGenericFragment.getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //同步关注状态
                            syncRelationState(RelationSyncDelegate.this, intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        }
    };

    /**
     * 同步关注状态
     */
    public static void syncRelationState(RelationSyncDelegate delegate, Intent intent) {
        long startTime = System.currentTimeMillis();
        // Nothing is scanned when the fragment, its page context or its container is missing, or
        // when the container has no children.
        if (null == delegate.mGenericFragment
            || null == delegate.mGenericFragment.getPageContext()
            || null == delegate.mGenericFragment.getPageContext().getPageContainer()
            || delegate.mGenericFragment.getPageContext().getPageContainer().getChildCount() <= 0
            ) {
            return;
        }

        boolean notifyChanged = false;
        List<IModule> _moduleList = delegate.mGenericFragment.getPageContext().getPageContainer().getModules();
        for (IModule _module : _moduleList) {
            // Null modules and modules without children are skipped; null components and empty
            // components are skipped the same way below.
            if (null == _module || _module.getChildCount() <= 0) {
                continue;
            }

            List<ModuleComponent> componentList = _module.getComponents();

            for (ModuleComponent _com : componentList) {
                //没有孩子跳过
                if (null == _com || _com.getChildCount() <= 0) {
                    continue;
                }

                List<ComponentItem> componentItemList = _com.getItems();
                for (ComponentItem _item : componentItemList) {
                    // Items with no BasicItemValue are skipped.
                    BasicItemValue basicItemValue = DebugModule.getBasicItemValue(_item);
                    if (null == basicItemValue) {
                        continue;
                    }
                    //更新数据
                    boolean update = updateRelationFromIntent(intent, basicItemValue);
                    // A changed item notifies its component's inner adapter if there is one. It
                    // then notifies the component adapter, or failing that the module adapter;
                    // only when neither exists is a whole-list refresh deferred to the end.
                    // Several changed items in one component therefore notify the same adapter
                    // several times.
                    if (update) {
                        if (null != _com.getInnerAdapter()) {
                            _com.getInnerAdapter().notifyDataSetChanged();
                        }

                        if (null != _com.getAdapter()) {
                            _com.getAdapter().notifyDataSetChanged();
                        } else if (null != _module.getAdapter()) {
                            _module.getAdapter().notifyDataSetChanged();
                        } else {
                            notifyChanged = true;
                        }
                    }
                }
            }
        }

        //兜底操作 防止recyclerView和module，component 存在的几种异常情况
        if (notifyChanged
                && null != delegate.mGenericFragment.getRecyclerView()
                && null != delegate.mGenericFragment.getRecyclerView().getAdapter()) {
            delegate.mGenericFragment.getRecyclerView().getAdapter().notifyDataSetChanged();
        }

        long endTime = System.currentTimeMillis();
        // The elapsed time is logged only in debug builds.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("RelationSyncDelegate","relationReceiver run times:" + (endTime - startTime));
        }
    }

    /**
     * 根据广播更新条目的预约或收藏状态，有变化时返回true
     */
    private static boolean updateRelationFromIntent(Intent intent, BasicItemValue itemValue) {
        // A broadcast without extras never changes an item.
        if (null == intent || null == intent.getAction() || null == intent.getExtras() || null == itemValue) {
            return false;
        }

        String action = intent.getAction();
        boolean needUpdate = false;

        //预约
        if ("com.youku.action.ADD_RESERVATION".equals(action) || "com.youku.action.CANCEL_RESERVATION".equals(action)) {
            Bundle bundle = intent.getExtras();
            ReserveDTO mReserveDTO = itemValue.reserve;
            if (null == mReserveDTO) {
                return false;
            }
            String contentId = bundle.getString("contentId");
            boolean isReserve = "com.youku.action.ADD_RESERVATION".equals(action);
            if (mReserveDTO.id != null && mReserveDTO.id.equals(contentId) && mReserveDTO.isReserve != isReserve) {
                mReserveDTO.isReserve = isReserve;
                needUpdate = true;
            }
        }
        //收藏
        else {
            Bundle bundle = intent.getExtras();
            FavorDTO mFavorDTO = itemValue.favor;
            FavorDTO trackDTO = itemValue.track;
            FavorDTO trackShowDTO = itemValue.trackShow;
            if (mFavorDTO == null && trackDTO == null && trackShowDTO == null) {
                return false;
            }
            // The two insert/add actions set isFavor true and the two remove actions set it false.
            boolean isFavor = action.equals("mtop.youku.favorite.update.insert") || action.equals("com.youku.action.ADD_FAVORITE");
            FavorDTO mRestulDTO = null;
            String targetId = null;
            if (action.equals("mtop.youku.favorite.update.insert") || action.equals("mtop.youku.favorite.update.remove")) {
                String type = bundle.getString("targetType");
                targetId = bundle.getString("targetId");
                // Track relations update the track DTO, falling back to the trackShow DTO; all
                // other target types update the favor DTO.
                if (FavoriteProxy.isTrackRelation(type)) {
                    mRestulDTO = trackDTO != null ? trackDTO : trackShowDTO;
                } else {
                    mRestulDTO = mFavorDTO;
                }
            } else if (action.equals("com.youku.action.ADD_FAVORITE") || action.equals("com.youku.action.REMOVE_FAVORITE")) {
                // Broadcasts flagged "isCompatible" are ignored.
                if (bundle.getBoolean("isCompatible", false)) {
                    return false;
                }
                targetId = bundle.getString("sid");
                mRestulDTO = mFavorDTO;
            }

            // Changes only when the chosen DTO's id equals the target id and its flag differs from
            // the new value.
            if (mRestulDTO != null && mRestulDTO.id != null && mRestulDTO.id.equals(targetId) && mRestulDTO.isFavor != isFavor) {
                mRestulDTO.isFavor = isFavor;
                needUpdate = true;
            }
        }

        // Changed items are marked with "updateRelation" set to "1" in extraExtend, and the map is
        // created if absent.
        if (needUpdate) {
            if (itemValue.extraExtend == null) {
                itemValue.extraExtend = new HashMap<>();
            }
            itemValue.extraExtend.put("updateRelation", "1");
            return true;
        }
        return false;
    }

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        IntentFilter intentFilter = MiscUtils.newIntentFilter(
                "mtop.youku.favorite.update.insert",
                "mtop.youku.favorite.update.remove",
                "com.youku.action.ADD_FAVORITE",
                "com.youku.action.REMOVE_FAVORITE",
                "com.youku.action.ADD_RESERVATION"
        );
        // The sixth action is added on its own, so the filter covers both reservation actions and
        // the four favorite actions.
        intentFilter.addAction("com.youku.action.CANCEL_RESERVATION");

        // Registration failures are swallowed and printed only in debug builds; unregistering on
        // destroy follows the same pattern.
        try {
            //注册关注变更
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).registerReceiver(
                    relationReceiver,
                    intentFilter
            );
        } catch (Throwable _e) {
            if(DebugConfig.isDebug()) {
                _e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentDestroy(Event event) {
        super.onFragmentDestroy(event);
        try {
            //注销广播
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(relationReceiver);
        } catch (Throwable _e) {
            if(DebugConfig.isDebug()) {
                _e.printStackTrace();
            }
        }
    }
}
