/*
 * View contract for the more entry, which only toggles its visibility.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import com.youku.arch.v2.view.IContract$View;

public interface PersonalChannelPlayletMoreContract$View extends IContract$View {
    void setMoreVisible(boolean visible);
}
