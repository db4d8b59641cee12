/*
 * Builds a cover-flow pager whose card size is derived from the screen width, with a page
 * transformer and a page indicator. The view fills a fresh adapter with the presenter's nodes, the
 * CSS binder and the presenter. Title and subtitle style colours become the indicator's selected
 * and normal dot colours.
 */
package com.youku.vip.ui.component.coverflow;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log3.ColorParser;
import shared.core.vip.base.config.AppConfig;
import shared.core.vip.feature.ui.adapter.CoverFlowAdapter;
import shared.core.vip.view.indicator.IndicatorBinder;
import shared.core.vip.view.transformer.CoverFlowPageTransformer;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.vip.view.CardPageIndicatorView;

import java.util.List;

public class CoverFlowView extends AbsView<CoverFlowContract$Presenter> implements CoverFlowContract$View<CoverFlowContract$Presenter> {
    /*************************
     ********** 页面控件  **********
     *************************/
    public ViewPager viewPager2;

    public CardPageIndicatorView indicatorView;

    public CoverFlowAdapter adapter;

    public CoverFlowView(View view) {
        super(view);

        //cover 两侧漏出的宽度 间隙
        int padding = view.getResources().getDimensionPixelSize(R.dimen.resource_size_20);

        Context context = view.getContext();
        // The screen width is cached in AppConfig and read from display metrics only while the
        // cached value is 0.
        if (AppConfig.screenWidth==0){
            DisplayMetrics metrics1  = AppConfig.getDisplayMetrics(context);
            AppConfig.screenWidth = metrics1.widthPixels;
        }
        int screenWidth = AppConfig.screenWidth;
        //卡片宽度 按 188/375 的比例
        int childWidth = (int) ((188*screenWidth*1.0f)/ 375f);
        //卡片高度 按 264/188 的比例
        int childHeight = (int) ((264*childWidth*1.0f)/188f);

        viewPager2 = renderView.findViewById(R.id.viewpager);

        // Keeps three pages on each side of the current one attached, so neighbouring cards exist
        // for the transformer to scale.
        viewPager2.setOffscreenPageLimit(3);

        // Based on the card height, not the width: with 1080 and 759 this gives -(321 + padding)
        // px.
        float viewPagerPositionX = -((screenWidth-childHeight+ padding)*1.0f);

        if (viewPager2 != null) {
            // The pager draws children in normal order, and the computed offset goes to the
            // transformer.
            viewPager2.setPageTransformer(false,new CoverFlowPageTransformer(0.2f,viewPagerPositionX,0,0,0.2f));
        }

        //设置 指示器
        IndicatorBinder indicatorBinder = new IndicatorBinder();
         indicatorView = view.findViewById(R.id.indicator_view);
        indicatorBinder.indicatorView = indicatorView;

        ViewPager currentPager = viewPager2;

        // Detaches the binder's listeners from any pager it held before, so they are not
        // registered twice.
        if (null != indicatorBinder.viewPager) {
            if (null != indicatorBinder.pageListener) {
                indicatorBinder.viewPager.removeOnPageChangeListener(indicatorBinder.pageListener);
            }

            if (indicatorBinder.adapterListener != null) {
                indicatorBinder.viewPager.removeOnAdapterChangeListener(indicatorBinder.adapterListener);
            }
        }

        if (null != currentPager) {
            indicatorBinder.viewPager = currentPager;
            if (null != indicatorBinder.pageListener) {
                currentPager.addOnPageChangeListener(indicatorBinder.pageListener);
            }

            if (null != indicatorBinder.adapterListener) {
                indicatorBinder.viewPager.addOnAdapterChangeListener(indicatorBinder.adapterListener);
            }

            // The indicator is bound to an adapter only if the pager already has one here;
            // adapters set later in showNodes reach the binder only through its adapter listener.
            PagerAdapter adapter = currentPager.getAdapter();
            if (null != adapter) {
                indicatorBinder.bindAdapter(adapter);
            }
        } else {
            // With no pager, the binder is cleared and bound to a null adapter.
            indicatorBinder.viewPager = null;
            indicatorBinder.bindAdapter((PagerAdapter)null);
        }



    }

    @Override
    public void showNodes(List<Node> childNodes) {
        // Each call replaces the previous adapter with a new one, so the CSS binder and presenter
        // must be copied in again below.
        adapter = new CoverFlowAdapter(viewPager2);
        viewPager2.setAdapter(adapter);
        try {
            if (adapter != null) {
                CssBinder cssBinder = getCssBinder(); //获取 css
                adapter.cssBinder = cssBinder;

                adapter.presenter = mPresenter;
                // Clearing first means a null list leaves the pager empty rather than keeping old
                // nodes.
                adapter.nodes.clear();
                if (null != childNodes) {
                    adapter.nodes.addAll(childNodes);
                }
                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Any failure while filling the adapter is printed and swallowed, which can leave the
            // pager with a partly filled adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void bindCss() {
        super.bindCss();

        CssBinder cssBinder = getCssBinder();

        if (cssBinder != null) {
            // The adapter is null until the first showNodes call, which fetches the CSS binder
            // itself.
            if (adapter != null) {
                adapter.cssBinder = cssBinder;
            }
            Css cssTitle =  cssBinder.findCss("Title");
            Css cssSubTitle = cssBinder.findCss("SubTitle");


            // Both styles are needed: the subtitle colour paints normal dots and the title colour
            // paints pressed dots.
            if (cssTitle != null && cssSubTitle != null) {
                int fout = ColorParser.parseColor(cssSubTitle.color);
                int fin = ColorParser.parseColor(cssTitle.color);

                indicatorView.normalPaint.setColor(fout);
                indicatorView.pressPaint.setColor(fin);
            }
        }

    }
}
