package core.app.usercenter.business.uc.component.cinema.item.data;

import com.youku.usercenter.business.uc.component.cinema.item.data.CacheEnumState;

/**
 * What one refresh of the download card computed: the state to show (null when it is unchanged
 * and already shown), the tip, and the title and subtitle.
 */
public class CacheStateResult {
    public CacheEnumState cacheState;
    public String tips;
    public String title;
    public String subtitle;
}
