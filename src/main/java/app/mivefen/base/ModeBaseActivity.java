package app.mivefen.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen of the adolescent mode pages. Holds the page's tracking names and the mode switch
 * (old mode to new mode) the page is part of.
 */
public class ModeBaseActivity extends AppCompatActivity {
    public String pageName;
    public String pageSpm;
    public String spmId;
    public int newMode;
    public int oldMode;

    public String getPageName() {
        return pageName;
    }

    public String getSpmId() {
        return spmId;
    }

    /** The adolescent-mode pages that are open, oldest first (main thread only). */
    private static final List<ModeBaseActivity> OPEN_PAGES = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN_PAGES.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN_PAGES.remove(this);
        super.onDestroy();
    }

    /** The mode switch is done: every open adolescent-mode page closes. */
    public static void onModeSuccess() {
        for (ModeBaseActivity page : new ArrayList<>(OPEN_PAGES)) {
            page.finish();
        }
    }

    /** The mode was left (switched to mode 0): every open adolescent-mode page closes. */
    public static void exitMode() {
        onModeSuccess();
    }
}
