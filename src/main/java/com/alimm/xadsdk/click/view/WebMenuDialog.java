/*
 * Popup menu anchored at the top right that lists ActionMenu entries through MenuAdapter. On a
 * click it acts on the item's id through the activity held by the handler: reload, open the page
 * URL externally, share, or copy the URL. actionHandler is declared as the empty MenuActionHandler
 * interface but is cast to WebMenuListener on click, so it must be one. Every click, including one
 * with an unrecognised id, ends by dismissing the dialog.
 */
package com.alimm.xadsdk.click.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ad.model.AdParams;
import ad.click.ui.WebMenuListener;
import vendor.ads.core.click.config.ShareHandler;
import ad.weex.util.AdHelper;
import vendor.host.ad.click.share.ClickActions;

import com.hihonor.youku.video.R;

import java.util.List;
import java.util.Objects;

/**
 *菜单选项弹窗
 */
public class WebMenuDialog extends Dialog {
    public Context context;
    public LayoutInflater mInflater;

    public MenuActionHandler actionHandler;
    /**
     * The adapter and the click listener both index this list by position, so its order is the
     * display order and it must not change while the dialog is showing.
     */
    public List<ActionMenu> menus;


    /**
     * 构造函数
     *
     * @param context      the context for dialog
     */
    public WebMenuDialog(Context context, List<ActionMenu> menus, MenuActionHandler actionHandler) {
        super(context, R.style.xadclick_menu_dialog);
        this.context = context;
        this.actionHandler = actionHandler;
        this.menus = menus;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the menu dismisses it.
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
            // Moves the window down from the top edge by the xadclick_default_height dimension, in
            // pixels.
            getWindow().getAttributes().y = context.getResources()
                    .getDimensionPixelOffset(R.dimen.xadclick_default_height);
            getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // 设置界面
        setContentView(R.layout.xadclick_popmenu);

        ListView listView = (ListView) findViewById(R.id.xadclick_listview);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(itemClickListener);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions map straight to list indexes, because getItemId returns the position
            // itself.
            ActionMenu menu = menus.get(position);
            WebMenuListener listener = (WebMenuListener) actionHandler;
            // A null actionHandler throws NullPointerException here, before any menu action runs
            // and before dismiss.
            Objects.requireNonNull(listener);
            switch (menu.id) {
                case 1012:
                    listener.activity.reloadWebView();
                    break;
                case 1013: {
                    // open the current page in an external browser
                    String url = listener.activity.getWebViewUrl();
                    // Nothing is opened when the web view URL is null or empty.
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            intent.setFlags(1610612740);
                            listener.activity.startActivity(intent);
                        } catch (Throwable e) {
                            // no activity can handle the URL
                        }
                    }
                    break;
                }
                case 1015: {
                    // share the current page
                    String url = listener.activity.getWebViewUrl();
                    String title = listener.activity.getWebViewTitle();
                    AdParams params = listener.params;
                    // Sharing happens only when both params and its shareHandler are non-null, and
                    // the handler must be a ClickActions.ShareTarget or the cast throws; the link
                    // itself is sent through AdHelper.shareLink with the page URL and title.
                    if (params != null) {
                        ShareHandler shareHandler = params.shareHandler;
                        if (shareHandler != null) {
                            ShareHandler shareTarget = (ClickActions.ShareTarget) shareHandler;
                            AdHelper.shareLink(listener.activity, url, title);
                        }
                    }
                    break;
                }
                case 1016: {
                    // copy the current URL
                    String url = listener.activity.getWebViewUrl();
                    // Copies the URL only when it is non-empty, using the older text-only
                    // ClipboardManager.setText.
                    if (!TextUtils.isEmpty(url)) {
                        ((ClipboardManager) listener.activity.getSystemService("clipboard")).setText(url);
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs for every menu id, including the default case.
            dismiss();
        }
    };

    /**
     * Reads menus on each call rather than keeping a copy, and uses the row position as the item
     * id.
     */
    public class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int i) {
            return menus.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A newly inflated row stores its child views in a ViewHolder kept in the view's tag;
            // a recycled row reads them back, which avoids repeated findViewById calls.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.xadclick_simple_popmenu_items, viewGroup, false);
                viewHolder.icon = (ImageView) view.findViewById(R.id.xadclick_view_item_img);
                viewHolder.title = (TextView) view.findViewById(R.id.xadclick_view_item_title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            ActionMenu menu = menus.get(i);
            // drawable is used as an image resource id and name as the row title.
            viewHolder.icon.setImageResource(menu.drawable);
            viewHolder.title.setText(menu.name);
            return view;
        }
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    /**
     * Marker type with no methods; the concrete handler type is checked only by the cast in the
     * click listener.
     */
    public interface MenuActionHandler {}
}
