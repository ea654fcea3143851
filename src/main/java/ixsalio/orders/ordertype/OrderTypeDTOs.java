/*
 * Defines the two order types, each carrying the exact text Jackson writes when serializing it and
 * toString returns.
 */
package ixsalio.orders.ordertype;

import com.fasterxml.jackson.annotation.JsonValue;

public interface OrderTypeDTOs {
    enum TYPE_OF_ORDER {
        PROVISIONAL("PROVISIONAL"),
        CONFIRMED("CONFIRMED");
        @JsonValue
        final String asString;

        TYPE_OF_ORDER(String asString) {
            this.asString = asString;
        }

        @Override
        public String toString() {
            return asString;
        }
    }
}
