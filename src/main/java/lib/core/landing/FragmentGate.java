package lib.core.landing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Which way a landing page loads: in channel mode (arguments "isChannel" = "1") the page is a home
 * channel, requested through ChannelQueryRequest with the fixed home query API, which reads the
 * same "isChannel" argument.
 */
public class FragmentGate {

    public static boolean isChannelMode(Fragment fragment) {
        Bundle args = fragment != null ? fragment.getArguments() : null;
        return args != null && "1".equals(args.getString("isChannel", "0"));
    }
}
