package app.detail.cms;

import com.youku.arch.v2.core.PageContext;

/**
 * CMS PageContext接口协议
 */
public interface CmsPageAware {

    /**
     * 设置CMS的PageContext
     */
    void setCmsPageContext(PageContext pageContext);

}
