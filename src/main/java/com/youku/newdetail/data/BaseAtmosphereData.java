package com.youku.newdetail.data;

import java.io.Serializable;

/**
 * The base of a detail page's atmosphere data: the look a campaign gives one part of the page.
 * The page keeps them by part ("player", "tab", "10128" ...); each part's subclass holds its own
 * fields.
 */
public abstract class BaseAtmosphereData implements Serializable {
}
