/*
 * Checks the tracking-level request and response DTOs. The request carries an account, a source
 * and two order levels. The response carries the account and the two levels without a source. Both
 * are expected to round-trip through JSON, and the request's exact key names and key order are
 * fixed.
 */
package ixsalio.orders.ordertrackinglevel;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import ixsalio.orders.OrderLevelDTOs.OrderLevel;
import ixsalio.orders.ordertrackinglevel.OrderTrackingLevelDTOs.AddEditOrderTrackingLevelRequestDTO;
import ixsalio.orders.ordertrackinglevel.OrderTrackingLevelDTOs.OrderTrackingLevelResponseDTO;
import ixsalio.source.Source;

import n_planning_tool_dtos.AccountDTOs.AccountId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OrderTrackingLevelDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void levelsWriteUnderTheirNamesAndReadBack() throws Exception {
        AddEditOrderTrackingLevelRequestDTO request = AddEditOrderTrackingLevelRequestDTO.builder()
                .accountId(new AccountId("acc-1")).orderTNATrackingLevel(OrderLevel.ORDER)
                .orderPlanningLevel(OrderLevel.ORDER_ITEM).source(Source.UI).build();
        String json = mapper.writeValueAsString(request);
        // The whole string is compared, so renaming a property or reordering the fields breaks the
        // test, not only a change of value.
        assertEquals("{\"account_id\":\"acc-1\",\"source\":\"UI\",\"order_tna_tracking_level\":\"ORDER\","
                + "\"order_planning_level\":\"ORDER_ITEM\"}", json);
        assertEquals(request, mapper.readValue(json, AddEditOrderTrackingLevelRequestDTO.class));

        // The response has no source property, and its constructor takes the account, the TNA
        // tracking level and the planning level, in that order.
        OrderTrackingLevelResponseDTO response = mapper.readValue("{\"account_id\":\"acc-2\","
                + "\"order_tna_tracking_level\":\"ORDER_ITEM\",\"order_planning_level\":\"ORDER\"}", OrderTrackingLevelResponseDTO.class);
        assertEquals(new OrderTrackingLevelResponseDTO(new AccountId("acc-2"), OrderLevel.ORDER_ITEM, OrderLevel.ORDER), response);
        assertEquals(response, mapper.readValue(mapper.writeValueAsString(response), OrderTrackingLevelResponseDTO.class));
    }

    @Test
    void missingLevelIsRefused() {
        // A request missing order_tna_tracking_level must fail to read, even though the other
        // properties are present.
        assertThrows(JsonMappingException.class, () -> mapper.readValue(
                "{\"account_id\":\"a\",\"order_planning_level\":\"ORDER\",\"source\":\"UI\"}", AddEditOrderTrackingLevelRequestDTO.class));
    }
}
