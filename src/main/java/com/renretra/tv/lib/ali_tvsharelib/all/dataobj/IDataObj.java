package com.renretra.tv.lib.ali_tvsharelib.all.dataobj;

/**
 * A data object sent to or received from the TV; it tells whether its fields make a valid object.
 */
public interface IDataObj {
    boolean checkValid();
}
