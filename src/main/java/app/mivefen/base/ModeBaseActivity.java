package app.mivefen.base;

import androidx.appcompat.app.AppCompatActivity;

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
}
