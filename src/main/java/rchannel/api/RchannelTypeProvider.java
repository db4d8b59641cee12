/*
 * Lets an implementing type report its remote channel type through getType.
 */
package rchannel.api;

import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic$RchannelType;

public interface RchannelTypeProvider {
   public RchannelPublic$RchannelType getType();
}
