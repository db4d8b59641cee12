/*
 * Reacts to a prompt queue being created by sending a PromptQueueCreateSuccess event to the
 * matching visible home-page fragment, both on its event bus and through its EvneLorManager. Class
 * names are compared ignoring case. Only the home tab class and the channel tab class are handled;
 * any other class is only logged. For the home tab, an event that cannot be delivered is parked on
 * the delegate so it can be sent later.
 */
package app.home.scroll;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;
import com.youku.v2.home.delegate.EvnelorTriggerDelegate;
import com.youku.v2.home.page.HomeTabFragmentNewArch;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

public class PromptCreateCallback implements PromptQueueCallbacks {

    public final EvnelorTriggerDelegate delegate;

    public PromptCreateCallback(EvnelorTriggerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void createSuccess(Activity activity, String className, String version) {
        if (DebugConfig.isDebug())
            Logger2.logErrorWithTag("BrivoRix", "PromptQueue 创建成功 v2：", activity.getClass().getCanonicalName(), className, version);
        TLog.loge("HomePage.EvnelorTriggerDelegate", "BrivoRix createSuccess:" + className + " " + version);
        /**
         * 队列创建成功时，如果这个队列是首页的队列，
         * 需要将事件通知给对应页面的Native弹层
         */
        Event event = new Event("EvneLorManager://onReceiveEvent", "PromptQueueCreateSuccess");


        // The delegate's homeTabFragment is preferred, falling back to the pager's current item
        // when that item is a HomeTabFragmentNewArch; hasTry records whether either was found.
        if ("com.youku.v2.HomePageEntry.HomeTabFragment".equalsIgnoreCase(className)) {
            Fragment visibelItem = null;
            /**
             * 先尝试查找精选页Fragment
             */
            boolean hasTry = false;
            if (delegate.pagerAdapter.homeTabFragment != null) {
                visibelItem = delegate.pagerAdapter.homeTabFragment;
                hasTry = true;
            } else if (delegate.pagerAdapter.getActualCurrentPrimaryItem() instanceof HomeTabFragmentNewArch) {
                visibelItem = delegate.pagerAdapter.getActualCurrentPrimaryItem();
                hasTry = true;

            }
            // Only a visible fragment receives the event, and that fragment is also passed to
            // scheduleLowPriorityPop.
            if (visibelItem instanceof HomeTabFragmentNewArch && ((HomeTabFragmentNewArch) visibelItem).isFragmentVisible()) {
                ((HomeTabFragmentNewArch) visibelItem).getPageContext().getEventBus().post(event);
                //发送给插层
                ((HomeTabFragmentNewArch) visibelItem).getPageContext().getEvneLorManager().dispatchEvent(event);
                delegate.scheduleLowPriorityPop((HomeTabFragmentNewArch) visibelItem);
                return;
            }
            /**
             * 未找到或不可见时保存事件，等下次再触发
             */
            if (!hasTry){
                // Whether or not a fragment was found, an undelivered event is kept in
                // delegate.pendingPopEvent, replacing any earlier one; the two branches differ
                // only in their log message.
                TLog.loge("HomePage.EvnelorTriggerDelegate", "没有找到精选页Fragment，无法通知Native弹层，先保存消息，下次再触发");
                delegate.pendingPopEvent = event;
            } else {
                TLog.loge("HomePage.EvnelorTriggerDelegate", "精选页Fragment不可见，等可见时再通知");
                delegate.pendingPopEvent = event;
            }
        } else if ("com.youku.v2.HomePageEntry.ChannelTabFragment2".equalsIgnoreCase(className)) {
            /**
             * 需要获取当前显示的Fragment，获取不到就不通知
             */
            if (delegate.pagerAdapter.getActualCurrentPrimaryItem() != null) {
                // The channel case needs the current item to be a visible GenericFragment;
                // otherwise the event is dropped, and no pending copy is kept.
                Fragment fragment = delegate.pagerAdapter.getActualCurrentPrimaryItem();
                /**
                 * 这个Fragment还要求是Generic类型的
                 *
                 */
                if (fragment instanceof GenericFragment && ((GenericFragment) fragment).isFragmentVisible()) {
                    ((GenericFragment) fragment).getPageContext().getEventBus().post(event);
                    //发送给插层
                    ((GenericFragment) fragment).getPageContext().getEvneLorManager().dispatchEvent(event);
                    return;
                }
                TLog.loge("HomePage.EvnelorTriggerDelegate", "没有找到频道页Fragment，无法通知Native弹层");
            }
        } else {
            TLog.loge("HomePage.EvnelorTriggerDelegate", "不是首页的弹层，不通知Native弹层:" + className + version);
        }
    }
}
