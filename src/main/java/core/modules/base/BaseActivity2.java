package core.modules.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's own simple pages (with the support action bar).
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /** The title shown in the page's action bar; null keeps the bar's own title. */
    public String getPageTitle() {
        return null;
    }

    /** Whether the page hides the action bar (it draws its own title row). */
    public boolean isTitleBarHidden() {
        return false;
    }

    /** Whether the page may be closed by a swipe from its edge; a page with its own edge gestures says no. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** The page's back action (its title bar's back arrow and the action bar's home button): leaves the page. */
    public void handleBack() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Applies the page's title, or hides the action bar when the page asks to. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return;
        }
        if (isTitleBarHidden()) {
            bar.hide();
        } else if (getPageTitle() != null) {
            bar.setTitle(getPageTitle());
        }
    }
}
