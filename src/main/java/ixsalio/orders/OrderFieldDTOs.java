/*
 * Lists the fields an order can carry and tags each one as BCTX or ORDER_ITEM. Three constants
 * fall into each group.
 */
package ixsalio.orders;

public interface OrderFieldDTOs {
    enum OFFieldType {
        BCTX,
        ORDER_ITEM
    }

    enum OrderField {
        SEASON(OFFieldType.BCTX),
        PRODUCT_CODE(OFFieldType.BCTX),
        PRODUCT_TYPE(OFFieldType.BCTX),
        DELIVERY_DATE(OFFieldType.ORDER_ITEM),
        TOLERANCE_PERCENTAGE(OFFieldType.ORDER_ITEM),
        ORDER_QTY(OFFieldType.ORDER_ITEM);
        /**
         * Set once by the constructor argument and never changed.
         */
        final OFFieldType oFFieldType;

        OrderField(OFFieldType oFFieldType) {
            this.oFFieldType = oFFieldType;
        }

        /**
         * Returns the constant name, for example "DELIVERY_DATE".
         */
        public String get() {
            return name();
        }

        public OFFieldType getOFFieldType() {
            return oFFieldType;
        }
    }
}
