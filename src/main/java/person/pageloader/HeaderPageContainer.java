/*
 * PageContainer that names itself "HeaderPageContainer" and logs request creation and the setting
 * of the request builder, deferring both to the parent, so requests are built as in PageContainer.
 */
package person.pageloader;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContainer;

import app.core.arch.RequestBuilder;
import c.q0.g4.util.PersonalPageUtil;

import java.util.Map;

public final class HeaderPageContainer<ModelValue> extends PageContainer<com.youku.arch.v2.core.ModelValue> {
    public HeaderPageContainer(IContext iContext) {
        super(iContext);
    }

    @Override
    public IRequest createRequest(Map<String, Object> map) {
        PersonalPageUtil.logInfo("HeaderPageContainer","createRequest");
        return super.createRequest(map);
    }

    @Override
    public void setRequestBuilder(RequestBuilder builder) {
        // The builder is joined with string concatenation, so a null builder is logged as "null"
        // and does not fail here.
        PersonalPageUtil.logInfo("HeaderPageContainer", "setRequestBuilder" + builder);
        super.setRequestBuilder(builder);
    }

    @Override
    public String getName() {
        return "HeaderPageContainer";
    }
}
