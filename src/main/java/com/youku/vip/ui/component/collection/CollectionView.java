/*
 * Renders a collection card: a cover image with a foreground overlay, the title, subtitle and
 * count, an arrow tinted for dark mode, a favorite icon and a horizontal list of inner items. The
 * presenter drives it through the Contract$View setters. Taps on the favorite icon go back to the
 * presenter's toggleFavorite after a login check, and taps on the cover run the bound action. The
 * class is an image-loader event handler, so a successful cover load shows the foreground overlay
 * that setCover hides.
 */
package com.youku.vip.ui.component.collection;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.platform.api.config.RemoteConfig;
import vip.action.VipActionHelper;
import app.vip.center.ImageLoader;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.usercenter.passport.api.Passport;

public class CollectionView extends AbsView<Contract$Presenter> implements Contract$View<Contract$Presenter>, EventHandler {
    public YKImageView background;
    public RecyclerView recyclerView;
    public TextView countView;
    public View moreView;
    public View foregroundView;
    public TextView titleView;
    public ImageView arrowView;
    public TextView subtitleView;
    public YKIconFontTextView favoriteIcon;
    public int columnSpacing;
    public int marginLeft;

    public CollectionView(View view) {
        super(view);

        // Pixel offsets read once and used by the item decoration below.
        columnSpacing = view.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing);
        marginLeft = view.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);

        background = (YKImageView) view.findViewById(R.id.background);

        countView = (TextView) view.findViewById(R.id.count);

        ImageView introView = (ImageView) view.findViewById(R.id.intro);

        moreView = view.findViewById(R.id.more);
        foregroundView = view.findViewById(R.id.foreground);

        titleView = (TextView) view.findViewById(R.id.title);
        arrowView = (ImageView) view.findViewById(R.id.arrow);

        // set the arrow in dark mode
        if (RemoteConfig.isDarkMode()) {
            // Checked only at construction, so a theme change later does not re-tint a view
            // already built.
            arrowView.setColorFilter(ThemeManager2.getInstance().colors.get("ykn_primaryBackground").intValue());
        } else {
            arrowView.clearColorFilter();
        }

        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        favoriteIcon = (YKIconFontTextView) view.findViewById(R.id.favorite);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so adapter position 0 is the leftmost item.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The first item gets the side margin on its left, and every later item gets the
                // column gap on its left. The last item also gets the side margin on its right.
                // With 3 items the lefts are margin, gap, gap, and only item 2 has a right inset.
                // A single item takes the first branch and gets no right margin.
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();

                if (position == 0) {
                    outRect.left = marginLeft;
                } else if (position == itemCount - 1) {
                    outRect.right = marginLeft;
                    outRect.left = columnSpacing;

                } else {
                    outRect.left = columnSpacing;

                }
            }
        });
    }

    @Override
    public void bindCss() {
        super.bindCss();

        CssBinder cssBinder = getCssBinder();
        if (cssBinder != null) {
            cssBinder.bindCss(background, "Img");
            cssBinder.bindCssToField(arrowView, "View", "color");
        }
    }

    @Override
    public Activity getActivity() {
        // Resolves the activity from the list's context; the presenter passes it to the favorite
        // service.
        return VipActionHelper.findActivity(recyclerView.getContext());
    }


    @Override
    public boolean onHappen(ImageEvent event) {
        // The cast relies on setCover registering this view only as a success listener.
        ImageSuccessEvent imageEvent = (ImageSuccessEvent) event;
        return showForeground();
    }

    public boolean showForeground() {
        this.foregroundView.setVisibility(View.VISIBLE);
        // The handler always returns false to the image loader.
        return false;
    }

    @Override
    public void setCover(String url, String contentDescription) {

        CssBinder cssBinder = getCssBinder();
        if (cssBinder != null) {
            cssBinder.bindCss(background, "Img");
        }

        // The overlay is hidden before each load and shown again only on success, so a failed load
        // leaves it hidden.
        foregroundView.setVisibility(View.INVISIBLE);
        background.succListener(this);
        ImageLoader.load(background, url);
        background.setContentDescription(contentDescription);
    }

    @Override
    public void setSummary(String summary){
        if (TextUtils.isEmpty(summary)) {
            moreView.setVisibility(View.GONE);
        } else {
            // When a summary is present, the count is written with the two fixed words around it;
            // a null or empty summary hides the whole "more" block.
            MiscUtils.setTextWithStyle("共", summary, "部影片", countView);
            moreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setInnerAdapter(VBaseAdapter innerAdapter) {
        // With false, the current item views are not removed and recycled first, so the new
        // adapter can rebind them.
        recyclerView.swapAdapter(innerAdapter, false);
    }

    @Override
    public void bindAction(JSONObject action) {
        // Each call replaces the previous listener, so only the latest action runs on a tap.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActionHelper.doActionJson(v.getContext(), action);
            }
        });

        VipActionHelper.trackViewAll(background, action);
    }

    @Override
    public void bindFavorAction(JSONObject favorAction) {
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out tap only opens login; the user must tap again after logging in to
                // toggle.
                if (Passport.isLogin()) {
                    mPresenter.toggleFavorite();
                } else {
                    Passport.showLogin(view.getContext());
                }
            }
        });

        // The tracked action carries the state-dependent "report.spmD" tag, which is why the
        // presenter rebinds it after every change.
        VipActionHelper.trackViewClick(favoriteIcon, favorAction);
    }

    @Override
    public void updateFavorState(final boolean isFavor, final String favoriteId) {
        //在子线程里也能执行方法
        Activity activity = VipActionHelper.findActivity(recyclerView.getContext());

        // runOnUiThread runs at once when already on the UI thread and queues the work otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty id hides the icon whatever isFavor says.
                if (TextUtils.isEmpty(favoriteId)) {
                    favoriteIcon.setVisibility(View.GONE);
                } else {
                    favoriteIcon.setVisibility(View.VISIBLE);
                    if (isFavor) {
                        // Favored and not-favored states use different icon-font glyphs and
                        // content descriptions.
                        favoriteIcon.setText(Html.fromHtml("&#xe64d;"));

                        favoriteIcon.setContentDescription("取消收藏");

                        // The favored color comes from the "Score" CSS entry when one is set, else
                        // opaque white. The not-favored state uses white with alpha 0x99.
                        String scoreColor = "";

                        CssBinder cssBinder = CollectionView.this.cssBinder;
                        if (cssBinder != null) {
                            Css css = cssBinder.findCss("Score");
                            if (css != null && css.color != null) {
                                scoreColor = css.color;
                            }
                        }

                        if (!TextUtils.isEmpty(scoreColor)) {
                            favoriteIcon.setTextColor(Color.parseColor(scoreColor));
                        } else {
                            favoriteIcon.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                    } else {
                        favoriteIcon.setText(Html.fromHtml("&#xe64e;"));
                        favoriteIcon.setTextColor(Color.parseColor("#99FFFFFF"));
                        favoriteIcon.setContentDescription("收藏");
                    }
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // A null or empty subtitle hides the view instead of showing blank text.
        if (!TextUtils.isEmpty(subtitle)){
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }
}
