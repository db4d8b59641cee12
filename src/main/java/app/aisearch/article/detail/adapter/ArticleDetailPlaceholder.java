/*
 * Declares an empty class with no fields or methods.
 */
package app.aisearch.article.detail.adapter;

public class ArticleDetailPlaceholder {

}
