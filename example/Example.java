/*
 * Builds a three-field order template, writes it to JSON with Jackson, reads it back and prints
 * whether the copy equals the original, then runs two lookups on the copy. Next it generates an
 * OTL id through a uniqueness callback that counts how often it is asked. Last, it prints the
 * message of one validation error. Each step prints to standard output, and the steps share no
 * state except the mapper and the template.
 */
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import ixsalio.orders.OrderFieldDTOs.OrderField;
import ixsalio.orders.iddefinitions.OTLIdDefinitions.OTLId;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.ExcelInfoDTO;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.OrderTemplateDTO;
import ixsalio.orders.ordertemplate.OrderTemplateDTOs.OrderTemplateFieldDTO;
import ixsalio.orders.ordervalidation.OrderValidationDTOs.InvalidDataTypeError;
import n_planning_tool_dtos.AccountDTOs.AccountId;

public class Example {
    public static void main(String[] args) throws Exception {
        OrderTemplateDTO template = OrderTemplateDTO.builder()
                .accountId(new AccountId("acme"))
                .fields(List.of(
                        OrderTemplateFieldDTO.builder().key(OrderField.PRODUCT_CODE).displayName("Style").displayOrder(0).build(),
                        OrderTemplateFieldDTO.builder().key(OrderField.PRODUCT_TYPE).displayName("Category").displayOrder(1).build(),
                        OrderTemplateFieldDTO.builder().key(OrderField.DELIVERY_DATE).displayName("Ship Date").displayOrder(2).build()))
                .excelInfo(ExcelInfoDTO.builder().sizeInColumn(false).build())
                .build();
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(template);
        System.out.println("JSON: " + json);
        // The equality printed next depends on this read restoring every field, including the
        // excel info and each field's display order.
        OrderTemplateDTO read = mapper.readValue(json, OrderTemplateDTO.class);
        System.out.println("Read back equal: " + read.equals(template));
        System.out.println("Display name of DELIVERY_DATE: " + read.getDisplayName(OrderField.DELIVERY_DATE));
        System.out.println("BCTX fields: " + read.getBctxOrderFields());

        AtomicInteger asked = new AtomicInteger();
        OTLId otlId = OTLId.generateOTLId(candidate -> {
            // getAndIncrement returns the count from before the call. The first candidate (count
            // 0) is therefore reported as taken and every later one as unique, so the generator
            // has to retry once and the printed id is the second candidate.
            boolean unique = asked.getAndIncrement() > 0;
            System.out.println("Is " + candidate + " unique? " + unique);
            return CompletableFuture.completedFuture(unique);
        }).toCompletableFuture().join();
        System.out.println("Generated: " + otlId);

        // The message is built from the field and the format. For DELIVERY_DATE it ends with the
        // expected date format and does not include the rejected value.
        System.out.println("Error: " + new InvalidDataTypeError(OrderField.DELIVERY_DATE, "31/31/2026", "dd/MM/yyyy").getMessage());
    }
}
