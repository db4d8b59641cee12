// Stand-in for the Alibaba account SDK's login broadcast actions (com.ali.user.open.core.broadcast):
// the action names its login broadcasts are sent under (the constant's name is the intent action).
package com.ali.user.open.core.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_CANCEL
}
