/*
 * Identifies a render template by version, business id and template id.
 */
package app.layer.data.render;

import com.alibaba.fastjson.annotation.JSONField;

public class TemplateInfo {
    @JSONField(name = "templateVersion")
    public String templateVersion;
    /**
     * The JSON key bizId fills templateBiz.
     */
    @JSONField(name = "bizId")
    public String templateBiz;
    @JSONField(name = "templateId")
    public String templateId;
}
