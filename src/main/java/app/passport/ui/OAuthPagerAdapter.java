/*
 * Feeds pages of login options to a ViewPager and keeps a row of indicator dots in step with it.
 * Each page view is inflated from a layout with numbered slots that are filled from the page's
 * options and wired to click handlers; third-party platforms go to the login callback, while
 * account, fingerprint and SMS entries go to separate listeners. As the pager scrolls, the adapter
 * moves the active dot and reports the second page's options as shown. Callers assign callback and
 * the listeners after construction for clicks to act.
 */
package app.passport.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account.user.sdk.res.ResourceLookup;
import app.video.passport.core.callback.OAuthLoginCallback;
import app.video.passport.core.login.OAuthLoginDelegate;
import passport.util.PassportHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.account.util.Logger;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.util.MiscUtil;

import java.util.List;

/**
 * 第三方
 */
public class OAuthPagerAdapter extends PagerAdapter implements  ViewPager.OnPageChangeListener
{
    public Context context;

    /**
     * 配置
     */
    public static class PagerConfig {
        public LinearLayout container;
        public ViewPager viewPager;
        public List<OAuthPage> pages;
        public String pageName;
        public String trackingPrefix;
    }

    public ViewPager viewPager;
    public List<OAuthPage> pages;

    /**
     * Fallback handlers for non-platform options, matched by the option's platform string:
     * account, finger and sms.
     */
    public View.OnClickListener accountListener;
    public View.OnClickListener fingerListener;
    public View.OnClickListener smsListener;

    /**
     * Must be an OAuthLoginDelegate when set, because the click handler casts it to one.
     */
    public OAuthLoginCallback callback;

    // pager小圆点用到
    public LinearLayout indicatorLayout;
    /**
     * These defaults are overwritten in the constructor by the config, even when the config's
     * values are null.
     */
    public String pageName ="page_passportlogin_phone";
    // 跟踪统计前缀
    public String trackingPrefix = "a2h21.12872889";
    /**
     * Index of the dot currently drawn active; updateIndicator reads it to turn the old dot back
     * to inactive.
     */
    public int currentPage;
   
    public int dotSizeDp = 6;
    public ShapeDrawable inactiveDot;
    public ShapeDrawable activeDot;
   
    /**
     * Needs a config with viewPager set, and container and pages set before the final
     * updateIndicator call, which builds the dots from them; both dots share one pixel size and
     * differ only in color.
     */
    public OAuthPagerAdapter(PagerConfig config) {
        this.context = config.viewPager.getContext();
        this.viewPager = config.viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.pageName = config.pageName;
        this.trackingPrefix = config.trackingPrefix;
       
        this.indicatorLayout = config.container;
        this.pages = config.pages;

        // callback and accountListener start null, so clicks do nothing until the caller assigns
        // them.
        this.callback = null;
        this.accountListener = null;

        int sizePx = (int) dpToPx(context, dotSizeDp);
        int color = ContextCompat.getColor(context, R.color.passport_color_indicator_inactive);
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.setIntrinsicWidth(sizePx);
        sd.setIntrinsicHeight(sizePx);
        sd.getPaint().setColor(color);
        inactiveDot = sd;

        sizePx = (int) dpToPx(context, dotSizeDp);
        color = ContextCompat.getColor(context, R.color.passport_color_indicator_active);
        sd = new ShapeDrawable(new OvalShape());
        sd.setIntrinsicWidth(sizePx);
        sd.setIntrinsicHeight(sizePx);
        sd.getPaint().setColor(color);
        activeDot = sd;

        this.updateIndicator(0);
    }
   
    /**
     * Converts dp to pixels from densityDpi over the 160 dpi baseline; for example 6 dp at 480 dpi
     * gives 3 x 6 = 18 px.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        return (density / 160.0f) * dp;
    }
   
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
   
    @SuppressWarnings("ResourceType")
	public final void updateIndicator(int newSelectedItem) {
        // The tag check stops later calls from adding the dots again.
        if(indicatorLayout.findViewWithTag("tag_indicator") == null){
            if (indicatorLayout != null) {
                for (int i = 0; i < getCount(); i++) {
                	ImageView imageView = (ImageView) View.inflate(context, R.layout.passport_indicator_item, null);
                    if (i == newSelectedItem) {
                    	imageView.setImageDrawable(activeDot);
                    } else {
                    	imageView.setImageDrawable(inactiveDot);
                    }
                    imageView.setTag("tag_indicator");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dpToPx(context, dotSizeDp),(int) dpToPx(context, dotSizeDp));
                    // The left margin is in raw pixels, unlike the dot size, which is converted
                    // from dp.
                    params.leftMargin = 10;
                    params.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(params);
                    indicatorLayout.addView(imageView);
                }
            }
        }
       
        // Child index equals page index, which holds only if the container has no other children
        // before the dots.
        ImageView currImageView = (ImageView) indicatorLayout.getChildAt(this.currentPage);
        ImageView newImageView= (ImageView) indicatorLayout.getChildAt(newSelectedItem);
       
        if(currImageView != null)
            currImageView.setImageDrawable(inactiveDot);
        if(newImageView != null)
            newImageView.setImageDrawable(activeDot);
       
        this.currentPage = newSelectedItem;
    }
   
    @Override
    public int getCount() {
        return this.pages == null ? 0 : this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Item slots are looked up by ids built from the item index, such as aliuser_oauth_image0
        // and aliuser_oauth_0 for the first item.
        final LinearLayout v =  (LinearLayout) View.inflate(context, R.layout.passport_selector_item, null);
        ImageView[] imageArray;
        TextView[] txtArray;
        // A null page or one with no items gives an empty inflated view that is still added to the
        // container.
        final OAuthPage page = this.pages.get(position);
        float scale = PassportManager.getScale();
        if(page != null && page.getItemCount() > 0) {
            imageArray = new ImageView[page.getItemCount()];
            txtArray = new TextView[page.getItemCount()];
            for (int i = 0; i < page.getItemCount(); i++) {
               
                int imageResid = ResourceLookup.getViewId("aliuser_oauth_image" + i);
                imageArray[i] = (ImageView) v.findViewById(imageResid);
                MiscUtil.viewScale(scale, imageArray[i]);

                 int txtResid = ResourceLookup.getViewId("aliuser_oauth_" + i);
                 txtArray[i] = (TextView) v.findViewById(txtResid);
               
                 final LoginOption o = i < 0 || i >= page.getItemCount() ? null : page.items.get(i);
                
                 if (imageArray[i] != null) {
                     // Options whose iconRes is -1 get no icon and no click handler.
                     if(o != null && o.iconRes != -1){
                         if (o.titleRes > 0) {
                             imageArray[i].setContentDescription(container.getResources().getString(o.titleRes));
                         }
                         imageArray[i].setImageResource(o.iconRes);
                        
                         imageArray[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The platform string is first mapped to an SNSPlatform; only a
                                // known platform with a callback set goes to the delegate, where
                                // each platform calls its own login method.
                                String str = o.platform;
                                SNSPlatform plat = MiscUtil.getPlatform(str);
                                if (callback != null && plat != null) {
                                    OAuthLoginDelegate callback_impl = (OAuthLoginDelegate) callback;
                                    Logger.e("isLogining: " +  PassportManager.getInstance().isLogining());
                                    if (SNSPlatform.PLATFORM_TAOBAO == plat) {
                                        callback_impl.loginByTaobao();
                                    }else if (SNSPlatform.PLATFORM_ALIPAY == plat) {
                                        callback_impl.loginByAlipay();
                                    }else if (SNSPlatform.PLATFORM_HUAWEI == plat) {
                                    	callback_impl.loginByHuawei();
                                    }else if (SNSPlatform.PLATFORM_QQ == plat) {
                                        callback_impl.loginByQq();
                                    }else if(SNSPlatform.PLATFORM_WEIXIN == plat){
                                    	callback_impl.loginByWechat();
                                    }else if (SNSPlatform.PLATFORM_WEIBO == plat) {
                                    	callback_impl.loginByWeibo();
                                    }else if (SNSPlatform.PLATFORM_HONOR == plat) {
                                    	callback_impl.loginByHonor();
                                    }
                                }else{
                                    // Otherwise the raw platform string picks a local listener;
                                    // with no match, or a null listener, the click does nothing.
                                    if("account".equals(str) && accountListener != null) {
                                        accountListener.onClick(v);
                                        return;
                                    }

                                    if("finger".equals(str) && fingerListener != null) {
                                        fingerListener.onClick(v);
                                        return;
                                    }
                                    if("sms".equals(str) && smsListener != null){
                                        smsListener.onClick(v);
                                        return;
                                    }
                                }
                            }
                        });
                     }
                 }
                 // A caption is shown only for a non-empty title, so options built with an empty
                 // title stay icon-only.
                 if (txtArray[i] != null && !TextUtils.isEmpty(o.title)) {
                	 txtArray[i].setText(o.title);
                	 txtArray[i].setVisibility(View.VISIBLE);
                 }
                 // Only wrappers for filled slots are made visible here; the others keep the
                 // visibility set in the layout.
                 int layoutItemResId = ResourceLookup.getViewId("aliuser_oauth_" + i + "_layout");
                 View itemViewView = v.findViewById(layoutItemResId);
                 if(itemViewView != null){
                	 itemViewView.setVisibility(View.VISIBLE);
                 }
            }
            
            // At large scale, a page with fewer than four items hides the slot with index 3.
            if (scale >= 1.3f) {
                if (page.getItemCount() < 4) { 
                    int layoutId = ResourceLookup.getViewId("aliuser_oauth_3_layout");
                    View view_3 =  v.findViewById(layoutId);
                    if (view_3 != null) {
                        view_3.setVisibility(View.GONE);
                    }
                }
            }
        }
        container.addView(v);
        return v;
    }
   
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
   
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        if (this.getCount() == 0) {
            return;
        }
        // The dot follows the position reported during scrolling, which is the leftmost page in
        // view.
        this.updateIndicator(position);
        // When position is 1, each option on the second page is reported as shown with an id of
        // prefix, loginType and 1; the default prefix and an sms option give a2h21.12872889.sms.1.
        // This runs on every scroll callback at that position, and any error is printed and
        // ignored.
        if(position == 1 && this.pages != null && this.pages.size() > 1){
            // 是第二屏
            OAuthPage page = null;
            try{
                page = this.pages.get(1);
                if(page != null ){
                    for(LoginOption o : page.items){
                    	PassportHelper.trackUiShown(pageName, o.loginType, trackingPrefix + "." + o.loginType + "." + "1", null);
                    }
                }
            }catch(Throwable e){
                e.printStackTrace();
            }
        }
    }
   
    @Override
    public void onPageSelected(int position) {
       
    }

    @Override
    public void onPageScrollStateChanged(int state) {
       
    }

}
