package com.alibaba.vase.v2.petals.responsive.folder_feed;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract of the folder feed grid card; it adds nothing to IContract$View.
 */
public interface FolderFeedPadGridContract$View<P> extends IContract$View<P> {
}
