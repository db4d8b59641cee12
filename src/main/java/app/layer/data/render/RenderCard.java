/*
 * Describes how a card renders: a render type, its template info and a showMore value, all mapped
 * from JSON.
 */
package app.layer.data.render;

import com.alibaba.fastjson.annotation.JSONField;

public class RenderCard {
    @JSONField(name = "renderType")
    public String renderType;
    @JSONField(name = "templateData")
    public TemplateInfo templateData;
    @JSONField(name = "showMore")
    public String showMore;
    public RenderCard () {
    }
}
