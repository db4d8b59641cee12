package app.player.freeflow2.interrupt;

import com.youku.player2.plugin.cellular.data.request.XStarMtopRequest;

/**
 * The callback the cellular tip hands to the interrupt-copy request. The request itself stores
 * the fetched copy (CellularInterruptHelper.info and its SharedPreferences cache), which the tip
 * reads on its next refresh, so nothing more is done on completion.
 */
public class InterruptMtopCallback implements XStarMtopRequest.Callback2 {
}
