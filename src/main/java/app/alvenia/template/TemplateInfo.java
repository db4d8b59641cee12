package app.alvenia.template;

/**
 * Which alvenia template renders a component type: the template's id and business id, or its
 * group and type.
 */
public class TemplateInfo {
    public String templateId;
    /** Version of the template, for example "0.0.1". */
    public String version;
    public String bizId;
    public String group;
    public String type;
}
