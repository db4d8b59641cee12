package app.alvenia.template.dao;

/**
 * Declares no members, so there is nothing to implement.
 */
public interface TemplateStore {
}
