package core.live.base.common.app.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the Laifeng pages: the page names its layout, which is set as the content on create. */
public abstract class BaseActivity2 extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
