package ixsalio.orders;

import com.fasterxml.jackson.annotation.JsonValue;

public interface OrderFieldDTOs {
    enum OFFieldType {
        BCTX,
        ORDER_ITEM
    }

    enum OrderField {
        SEASON("SEASON", OFFieldType.BCTX),
        PRODUCT_CODE("PRODUCT_CODE", OFFieldType.BCTX),
        PRODUCT_TYPE("PRODUCT_TYPE", OFFieldType.BCTX),
        DELIVERY_DATE("DELIVERY_DATE", OFFieldType.ORDER_ITEM),
        TOLERANCE_PERCENTAGE("TOLERANCE_PERCENTAGE", OFFieldType.ORDER_ITEM),
        ORDER_QTY("ORDER_QTY", OFFieldType.ORDER_ITEM);
        @JsonValue
        final String asString;
        final OFFieldType oFFieldType;

        OrderField(String asString, OFFieldType oFFieldType) {
            this.asString = asString;
            this.oFFieldType = oFFieldType;
        }

        public String get() {
            return asString;
        }

        public OFFieldType getOFFieldType() {
            return oFFieldType;
        }

        @Override
        public String toString() {
            return asString;
        }
    }
}
