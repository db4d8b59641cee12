/*
 * View contract made of three methods: one with no arguments, one that takes a StyleVisitor, and
 * one that takes an item record, a service and an extra string.
 */
package app.feed.widget2;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

/**
 * 自定义的View接口<br/>
 */
public interface ItemView2 {

    void initView();

    void bindStyle(StyleVisitor styleVisitor);

    void bindData(BasicItemValue record, IService service, String extra);
}
