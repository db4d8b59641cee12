/*
 * Marker interface with no methods; MultiTypeAdapter implements it and hands itself to
 * ItemTypeHelper.
 */
package recycler.adapter;

public interface AdapterCallback {
}
