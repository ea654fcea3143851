/*
 * Models order-item validation errors as immutable value objects. Top-level errors carry only a
 * message, while field-level errors also carry the field, the offending value and a Reason.
 * Lombok's @Data builds a constructor from only the final fields left unassigned, so fixed values
 * such as each Reason and the quantity field key are set by the class itself. Generated getters
 * fulfil the interface methods, so callers can handle every error as an OrderItemError and branch
 * on its OrderItemErrorType.
 */
package ixsalio.orders.ordervalidation;

import java.util.List;

import lombok.Data;
import ixsalio.orders.OrderFieldDTOs.OrderField;

public interface OrderValidationDTOs {
    enum OrderItemErrorType {
        FIELD_LEVEL_ERROR,
        TOP_LEVEL_ERROR
    }

    interface OrderItemError {
        String getMessage();

        OrderItemErrorType getOrderItemErrorType();
    }

    @Data
    final class OrderItemTopLevelError implements OrderItemError {
        private final String message;

        @Override
        public OrderItemErrorType getOrderItemErrorType() {
            return OrderItemErrorType.TOP_LEVEL_ERROR;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    interface OrderItemFieldError extends OrderItemError {
        OrderField getFieldKey();

        String getValue();

        Reason getReason();

        @Override
        default OrderItemErrorType getOrderItemErrorType() {
            return OrderItemErrorType.FIELD_LEVEL_ERROR;
        }
    }

    @Data
    final class InvalidDataTypeError implements OrderItemFieldError {
        public static final String MESSAGE_STRING = "Enter valid field data.";
        private final OrderField fieldKey;
        private final String value;
        private final Reason reason = Reason.INVALID_DATA_TYPE;
        private final String datetimePattern;

        @Override
        public String getMessage() {
            // Picks extra guidance by comparing the field's string form with fieldKey.get(); for a
            // delivery date with pattern dd/MM/yyyy the result is "Enter valid field data. Date
            // should be entered as dd/MM/yyyy".
            if (OrderField.DELIVERY_DATE.toString().equals(fieldKey.get()))
                return MESSAGE_STRING + " Date should be entered as " + datetimePattern;
            else if (OrderField.TOLERANCE_PERCENTAGE.toString().equals(fieldKey.get()))
                return MESSAGE_STRING + " Should not contain negative values.";
            else
                return MESSAGE_STRING;
        }
    }

    @Data
    final class MissingFieldError implements OrderItemFieldError {
        private static final String MESSAGE_STRING = "Mandatory field.";
        private final OrderField fieldKey;
        /**
         * Always empty because a missing field has no value, which also keeps it out of the
         * generated constructor.
         */
        private final String value = "";
        private final Reason reason = Reason.MISSING_FIELD;
        private final String datetimePattern;

        @Override
        public String getMessage() {
            if (OrderField.DELIVERY_DATE.toString().equals(fieldKey.get()))
                return MESSAGE_STRING + " Date should be entered as " + datetimePattern;
            else if (OrderField.TOLERANCE_PERCENTAGE.toString().equals(fieldKey.get()))
                return MESSAGE_STRING + " Should not contain negative values.";
            else
                return MESSAGE_STRING;
        }
    }

    @Data
    final class NonPositiveValueError implements OrderItemFieldError {
        public static final String MESSAGE_STRING = "Mandatory field. Should not contain less than or equal to zero value.";
        private final OrderField fieldKey;
        private final String value;
        private final Reason reason = Reason.NON_POSITIVE_VALUE;
        /**
         * Stored as a field so the Lombok getter satisfies getMessage from the interface.
         */
        private final String message = MESSAGE_STRING;
    }

    @Data
    final class InvalidQtyError implements OrderItemFieldError {
        public static final String MESSAGE_STRING = "Mandatory field. Should not contain negative value.";
        /**
         * Fixed to the quantity field, so the constructor takes only the value.
         */
        private final OrderField fieldKey = OrderField.ORDER_QTY;
        private final String value;
        private final Reason reason = Reason.INVALID_QTY;
        private final String message = MESSAGE_STRING;
    }

    @Data
    final class RestrictedCharacterSetError implements OrderItemFieldError {
        private final OrderField fieldKey;
        private final String value;
        private final List<String> restrictedCharacterSet;
        private final Reason reason = Reason.RESTRICTED_CHARACTERS;

        @Override
        public String getMessage() {
            // The list prints in its standard form, so a set of "<" and ">" reads as "[<, >]".
            return "Mandatory field. Should not contain one of the following characters: "+restrictedCharacterSet;
        }
    }

    enum Reason {
        RESTRICTED_CHARACTERS,
        INVALID_DATA_TYPE,
        MISSING_FIELD,
        INVALID_QTY, NON_POSITIVE_VALUE
    }
}
