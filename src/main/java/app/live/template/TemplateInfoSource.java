/*
 * Read-only access to a template's name, id and models.
 */
package app.live.template;

import com.youku.live.widgets.model.template.TemplateModel;

public interface TemplateInfoSource {
    String getName();

    TemplateModel getPortraitModel();

    String getTemplateId();

    TemplateModel getLayoutModel();
}
