package com.youku.behaviorsdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page method that the behaviour SDK may call by its path (e.g.
 * "behaviorsdk://page/get_page_args"); it is looked up by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPageInterface {
    String path();
}
