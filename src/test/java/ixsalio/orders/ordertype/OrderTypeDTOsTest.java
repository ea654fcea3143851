/*
 * Checks that order-type constants are written and read as their names in plain JSON strings.
 */
package ixsalio.orders.ordertype;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import ixsalio.orders.ordertype.OrderTypeDTOs.TYPE_OF_ORDER;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OrderTypeDTOsTest {
    @Test
    void typesOfOrderWriteAndReadTheirStrings() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        assertEquals("\"PROVISIONAL\"", mapper.writeValueAsString(TYPE_OF_ORDER.PROVISIONAL));
        assertEquals(TYPE_OF_ORDER.CONFIRMED, mapper.readValue("\"CONFIRMED\"", TYPE_OF_ORDER.class));
    }
}
