package base.ui.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the resource screens (the accessibility authentication pages): a fragment-hosting
 * activity that works with any window theme.
 */
public class HostActivity extends FragmentActivity {
}
