package app.common.planet.input.panel.helper;

import app.common.planet.input.InputConfig;

import java.util.List;
import java.util.Map;

/** Decides which panels of the comment input are usable and whether its draft may be sent. */
public interface PanelHelper {
    /** Every key of keys enabled. */
    void fillDefaults(List<String> keys);

    /** Why the draft's media panels are off (empty: they are not). */
    String findDisableReason(Map data, Map panels);

    boolean checkSendEnable(Map<String, Object> data, InputConfig config);
}
