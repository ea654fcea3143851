/*
 * Checks order templates and their wrappers. It covers the snake_case JSON they produce, the
 * mandatory properties that reading enforces, and the lookups between order fields and display
 * names. One fixture serves the lookup and error tests. Its list order, display orders and names
 * are chosen so that sorting and matching rules show up in the expected values. Errors for fields
 * or names absent from the template are expected to name the account.
 */
package ixsalio.orders.ordertemplate;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import ixsalio.orders.OrderFieldDTOs.OrderField;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.AddEditOrderTemplateDTO;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.ExcelInfoDTO;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.OrderTemplateDTO;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.OrderTemplateDTOWithZoneId;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.OrderTemplateFieldDTO;
import ixsalio.source.Source;

import n_planning_tool_dtos.AccountDTOs.AccountId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OrderTemplateDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Builds one template field with the three values every test here sets.
     */
    private static OrderTemplateFieldDTO field(OrderField key, String displayName, int displayOrder) {
        return OrderTemplateFieldDTO.builder().key(key).displayName(displayName).displayOrder(displayOrder).build();
    }

    /**
     * The display orders 2, 0, 3, 1 do not follow the list order, which is what lets the ordering
     * check below tell the two apart.
     */
    private final OrderTemplateDTO template = OrderTemplateDTO.builder()
            .accountId(new AccountId("acc-1"))
            .fields(List.of(field(OrderField.SEASON, "Season", 2), field(OrderField.PRODUCT_CODE, "Style", 0),
                    field(OrderField.PRODUCT_TYPE, "Product Type", 3), field(OrderField.DELIVERY_DATE, "Ship Date", 1)))
            .excelInfo(ExcelInfoDTO.builder().sizeInColumn(true).build())
            .build();

    @Test
    void templatesWriteSnakeCaseJsonAndReadItBack() throws Exception {
        // Java property names become snake_case keys, for example displayOrder becomes
        // display_order.
        String json = mapper.writeValueAsString(template);
        assertTrue(json.contains("\"account_id\":\"acc-1\""), json);
        assertTrue(json.contains("{\"key\":\"PRODUCT_CODE\",\"display_name\":\"Style\",\"display_order\":0}"), json);
        assertTrue(json.contains("\"excel_info\":{\"size_in_column\":true}"), json);
        assertEquals(template, mapper.readValue(json, OrderTemplateDTO.class));

        // The add/edit form wraps the template together with the source of the change, written by
        // constant name.
        AddEditOrderTemplateDTO addEdit = AddEditOrderTemplateDTO.builder().template(template).source(Source.DATA_INTEGRATION).build();
        String addEditJson = mapper.writeValueAsString(addEdit);
        assertTrue(addEditJson.contains("\"source\":\"DATA_INTEGRATION\""), addEditJson);
        assertEquals(addEdit, mapper.readValue(addEditJson, AddEditOrderTemplateDTO.class));

        // This wrapper carries the template with a zone id string, written as zone_id.
        OrderTemplateDTOWithZoneId withZone = OrderTemplateDTOWithZoneId.builder().template(template).zoneId("Asia/Colombo").build();
        String withZoneJson = mapper.writeValueAsString(withZone);
        assertTrue(withZoneJson.contains("\"zone_id\":\"Asia/Colombo\""), withZoneJson);
        assertEquals(withZone, mapper.readValue(withZoneJson, OrderTemplateDTOWithZoneId.class));
    }

    @Test
    void missingMandatoryFieldsAreRefused() {
        // A field without display_name must fail to read.
        assertThrows(JsonMappingException.class, () -> mapper.readValue(
                "{\"key\":\"SEASON\",\"display_order\":1}", OrderTemplateFieldDTO.class));
        // A template without excel_info must fail to read.
        assertThrows(JsonMappingException.class, () -> mapper.readValue(
                "{\"account_id\":\"a\",\"fields\":[]}", OrderTemplateDTO.class));
    }

    @Test
    void lookUpsByOrderFieldAndDisplayName() {
        assertEquals("Ship Date", template.getDisplayName(OrderField.DELIVERY_DATE));
        assertEquals(OrderField.PRODUCT_TYPE, template.getOrderFieldByDisplayName("Product Type"));
        // fromDisplay accepts "SEASON", which is not the stored display name "Season", while
        // getOrderFieldByDisplayName refuses "season" in the next test. The two lookups therefore
        // match differently. An unknown name such as "Colour" gives an empty Optional.
        assertEquals(Optional.of(OrderField.SEASON), template.fromDisplay("SEASON").map(OrderTemplateFieldDTO::getKey));
        assertEquals(Optional.empty(), template.fromDisplay("Colour"));
        assertEquals("Style", template.findTemplateField(OrderField.PRODUCT_CODE).getDisplayName());
        // The Opt variant returns empty for an absent field, where findTemplateField throws.
        assertEquals(Optional.empty(), template.findTemplateFieldOpt(OrderField.ORDER_QTY));
        assertEquals(Map.of(OrderField.SEASON, "Season", OrderField.PRODUCT_CODE, "Style",
                OrderField.PRODUCT_TYPE, "Product Type", OrderField.DELIVERY_DATE, "Ship Date"), template.displayNameByOrderField());
        // Only PRODUCT_TYPE is expected, although SEASON and PRODUCT_CODE are tagged BCTX too.
        assertEquals(List.of(OrderField.PRODUCT_TYPE), template.getBctxOrderFields());
        // The request order is Season, Ship Date, Style, but the result is Style, Ship Date,
        // Season, which follows display orders 0, 1, 2. The result is sorted by display order
        // rather than by the order of the request.
        assertEquals(List.of("Style", "Ship Date", "Season"), template.orderTemplateFieldDTOSByOrderFields(
                List.of(OrderField.SEASON, OrderField.DELIVERY_DATE, OrderField.PRODUCT_CODE)).stream()
                .map(OrderTemplateFieldDTO::getDisplayName).collect(java.util.stream.Collectors.toList()));
        // Six is expected for this template, whose excel info has sizeInColumn set to true.
        assertEquals(6, template.getHeaderRow());
    }

    @Test
    void absentFieldsRaiseErrorsNamingTheAccount() {
        Exception byKey = assertThrows(RuntimeException.class, () -> template.getDisplayName(OrderField.ORDER_QTY));
        assertTrue(byKey.getMessage().contains("ORDER_QTY") && byKey.getMessage().contains("acc-1"), byKey.getMessage());
        Exception byName = assertThrows(RuntimeException.class, () -> template.getOrderFieldByDisplayName("season"));
        assertTrue(byName.getMessage().contains("acc-1"), byName.getMessage());
        Exception find = assertThrows(Exception.class, () -> template.findTemplateField(OrderField.TOLERANCE_PERCENTAGE));
        // The exact wording is fixed here, so any change to the message text breaks this test.
        assertEquals("Missing fieldKey: TOLERANCE_PERCENTAGE in the template for accountId: acc-1", find.getMessage());
    }
}
