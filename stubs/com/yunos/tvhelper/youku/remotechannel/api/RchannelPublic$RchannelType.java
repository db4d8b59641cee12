// Stand-in for the TV helper's remote channel module (com.yunos.tvhelper.youku.remotechannel, not
// in this build): the kinds of a remote channel.
package com.yunos.tvhelper.youku.remotechannel.api;

public enum RchannelPublic$RchannelType {
}
