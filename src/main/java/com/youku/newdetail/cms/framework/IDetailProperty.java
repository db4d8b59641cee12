package com.youku.newdetail.cms.framework;

/**
 * The property of a detail page module: the paging session and scene that later page requests
 * carry.
 */
public interface IDetailProperty {

    String getSession();

    String getScene();
}
