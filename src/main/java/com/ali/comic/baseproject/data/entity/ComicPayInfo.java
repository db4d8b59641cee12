package com.ali.comic.baseproject.data.entity;

/**
 * The pay information of a comic chapter that a pay view is built for (see
 * app.core.provider.PayViewFactory). Its builders read no field of it yet.
 */
public class ComicPayInfo {
}
