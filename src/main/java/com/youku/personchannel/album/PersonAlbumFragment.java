package com.youku.personchannel.album;

import app.core.arch.RequestBuilder;
import app.core.person.pageloader.request.BasePageRequest;

import com.youku.personchannel.onearch.ChildFragment;

/**
 * All the albums of a person (argument "uid"): the person page's album node, listed page by page
 * like a tab of the personal page.
 */
public class PersonAlbumFragment extends ChildFragment {
    public static final String ALBUM_NODE_KEY = "HUAIHAI_HOMEPAGALBUM";

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new BasePageRequest(ALBUM_NODE_KEY, getPageContext());
    }
}
