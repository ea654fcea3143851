/*
 * Checks the messages, reasons and error types of the order-item validation errors. For the
 * data-type and missing-field errors, the message is a fixed lead sentence plus a hint chosen by
 * field. Date fields get the date format, the tolerance field gets a note about negative values,
 * and other fields get no hint. Other errors carry fixed text, or the text they are given.
 */
package ixsalio.orders.ordervalidation;

import java.util.List;

import org.junit.jupiter.api.Test;

import ixsalio.orders.OrderFieldDTOs.OrderField;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.InvalidDataTypeError;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.InvalidQtyError;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.MissingFieldError;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.NonPositiveValueError;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.OrderItemErrorType;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.OrderItemTopLevelError;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.Reason;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.RestrictedCharacterSetError;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OrderValidationDTOsTest {

    @Test
    void dataTypeAndMissingFieldMessagesDependOnTheField() {
        // The format argument shows up only for the date field. For ORDER_QTY below the same
        // format is passed and ignored.
        InvalidDataTypeError date = new InvalidDataTypeError(OrderField.DELIVERY_DATE, "31/31/2026", "dd/MM/yyyy");
        assertEquals("Enter valid field data. Date should be entered as dd/MM/yyyy", date.getMessage());
        assertEquals(Reason.INVALID_DATA_TYPE, date.getReason());
        assertEquals(OrderItemErrorType.FIELD_LEVEL_ERROR, date.getOrderItemErrorType());
        assertEquals("Enter valid field data. Should not contain negative values.",
                new InvalidDataTypeError(OrderField.TOLERANCE_PERCENTAGE, "-1", "dd/MM/yyyy").getMessage());
        assertEquals("Enter valid field data.", new InvalidDataTypeError(OrderField.ORDER_QTY, "x", "dd/MM/yyyy").getMessage());

        // This error works like the data-type error but leads with "Mandatory field." and holds an
        // empty value, since there was none to keep.
        MissingFieldError missingDate = new MissingFieldError(OrderField.DELIVERY_DATE, "yyyy-MM-dd");
        assertEquals("Mandatory field. Date should be entered as yyyy-MM-dd", missingDate.getMessage());
        assertEquals(Reason.MISSING_FIELD, missingDate.getReason());
        assertEquals("", missingDate.getValue());
        assertEquals("Mandatory field. Should not contain negative values.",
                new MissingFieldError(OrderField.TOLERANCE_PERCENTAGE, "yyyy-MM-dd").getMessage());
        assertEquals("Mandatory field.", new MissingFieldError(OrderField.SEASON, "yyyy-MM-dd").getMessage());
    }

    @Test
    void fixedMessageErrorsAndTopLevelError() {
        // The character list is printed by its toString, so the list of "," and ";" appears as
        // "[,, ;]".
        RestrictedCharacterSetError restricted = new RestrictedCharacterSetError(OrderField.PRODUCT_CODE, "A,B", List.of(",", ";"));
        assertEquals("Mandatory field. Should not contain one of the following characters: [,, ;]", restricted.getMessage());
        assertEquals(Reason.RESTRICTED_CHARACTERS, restricted.getReason());

        NonPositiveValueError nonPositive = new NonPositiveValueError(OrderField.TOLERANCE_PERCENTAGE, "0");
        // The message is the class constant, whatever field or value is passed.
        assertEquals(NonPositiveValueError.MESSAGE_STRING, nonPositive.getMessage());
        assertEquals(Reason.NON_POSITIVE_VALUE, nonPositive.getReason());

        // Only the value is passed, and the field is always ORDER_QTY.
        InvalidQtyError qty = new InvalidQtyError("-3");
        assertEquals(OrderField.ORDER_QTY, qty.getFieldKey());
        assertEquals("Mandatory field. Should not contain negative value.", qty.getMessage());
        assertEquals(Reason.INVALID_QTY, qty.getReason());
        assertEquals(OrderItemErrorType.FIELD_LEVEL_ERROR, qty.getOrderItemErrorType());

        // A top-level error holds any text as its message and is typed TOP_LEVEL_ERROR rather than
        // FIELD_LEVEL_ERROR.
        OrderItemTopLevelError topLevel = new OrderItemTopLevelError("Duplicate order item");
        assertEquals("Duplicate order item", topLevel.getMessage());
        assertEquals(OrderItemErrorType.TOP_LEVEL_ERROR, topLevel.getOrderItemErrorType());
    }
}
