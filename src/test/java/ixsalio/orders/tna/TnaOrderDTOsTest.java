/*
 * Checks the request and response DTOs for looking up TNA order info by OTL id. The request writes
 * OTL ids as plain strings. The response is a map keyed by OTL id. Map keys that cannot be read as
 * OTL ids are refused, and so is a request without its id list.
 */
package ixsalio.orders.tna;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ixsalio.orders.iddefinitions.OTLIdDefinitions.OTLId;
import ixsalio.orders.tna.TnaOrderDTOs.TnaOrderInfoByOTLIdRequestDTO;
import ixsalio.orders.tna.TnaOrderDTOs.TnaOrderInfoByOTLIdResponseDTO;

import n_planning_tool_dtos.AccountDTOs.AccountId;
import n_planning_tool_dtos.tna_order.OrderTnaDTOs.TnaOrderInfoDTO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TnaOrderDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void requestAndResponseWriteAndReadBackWithOtlIdKeys() throws Exception {
        TnaOrderInfoByOTLIdRequestDTO request = new TnaOrderInfoByOTLIdRequestDTO(new AccountId("acc-1"),
                List.of(new OTLId("OTL1"), new OTLId("OTL2")));
        String json = mapper.writeValueAsString(request);
        // The key order and the snake_case name otl_ids are fixed by this exact comparison.
        assertEquals("{\"account_id\":\"acc-1\",\"otl_ids\":[\"OTL1\",\"OTL2\"]}", json);
        assertEquals(request, mapper.readValue(json, TnaOrderInfoByOTLIdRequestDTO.class));

        // The unknown "extra" property is read without error. The single key "OTL1" becomes an
        // OTLId, and its value holds only the template id.
        TnaOrderInfoByOTLIdResponseDTO response = mapper.readValue("{\"tna_order_info_by_otl_id\":{\"OTL1\":"
                + "{\"tna_template_id\":\"T1\"}},\"extra\":1}", TnaOrderInfoByOTLIdResponseDTO.class);
        assertEquals(Map.of(new OTLId("OTL1"), TnaOrderInfoDTO.builder().tnaTemplateId("T1").build()),
                response.getTnaOrderInfoByOtlId());
        assertEquals(response, mapper.readValue(mapper.writeValueAsString(response), TnaOrderInfoByOTLIdResponseDTO.class));
    }

    @Test
    void keysOfAnotherPrefixAndMissingIdsAreRefused() {
        // The key "OPL1" has the wrong prefix for an OTLId, so the map cannot be read.
        assertThrows(Exception.class, () -> mapper.readValue(
                "{\"tna_order_info_by_otl_id\":{\"OPL1\":{}}}", TnaOrderInfoByOTLIdResponseDTO.class));
        // otl_ids is mandatory, so a request with only the account fails.
        assertThrows(Exception.class, () -> mapper.readValue(
                "{\"account_id\":\"acc-1\"}", TnaOrderInfoByOTLIdRequestDTO.class));
    }
}
