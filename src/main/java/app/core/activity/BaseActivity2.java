package app.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain pages: an AppCompat activity whose action bar shows the page title in a
 * text view of its own (getTitleView), so pages can style the title.
 */
public class BaseActivity2 extends AppCompatActivity {

    /** The page's action bar; null when the page's theme gives it none. */
    public ActionBar actionBar;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            titleView = new TextView(this);
            titleView.setText(getTitle());
            actionBar.setCustomView(titleView);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /** The title shown in the action bar; null when the page has no action bar. */
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
