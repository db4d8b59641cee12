package com.youku.personchannel.card.header.drawer.network;

import mtopsdk.mtop.domain.MtopRequest;

/** The header drawer's request of the accounts recommended beside an uploader (pgcId), page by page. */
public class RequestBean extends MtopRequest {
    public static final String API_NAME = "mtop.youku.pgc.follow.recommend";

    public String pageNo;
    public String pageSize;
    public String pgcId;

    public RequestBean() {
        setApiName(API_NAME);
        setVersion("1.0");
        setNeedEcode(false);
    }
}
