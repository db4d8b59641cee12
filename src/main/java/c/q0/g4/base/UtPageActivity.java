/*
 * Adds analytics page tracking and a themed title bar to the activities built on it. onResume and
 * onPause call trackVisibility. On appear it reports the page name, SPM and extra parameters
 * supplied by subclasses, and on disappear it pushes the extra parameters as page properties and
 * reports the page leaving. onCreate colours the status bar, title text and action bar from the
 * current dark-mode setting.
 */
package c.q0.g4.base;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.core.activity.BaseActivity2;
import app.core.stats.StatsReporter;
import app.core.immersive.ActivityStateChecker;
import app.core.resource.util.DimenUtils;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class UtPageActivity extends BaseActivity2 {
   /**
    * Subclasses may return null, and trackVisibility checks for that before walking the entries.
    */
   public abstract HashMap<String, String> getExtraParams();

   public abstract String getUTPageName();

   public abstract String getUTPageSPM();

   /**
    * A true argument means the page has become visible and false means it is leaving; each branch
    * informs both UTAnalytics and StatsReporter.
    */
   public void trackVisibility(boolean visible) {

      if (visible) {
         UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
         String pageName = this.getUTPageName();
         String pageSpm = this.getUTPageSPM();
         HashMap<String, String> map =  this.getExtraParams();
         if (map != null) {
            // Builds a text dump of the extra parameters; the result is not used.
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            StringBuffer stringBuffer = new StringBuffer("=====扩展参数====");
            while (it.hasNext()) {
               Map.Entry<String, String> next = it.next();
               String key = next.getKey();
               String value = next.getValue();
            
               stringBuffer.append("\n          ");
               stringBuffer.append(key);
               stringBuffer.append("=====");
               stringBuffer.append(value);
            }

         }
         StatsReporter.reportPageAppear( this, pageName, pageSpm, map);
         return;
      }
      // getExtraParams is read again at disappear time, so parameters changed while the page was
      // shown are the ones recorded.
      UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, this.getExtraParams());
      StatsReporter.reportPageDisappear( this);
   }

   @Override
   public void onCreate( Bundle bundle) {
      super.onCreate(bundle);
      ThemeManager4 themeManager3 = ThemeManager4.instance;
      // Requests a light status bar only when the theme is not in dark mode.
      ActivityStateChecker.setLightStatusBar(this, !themeManager3.isDarkMode());
      if (ActivityStateChecker.isStatusBarTintSupported()) {
         // The status bar takes the primary background colour only where tinting is supported.
         getWindow().setStatusBarColor(getResources().getColor(R.color.ykn_primary_background));
      }
      // getTitleView may return null, and title styling is skipped in that case.
      TextView titleView = this.getTitleView();
      if (titleView != null) {
         titleView.setTextColor(getResources().getColor(R.color.ykn_primary_info));
         titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(R.dimen.resource_size_20));
         titleView.setGravity(19);
         titleView.setTypeface(Typeface.create("sans-serif-medium", 0));
      }
      if (this.actionBar != null) {
         this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ykn_primary_background)));
         // The back arrow is white in dark mode and dark otherwise, so it contrasts with the
         // themed bar.
         this.actionBar.setHomeAsUpIndicator(themeManager3.isDarkMode() ? R.drawable.yk_title_back_white : R.drawable.yk_title_back_dark);
         View actionBarView = findViewById(R.id.action_bar);
         // A zero inset removes the gap between the navigation icon and the title content on a
         // Toolbar.
         if (actionBarView instanceof Toolbar) {
            ((Toolbar) actionBarView).setContentInsetStartWithNavigation(0);
         }
         this.actionBar.setHomeActionContentDescription("返回");
      }
   }

   @Override
   public boolean onCreateOptionsMenu( Menu menu) {
      super.onCreateOptionsMenu(menu);
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         // The default title is hidden so only the up arrow shows; returning true keeps the menu
         // displayed.
         supportActionBar.setDisplayShowTitleEnabled(false);
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }
      return true;
   }

   @Override
   public void onPause() {
      super.onPause();
      this.trackVisibility(false);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.trackVisibility(true);
      UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(this);
   }
}
