/*
 * Checks that product-type inputs map their Java properties to JSON names and read back equal. It
 * also checks that the column-style form holding lists of types, codes and SMVs round-trips. A
 * missing product code must be refused.
 */
package ixsalio.producttype;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

import ixsalio.producttype.ProductTypeDTOs.OrderedProductTypeInputsDTO;
import ixsalio.producttype.ProductTypeDTOs.ProductTypeInputDTO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ProductTypeDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void productTypesWriteTheirJsonNamesAndReadBack() throws Exception {
        ProductTypeInputDTO input = ProductTypeInputDTO.builder().type("Shirt").code("SH-1").smv(12.5).build();
        String json = mapper.writeValueAsString(input);
        // type is written as product_type and code as product_code, while smv keeps its own name.
        assertEquals("{\"product_type\":\"Shirt\",\"product_code\":\"SH-1\",\"smv\":12.5}", json);
        assertEquals(input, mapper.readValue(json, ProductTypeInputDTO.class));

        // The constructor takes the types, the codes and the SMVs, in that order, and each list is
        // written under its own key.
        OrderedProductTypeInputsDTO ordered = new OrderedProductTypeInputsDTO(List.of("Shirt"), List.of("SH-1"), List.of(12.5));
        String orderedJson = mapper.writeValueAsString(ordered);
        assertEquals("{\"types\":[\"Shirt\"],\"codes\":[\"SH-1\"],\"smvs\":[12.5]}", orderedJson);
        assertEquals(ordered, mapper.readValue(orderedJson, OrderedProductTypeInputsDTO.class));
    }

    @Test
    void missingProductCodeIsRefused() {
        // Reading fails without product_code, while product_type and smv alone are not enough.
        assertThrows(JsonMappingException.class, () -> mapper.readValue(
                "{\"product_type\":\"Shirt\",\"smv\":1}", ProductTypeInputDTO.class));
    }
}
