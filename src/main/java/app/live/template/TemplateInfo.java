/*
 * A plain holder for a template's name, id and two TemplateModel objects, exposed through
 * TemplateInfoSource. The fields are public and not final, so each getter returns whatever value
 * was last assigned.
 */
package app.live.template;

import com.youku.live.widgets.model.template.TemplateModel;

public class TemplateInfo implements TemplateInfoSource {
    public String name;
    public String templateId;
    public TemplateModel layoutModel;
    public TemplateModel portraitModel;

    /**
     * The arguments are stored as given, and nothing is checked for null.
     */
    public TemplateInfo(String name, String templateId, TemplateModel layoutModel, TemplateModel portraitModel) {
        this.name = name;
        this.templateId = templateId;
        this.layoutModel = layoutModel;
        this.portraitModel = portraitModel;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public TemplateModel getPortraitModel() {
        return this.portraitModel;
    }

    @Override
    public String getTemplateId() {
        return this.templateId;
    }

    @Override
    public TemplateModel getLayoutModel() {
        return this.layoutModel;
    }
}
