/*
 * Empty abstract base class that OrderCreator extends.
 */
package vip.pay.order;

public abstract class PayBase {
}
