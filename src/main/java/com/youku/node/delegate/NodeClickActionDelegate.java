/*
 * Intercepts click actions on node pages before the base delegate handles them, returning true
 * when an action is consumed. A native half-screen jump opens a node fragment inside a
 * bottom-sheet card. A component jump is re-posted as a "jump_component" event on the fragment's
 * page bus. Both paths need the activity captured in setDelegatedContainer. The half-screen
 * manager is created on first use and reused afterwards.
 */
package com.youku.node.delegate;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.halfscreen.sheet.HalfScreenManager;
import app.halfscreen.sheet.card.CommonHalfScreenCard;

import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.delegate.ArchClickActionDelegate;
import com.youku.kubus.Event;
import com.youku.node.app.NodeFragment;
import com.youku.node.view.halfscreen.widget.BottomSheetLayout;

public class NodeClickActionDelegate extends ArchClickActionDelegate {

    public Activity activity;
    public HalfScreenManager halfScreenManager;

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        activity = fragment.getActivity();
    }

    @Override
    public boolean shouldInterceptAction(Action action) {
        //native半屏弹层
        if (null != action && ("JUMP_TO_NODE_PAGE_HALF_NATIVE".equals(action.type) || "JUMP_TO_NODE_PAGE_HALF_H5".equals(action.type))) {
            String nodeKey = action.value;
            // An empty node key or a missing activity leaves the action unhandled.
            if (TextUtils.isEmpty(nodeKey) || null == activity) {
                return false;
            }
            // Assumes the host activity is a GenericActivity; any other type throws
            // ClassCastException.
            GenericActivity genericActivity = (GenericActivity) activity;

            if (null == halfScreenManager) {
                halfScreenManager = new HalfScreenManager(genericActivity);
            }
            if ("JUMP_TO_NODE_PAGE_HALF_NATIVE".equals(action.type)) {
                Uri uri = Uri.parse(nodeKey);
                // The card title comes from the key's "title" query parameter; for example
                // "...?title=Sports" gives "Sports", and a key without one gives null.
                String title = null != uri ? uri.getQueryParameter("title") : "";
                NodeFragment nodeFragment = halfScreenManager.createFragment(nodeKey, null);
                // Only one half screen card is shown at a time
                if (halfScreenManager.hasActivity() && null == halfScreenManager.currentCard) {
                    BottomSheetLayout bottomSheetLayout = halfScreenManager.container.sheet;
                    if (null != bottomSheetLayout) {
                        // Turns off dragging of the bottom sheet before the card is shown.
                        bottomSheetLayout.setDraggable(false);
                    }
                    CommonHalfScreenCard card = new CommonHalfScreenCard(halfScreenManager.activity, halfScreenManager);
                    halfScreenManager.currentCard = card;
                    card.fragment = nodeFragment;
                    TextView titleView = card.titleView;
                    if (null != titleView) {
                        titleView.setText(title);
                    }
                    card.show();
                }
                // Returns true whether or not a card was shown, so a native half-screen action is
                // consumed even while another card is open.
                return true;
            }
            return false;
        }

        //跳转
        if (null != action && "JUMP_TO_COMPONENT".equals(action.type)) {
            String url = action.value;
            if (TextUtils.isEmpty(url) || null == activity) {
                return false;
            }

            Uri uri = Uri.parse(url);
            // For example "...?type=A&index=2" posts an event whose data is "A" and whose message
            // is "2"; a missing parameter gives null.
            String type = uri.getQueryParameter("type");
            String index = uri.getQueryParameter("index");

            if (null != mGenericFragment && null != mGenericFragment.getPageContext() && null != mGenericFragment.getPageContext().getEventBus()) {
                Event event = new Event("jump_component");
                event.data = type;
                event.message = index;
                MiscUtils.postEvent(mGenericFragment, event);
            }

            // The action counts as consumed even when no event bus was available to post to.
            return true;
        }

        return false;
    }

}
