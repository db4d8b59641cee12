package app.alvenia.template;

/**
 * Which alvenia template renders a component type: the template's id and business id, or its
 * group and type.
 */
public class TemplateInfo {
    public String templateId;
    public String bizId;
    public String group;
    public String type;
}
