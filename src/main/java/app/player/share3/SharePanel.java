/*
 * Horizontal full-screen share panel. The first show inflates its layout from a ViewStub, fills a
 * four-column grid with the presenter's platform items and reports exposure; later shows only make
 * it visible. The shown flag pairs the slide-in and slide-out animations so repeated calls do not
 * replay them. Clicks on the root close the panel and item taps share with panel type 1, and both
 * go through the presenter.
 */
package app.player.share3;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

import app.core.device.api.util.DeviceUtils;
import app.player.func.FuncItem;
import app.player.util3.PlayerUtils;
import app.player.share.FuncGridAdapter;
import app.log4.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePanel implements SharePanelView {
    public Context context;

    /**
     * 关闭分享界面按钮的父view
     */
    public View rootView;

    /**
     * 分享界面主要元素
     */
    public View contentView;

    /**
     * 分享列表
     */
    public RecyclerView recyclerView;

    /**
     * 执行任务的presenter
     */
    public SharePresenter presenter;

    /**
     * 分享列表的adapter
     */
    public FuncGridAdapter adapter;

    /**
     * 分享列表数据
     */
    public List<FuncItem> shareItems = new ArrayList<>();

    /**
     * 是否调用了show()方法
     */
    public boolean shown = false;

    public SharePanel(View rootView, Context context){
        this.rootView = rootView;
        this.context = context;
    }

    @Override
    public void setPresenter(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * The panel slides out only if it was shown, but the root is always set to GONE, so hiding a
     * panel that was never shown just keeps it hidden; under TalkBack, focus goes back to the
     * player.
     */
    @Override
    public void hide() {
        if (shown){
            shown = false;
            PlayerUtils.slideOutToRight(rootView, null);
        }
        if (rootView != null){
            rootView.setVisibility(View.GONE);
        }
        if (DeviceUtils.isTalkbackEnabled()){
            if (presenter != null)
                PlayerUtils.setTalkbackFocus(presenter.getPlayerContext());
        }
    }

    @Override
    public void show() {
        if (DeviceUtils.isTalkbackEnabled()){
            if (presenter != null)
                PlayerUtils.updateTalkbackFocus(presenter.getPlayerContext(), contentView, "已打开分享面板");
        }
        // Set-up runs once: after a successful inflate contentView is non-null, so later calls
        // skip this block; a failed inflate is logged and tried again on the next show.
        if (contentView == null && rootView != null){
            if (contentView == null){
                try{
                    //展开全屏分享布局
                    ViewStub panelViewStub = rootView.findViewById(R.id.plugin_share_horizontal_full);
                    contentView = panelViewStub.inflate();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (contentView != null){
                ViewUtils.prepareView(contentView);
                //点击根布局关闭分享面板
                rootView.findViewById(R.id.root_id).setOnClickListener(new PanelCloseListener(this));
                recyclerView = contentView.findViewById(R.id.recyclerview);
                // The presenter must already be set here. The adapter uses the player's activity
                // when a player context exists, and otherwise the panel's own context.
                adapter = new FuncGridAdapter(presenter.getPlayerContext() == null ? context : presenter.getPlayerContext().getActivity(), 1);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.setAdapter(adapter);
                adapter.itemListener = new ShareItemClickListener(this);
                //获取数据
                shareItems = presenter.getShareItems();
                adapter.items = shareItems;
                adapter.notifyDataSetChanged();
                //上传分享界面曝光参数
                presenter.reportExposure();
                PlayerUtils.restoreTouchArea(contentView);

                if (DeviceUtils.isTalkbackEnabled()){
                    // Under TalkBack the half-screen talk view gets a PanelHideListener, so it can
                    // close the panel through the presenter.
                    PlayerUtils.setupHalfScreenTalkView(rootView, new PanelHideListener(this));
                }
            }
        }
        if (contentView != null){
            contentView.setVisibility(View.VISIBLE);
        }
        if (!shown){
            shown = true;
            PlayerUtils.slideInFromRight(rootView, null);
        }
    }
}
