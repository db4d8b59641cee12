package app.base.input.plugin;

import java.io.Serializable;
import java.util.Map;

/**
 * Settings an input panel hands to its plugins; the tracking plugin reports its events with the
 * page and control names, spm and extra params given here.
 */
public class InputConfig implements Serializable {

    public String pageAB;
    public String pageName;
    public String controlName;
    public String spm;
    /** The page part of the spm that control keys are appended to. */
    public String spmPage;
    public Map<String, String> utParams;
}
