package app.core.home.data.config;

import com.youku.phone.cmsbase.dto.ChannelDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel settings of the home page; defaultConfig holds the default channels offered when a
 * channel is added.
 */
public class ChannelConfig {
    public static final ChannelConfig defaultConfig = new ChannelConfig();

    public final List<ChannelDTO> channels = new ArrayList<>();
}
