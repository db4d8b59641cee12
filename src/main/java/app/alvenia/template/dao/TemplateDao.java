/*
 * Declares an empty interface that implementers need not supply methods for.
 */
package app.alvenia.template.dao;

public interface TemplateDao {
}
