// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): a command sent to a
// receiver through the maker's cloud, as its name and JSON arguments.
package com.youku.multiscreen.mtop;

public class CloudCastCmdInfo {
    public String cmd;
    public String params;

    @Override
    public String toString() {
        return cmd + " " + params;
    }
}
