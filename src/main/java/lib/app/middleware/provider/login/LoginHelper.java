package lib.app.middleware.provider.login;

import c.q0.u2.api.live.LiveRoomService;

/** The live-room provider the detail page's live rows use, made on first use and kept for the process. */
public class LoginHelper {
    public static LiveRoomService liveProvider;
}
