/*
 * A bottom panel with rounded top corners and a close button; it shows a web page from the
 * "content_url" argument in a child fragment. The page fragment passed to the constructor supplies
 * both the panel height and the event bus. The close button posts a close event on that bus, and
 * whoever listens there removes the panel. A panel recreated with the empty constructor has no
 * page, so it removes itself.
 */
package com.youku.android.smallvideo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.feed.util2.DisplayUtils;
import app.feed.util2.CommentLayout;
import app.feed.util2.SmallVideoUtils;
import app.shortvideo.util.DlnaUtils;
import app.discover.util.DiscoverUtil;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.weex.pandora.PandoraFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;


public class HalfScreenActivityPanelFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated panel root, detached from the container until the framework attaches it.
     */
    public View contentView;
    public TUrlImageView closeImage;
    /**
     * Taken from the page once at construction; a null context turns off both the web content and
     * the close event.
     */
    public IContext pageContext;
    public GenericFragment genericFragment;

    /** For the framework, which rebuilds a shown panel; it comes back without its page. */
    public HalfScreenActivityPanelFragment() {
    }

    public HalfScreenActivityPanelFragment(GenericFragment fragment) {
        this.genericFragment = fragment;
        // Fails on a null fragment, since the page context is read straight away.
        pageContext = genericFragment.getPageContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A panel rebuilt without its page has nothing to show, so it goes away unshown.
        if (genericFragment == null) {
            // State loss is allowed because this can run while the host is restoring.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return null;
        }
        contentView = inflater.inflate(R.layout.svf_fragment_half_activity, null);
        if (contentView == null) {
            return null;
        }
        View itemRoot = contentView.findViewById(R.id.svf_half_activity_page_root);
        if (itemRoot == null) {
            return contentView;
        }
        // The first two corner arguments are 7 dp and the last two zero, matching a sheet with
        // rounded top corners.
        itemRoot.setBackground(DiscoverUtil.createCornerDrawable(Color.parseColor("#25252B"), DisplayUtils.dpToPx(7), DisplayUtils.dpToPx(7), 0.0f, 0.0f));
        FrameLayout.LayoutParams pageRootParams = (FrameLayout.LayoutParams) itemRoot.getLayoutParams();
        // Height follows the comment panel height computed for the same page. The cast requires
        // the root's parent to be a FrameLayout.
        pageRootParams.height = DisplayUtils.dpToPx(CommentLayout.computeCommentHeight(genericFragment, true));
        itemRoot.setLayoutParams(pageRootParams);
        closeImage = (TUrlImageView) contentView.findViewById(R.id.iv_half_activity_close);
        if (closeImage != null) {
            SmallVideoUtils.setImageUrlAsync(closeImage, "https://gw.alicdn.com/imgextra/i3/O1CN019aasuU21HjHko9mZR_!!6000000006960-2-tps-36-39.png");
            closeImage.setOnClickListener(this);
        }
        Bundle arguments = getArguments();
        // Missing arguments give an empty URL, and the panel then shows only its frame and close
        // button.
        String url = arguments == null ? "" : arguments.getString("content_url");
        if (!TextUtils.isEmpty(url)) {
            if (pageContext != null) {
                FragmentActivity hostActivity = genericFragment.getActivity();
                if (hostActivity != null && hostActivity.getSupportFragmentManager() != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    int containerId = R.id.fl_half_activity_container;
                    PandoraFragment pandoraFragment = new PandoraFragment();
                    Bundle pandoraArgs = new Bundle();
                    pandoraArgs.putString("url", url);
                    pandoraFragment.setArguments(pandoraArgs);
                    // replace rather than add, so recreating the view puts in a new web page
                    // instead of stacking a second one.
                    fragmentTransaction.replace(containerId, pandoraFragment, null);
                    fragmentTransaction.commit();
                }
            }
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Without a page context the click does nothing.
        if (v.getId() == R.id.iv_half_activity_close && pageContext != null) {
            DlnaUtils.postCloseEvent(pageContext.getEventBus());
        }
    }
}
