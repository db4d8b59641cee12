/*
 * Type with no fields or methods; AdManager2 keeps one instance as its cache.
 */
package ad.model;

public class AdState2 {
}
