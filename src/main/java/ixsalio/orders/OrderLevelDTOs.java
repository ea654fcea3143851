/*
 * Two levels of detail: the whole order or a single order item.
 */
package ixsalio.orders;

public interface OrderLevelDTOs {
    enum OrderLevel {
        ORDER,
        ORDER_ITEM
    }
}
