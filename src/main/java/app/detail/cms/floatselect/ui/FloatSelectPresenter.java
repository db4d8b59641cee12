/*
 * Marker type for the float bar's presenter; code casts it to NewListTitlePresenter before any
 * use.
 */
package app.detail.cms.floatselect.ui;

public interface FloatSelectPresenter {
}
