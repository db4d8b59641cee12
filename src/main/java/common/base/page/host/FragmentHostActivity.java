package common.base.page.host;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.log3.DisplayUtil;

import com.hihonor.youku.video.R;

/**
 * A page that shows one fragment filling the screen. Subclasses create the fragment; the launching
 * intent is handed to it before it is added.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {
    public Fragment hostedFragment;

    /** The page's fragment, created once per page. */
    public abstract Fragment createFragment();

    /** Passes the intent to the fragment: by default its extras become the fragment's arguments. */
    public void handleIntent(Intent intent, Fragment fragment) {
        if (intent != null && intent.getExtras() != null && fragment != null) {
            fragment.setArguments(new Bundle(intent.getExtras()));
        }
    }

    /** Whether the page draws under a transparent status bar. */
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFeatureEnabled()) {
            DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0f);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // After a restore the fragment manager has put the fragment back already.
        hostedFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (hostedFragment == null) {
            hostedFragment = createFragment();
            if (hostedFragment != null) {
                handleIntent(getIntent(), hostedFragment);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, hostedFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
