package app.datausage;

import java.io.Serializable;

/**
 * The "riddetail" part of the accelerator's VOD download report (P2pVodDataBean): parsed from the
 * report's JSON; its fields are not read by the app.
 */
public class P2pReport implements Serializable {
}
