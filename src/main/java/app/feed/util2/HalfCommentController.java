/*
 * Opens, refreshes and closes a half-screen comment panel hosted in the activity's
 * half_comment_container view. openCommentFragment turns a CommentArgs into a query-string URI and
 * has WeexUtils build a fragment from it, reusing the one kept on the container's tag. It stores
 * the new fragment on the tag and in commentFragment, then wires the close button after layout.
 * setCommentVisible drives it: showing re-opens with the saved state, while hiding re-opens with
 * flags cleared, notifies the visible card and broadcast listeners, and drops state.
 */
package app.feed.util2;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ad.weex.util.loader.WeexUtils;
import c.q0.g4.util.AppUtils2;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.main.activity.tracker.debug.DebugSwitch;
import app.log3.Logger2;
import app.shortvideo.util.PlayerScreenManager;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import pay.util.PayUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HalfCommentController extends PlayerScreenManager.BaseCommentController {
    /**
     * This is the page fragment whose recycler view, activity and string args setCommentVisible
     * uses. openCommentFragment works from the fragment in CommentArgs instead.
     */
    public GenericFragment fragment;

    /**
     * Holds the arguments of the last open request. setCommentVisible reuses them to show the
     * panel again and sets them to null once it hides.
     */
    public HalfCommentController.CommentArgs state;
    /**
     * Fragment produced by the last openCommentFragment call. setCommentVisible does nothing while
     * it is null or not added.
     */
    public Fragment commentFragment = null;

    public boolean commentOpen = false;
    /**
     * Describes one open request. The fragment is held weakly so pending state does not keep it
     * alive, and commentShown stays false until setCommentVisible sets it.
     */
    public class CommentArgs {
        public WeakReference<GenericFragment> fragmentRef;
        /**
         * Holds extra page parameters. openCommentFragment writes showInput and isShowFragment
         * into this same map before reading values back out.
         */
        public HashMap args;
        public boolean commentShown;
        public boolean showInput;

        public CommentArgs(WeakReference<GenericFragment> fragmentRef, boolean showInput, HashMap args) {
            this.fragmentRef = fragmentRef;
            this.args = args;
            this.showInput = showInput;
        }
    }

    @Override
    public void setCommentVisible(boolean willVisible) {
        if (commentFragment != null && commentFragment.isAdded()) {
            if (willVisible) {
                if (state != null) {
                    state.commentShown = true;
                    openCommentFragment(state);
                }
            } else {
                if (state != null) {
                    state.showInput = false;
                    state.commentShown = false;
                    // Removing directInputType keeps the next opening from carrying the previous
                    // direct-input request.
                    if (state.args != null && state.args.containsKey("directInputType")) {
                        state.args.remove("directInputType");
                    }
                    // Re-opening with both flags false sends the hidden state to the comment page.
                    openCommentFragment(state);
                }

                FeedCardActions container = null;
                if (fragment != null) {
                    container = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
                }

                // Only a fully visible card with a holder is told to show its interactive guide,
                // with source "comment".
                VBaseHolder holder = container != null ? ((FeedCardController) container).holder : null;
                if (holder != null) {
                    HashMap hashMap = new HashMap<String, Object>();
                    hashMap.put("source", "comment");
                    holder.onMessage("kubus://smallvideo/interactive_guide/show", hashMap);
                }

                // Listeners learn that the panel closed; the same action name is passed as
                // closeNotice in the page URI.
                MiscUtils.sendLocalBroadcast("com.youku.action.shortVideoHalfCommentClosed", LocalBroadcastManager.getInstance(AppContextHolder.context));

                if (commentOpen) {
                    commentOpen = false;
                    // Clearing the tag and the views discards the hosted page, so the next
                    // openCommentFragment finds no fragment to reuse.
                    commentFragment = null;

                    if (fragment != null && fragment.getActivity() != null) {
                        ViewGroup containerView = (ViewGroup) fragment.getActivity().findViewById(R.id.half_comment_container);

                        if (containerView != null) {
                            // clear the comment fragment kept on the container's tag
                            containerView.setTag(-660796, (Object)null);
                            containerView.removeAllViews();
                        }
                    }
                }
                state = null;
            }

            // This is null after the teardown above, in which case no visibility hint is set.
            if (commentFragment != null)
                commentFragment.setUserVisibleHint(willVisible);

            // Stored as "true" or "false" under isCommentOpen in the page fragment's string args.
            PayUtils.putFragmentString(fragment, "isCommentOpen", String.valueOf(willVisible));
        }
    }

    public final void openCommentFragment(CommentArgs args) {
        if (args == null) {
            return;
        }

        // A collected fragment, a missing activity or a missing container ends the call before any
        // field changes.
        GenericFragment fragment = args.fragmentRef.get();
        if (fragment == null) {
            return;
        }

        HashMap<String, Object> params = args.args;
        if (params == null) {
            params = new HashMap(2);
        }

        // These go into the caller's own args map when one exists, so the flags persist on the
        // saved CommentArgs.
        params.put("showInput", args.showInput);
        params.put("isShowFragment", args.commentShown);

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        int containerId = R.id.half_comment_container;
        View containerView = activity.findViewById(containerId);

        if (containerView == null) {
            return;
        }

        // the container's tag holds the comment fragment for reuse
        if (containerView.getTag(-660796) instanceof Fragment) {
            commentFragment = (Fragment) containerView.getTag(-660796);
        }

        String appKey = CommentLayout.appKey;
        String appSecret = CommentLayout.appSecret;
        String bundleName = "com.youku.planet.player.comment.bundle";
        String fragmentName = "com.youku.planet.player.bizs.comment.view.PlayerCommentFragment";
        String eventId = SmallVideoUtils.getTopicGroupId(fragment);

        // Each value falls back to its default when absent: version to "0", the flags to false and
        // the rest to "".
        String pageName = ((AppUtils2)null).getStringValue(params, "pageName", "");
        String spmA = ((AppUtils2)null).getStringValue(params, "spmA", "");
        String spmB = ((AppUtils2)null).getStringValue(params, "spmB", "");
        String spmC = ((AppUtils2)null).getStringValue(params, "spmC", "");
        String videoId = ((AppUtils2)null).getStringValue(params, "videoId", "");
        boolean showInput = ((AppUtils2)null).getBooleanValue(params, "showInput", false);
        boolean horizontal = ((AppUtils2)null).getBooleanValue(params, "horizontal", false);
        String commendId = ((AppUtils2)null).getStringValue(params, "commendId", "");
        String uName = ((AppUtils2)null).getStringValue(params, "uName", "");
        String uid = ((AppUtils2)null).getStringValue(params, "uid", "");
        String from = ((AppUtils2)null).getStringValue(params, "from", "");
        String version = ((AppUtils2)null).getStringValue(params, "version", "0");
        String circleId = ((AppUtils2)null).getStringValue(params, "circleId", "");
        String exclusiveUploaderIcon = ((AppUtils2)null).getStringValue(params, "exclusiveUploaderIcon", "");
        String directInputType = ((AppUtils2)null).getStringValue(params, "directInputType", "");
        boolean isShowFragment = ((AppUtils2)null).getBooleanValue(params, "isShowFragment", false);

        // Most values go into the URI as query parameters. Width is MATCH_PARENT as a number, and
        // height comes from CommentLayout.computeCommentHeight for the chosen orientation.
        final Uri reportUri = (new Uri.Builder())
                .scheme("youku")
                .authority("planet")
                .appendPath("popup_weex_page")
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("appSecret", appSecret)
                .appendQueryParameter("bundlename", bundleName)
                .appendQueryParameter("fragmentname", fragmentName)
                .appendQueryParameter("showClose","1")
                .appendQueryParameter("pageName", pageName)
                .appendQueryParameter("showForHalf", "true")
                .appendQueryParameter("blankView", "0")
                .appendQueryParameter("spmA", spmA)
                .appendQueryParameter("spmB", spmB)
                .appendQueryParameter("spmC", spmC)
                .appendQueryParameter("width", "" + ViewGroup.LayoutParams.MATCH_PARENT)
                .appendQueryParameter("height", ""+CommentLayout.computeCommentHeight(fragment, horizontal))
                .appendQueryParameter("objectCode", videoId)
                .appendQueryParameter("objectType", "1")
                .appendQueryParameter("themeType", "dark")
                .appendQueryParameter("closeNotice", "com.youku.action.shortVideoHalfCommentClosed")
                .appendQueryParameter("showInput", (showInput?"1":"0"))
                .appendQueryParameter("commentId", (commendId!=null ? commendId : ""))
                .appendQueryParameter("halfContainerId", ""+containerId)
                .appendQueryParameter("version", version)
                .appendQueryParameter("circleId", circleId)
                .appendQueryParameter("reuseFragment", "1")
                .appendQueryParameter("aniDuration", "0")
                .appendQueryParameter("pullClose", "1")
                .appendQueryParameter("slidingClosable", "0")
                .appendQueryParameter("showClose", "0")
                .appendQueryParameter("hideTitleBar", "1")
                .appendQueryParameter("hideGLobalTitleBar", "1")
                .appendQueryParameter("shortVideoZalnoRix", "1")
                .appendQueryParameter("upUName", (uName!=null ? uName : ""))
                .appendQueryParameter("upUId", (uid!=null ? uid : ""))
                .appendQueryParameter("isShowFragment", (isShowFragment?"1":"0"))
                .appendQueryParameter("startpage", ShortVideoUtils.getPvSpmUrl(fragment))
                .appendQueryParameter("eventID", (eventId!=null ? eventId : ""))
                .appendQueryParameter("from", (from!=null ? from : ""))
                .appendQueryParameter("exclusiveUploaderIcon", (exclusiveUploaderIcon!=null ? exclusiveUploaderIcon : ""))
                .appendQueryParameter("directInputType", directInputType)
                .build();

        final FragmentActivity activity1 = fragment.getActivity();

        Fragment weexFragment = null;

        if (((Logger2)null).debug){
            reportUri.toString();
        }

        if (activity1 != null) {
            WeexUtils weexUtils = (WeexUtils)null;
            weexUtils.prepareWeexPage(reportUri, activity1);
            // Without an activity, weexFragment stays null, and that null is still stored on the
            // tag and in commentFragment.
            weexFragment = weexUtils.createWeexFragment(reportUri.toString(), activity1, commentFragment);
        }

        containerView.setTag(-660796, weexFragment);
        final View finalContainerView = containerView;
        // Posting defers the view lookups until the container has handled the new fragment's
        // views. The listener is attached only when close, title and close image are all found.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                View close = finalContainerView.findViewById(R.id.close);
                View title = finalContainerView.findViewById(R.id.title_bar_name);
                View closeImg = finalContainerView.findViewById(R.id.id_close_image);
                if (((DebugSwitch)null).isEnabled()){
                    MiscUtils.newStringBuilder("commentFragment = ").append(commentFragment).append(" , closeImg = ").append(closeImg).toString();
                }

                if(close != null
                        && title != null
                        && closeImg != null
                ) {
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This uses the local fragment from CommentArgs, not the field, to
                            // hide the drawer through its event bus.
                            PayUtils.hideDrawer(fragment.getPageContext().getEventBus(), 8, 1);
                        }
                    });
                }
            }
        });

        // Set last, so the runnable above reads the new fragment when it runs later.
        commentFragment = weexFragment;
    }

}
