package core.modules.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's own simple pages (with the support action bar).
 */
public abstract class BaseActivity2 extends AppCompatActivity {
}
