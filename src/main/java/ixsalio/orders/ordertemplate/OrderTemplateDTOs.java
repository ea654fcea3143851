/*
 * Immutable, JSON-mapped value types that describe an account's order template: its order fields
 * with display names and display order, plus spreadsheet layout info. Each class is a Lombok value
 * type whose generated builder is what Jackson uses to deserialize it, reading and writing
 * snake_case properties and leaving nulls out. OrderTemplateDTO resolves order fields to display
 * names and back, selects and sorts fields, and keeps a lookup map that is built on demand and
 * never serialized. The two wrapper types pair a template with a Source or with a zone id string.
 */
package ixsalio.orders.ordertemplate;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.SneakyThrows;
import lombok.Value;

import ixsalio.orders.OrderFieldDTOs;
import ixsalio.orders.OrderFieldDTOs.OrderField;
import ixsalio.source.Source;

import n_planning_tool_dtos.AccountDTOs.AccountId;

import static java.util.Arrays.asList;
import static ixsalio.orders.OrderFieldDTOs.OrderField.PRODUCT_CODE;
import static ixsalio.orders.OrderFieldDTOs.OrderField.SEASON;

public interface OrderTemplateDTOs {
    @Value
    @Builder
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = OrderTemplateFieldDTO.OrderTemplateFieldDTOBuilder.class)
    class OrderTemplateFieldDTO {
        /**
         * Lombok's NonNull makes the constructor and builder throw NullPointerException when the
         * key or display name is null.
         */
        @NonNull
        private final OrderField key;
        @NonNull
        private final String displayName;
        /**
         * A primitive int, so a field whose JSON has no display order gets 0. It is the only sort
         * key in orderTemplateFieldDTOSByOrderFields.
         */
        private final int displayOrder;

        /**
         * Lombok fills in this empty builder. The annotations let Jackson call its unprefixed
         * methods, such as key(...), and then build().
         */
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderTemplateFieldDTOBuilder {
        }
    }

    @Value
    @Builder
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = ExcelInfoDTO.ExcelInfoDTOBuilder.class)
    class ExcelInfoDTO {
        /**
         * A primitive boolean, so it is false when the property is absent from the JSON.
         */
        private final boolean sizeInColumn;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class ExcelInfoDTOBuilder {
        }
    }


    @Value
    @Builder
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = OrderTemplateDTO.OrderTemplateDTOBuilder.class)
    class OrderTemplateDTO {
        @NonNull private final AccountId accountId;
        @NonNull private final List<OrderTemplateFieldDTO> fields;
        @NonNull private final ExcelInfoDTO excelInfo;

        // Lazily filled cache of template fields keyed by order field
        @JsonIgnore
        private final Map<OrderField, OrderTemplateFieldDTO> fieldKeyTemplateFieldMap = new HashMap<>();

        /**
         * Scans fields in list order, so if two entries share a key, the first one's display name
         * wins. It throws RuntimeException naming the key and account when nothing matches.
         */
        @JsonIgnore
        public String getDisplayName(@NonNull OrderField key) {

            return this.fields.stream()
                    .filter(dto -> dto.getKey().equals(key))
                    .findFirst()
                    .orElseThrow(
                            () -> new RuntimeException(String.format(
                                    "Order field key: %s not found in the order template for account: %s",
                                    key, this.accountId)))
                    .getDisplayName();
        }

        /**
         * Collectors.toMap throws IllegalStateException when two template fields share a key, so
         * this needs unique keys.
         */
        public Map<OrderField, String> displayNameByOrderField() {
            return this.fields.stream()
                    .collect(Collectors.toMap(OrderTemplateFieldDTO::getKey, OrderTemplateFieldDTO::getDisplayName));
        }

        /**
         * Rebuilt on every call, unlike the cached key map. Duplicate display names make toMap
         * throw IllegalStateException.
         */
        private Map<String, OrderField> orderFieldByDisplayName() {
            return this.fields.stream()
                    .collect(Collectors.toMap(OrderTemplateFieldDTO::getDisplayName, OrderTemplateFieldDTO::getKey));
        }

        @JsonIgnore
        public OrderField getOrderFieldByDisplayName(String displayName) {
            // Matches are exact and case-sensitive, unlike fromDisplay, so "Season" will not find
            // "SEASON". A missing name, including null, becomes a RuntimeException.
            return Optional.ofNullable(this.orderFieldByDisplayName().get(displayName))
                    .orElseThrow(() -> new RuntimeException(String.format(
                            "Order field key not found in the order template for account: %s, display name: %s",
                            this.accountId, displayName)));
        }

        public Integer getHeaderRow() {
            // A fixed value that is the same for every template and account.
            return 6;
        }

        /**
         * Case-insensitive, first match in list order. A null name never matches, because
         * equalsIgnoreCase(null) is false, so it yields an empty Optional.
         */
        public Optional<OrderTemplateFieldDTO> fromDisplay(String displayName) {
            return fields.stream()
                    .filter(dto -> dto.getDisplayName().equalsIgnoreCase(displayName))
                    .findFirst();
        }

        @NotNull
        public Optional<OrderTemplateFieldDTO> findTemplateFieldOpt(OrderField fieldKey) {
            // Goes through the cached map, so the lookup does not scan the list again.
            return Optional.ofNullable(this.getFieldKeyTemplateFieldMap().get(fieldKey));
        }

        /**
         * SneakyThrows lets the checked Exception escape even though the method does not declare
         * it, so callers get it unwrapped.
         */
        @NotNull
        @SneakyThrows
        public OrderTemplateFieldDTO findTemplateField(OrderField fieldKey) {
            // Just a wrapper that throws
            return this.findTemplateFieldOpt(fieldKey)
                    .orElseThrow(() -> new Exception(
                            "Missing fieldKey: " + fieldKey + " in the template for accountId: " + this.accountId));
        }

        public Map<OrderField, OrderTemplateFieldDTO> getFieldKeyTemplateFieldMap() {
            // Fills the map only while it is empty, so it is built on the first call and reused
            // afterwards. With an empty fields list it stays empty and the check runs again each
            // time. The live map is returned, so a caller that changes it changes every later
            // lookup.
            if (this.fieldKeyTemplateFieldMap.isEmpty()) {
                this.fieldKeyTemplateFieldMap.putAll(
                        this.fields.stream()
                                .collect(Collectors.toMap(OrderTemplateFieldDTO::getKey, Function.identity()))
                );
            }
            return this.fieldKeyTemplateFieldMap;
        }


        /**
         * Keeps the BCTX-type fields except SEASON and PRODUCT_CODE, in template list order. For a
         * template holding SEASON, a second BCTX field and a non-BCTX field, only the second BCTX
         * field is returned.
         */
        public List<OrderField> getBctxOrderFields() {
            return this.fields.stream()
                    .filter(dto -> {
                        OrderField key = dto.getKey();
                        return key.getOFFieldType().equals(OrderFieldDTOs.OFFieldType.BCTX) &&
                                !asList(SEASON, PRODUCT_CODE).contains(key);
                    })
                    .map(OrderTemplateFieldDTO::getKey)
                    .collect(Collectors.toList());
        }

        /**
         * The order of orderFields is ignored; the output follows displayOrder. With A at 3 and B
         * at 1, the request [A, B] gives [B, A]. A repeated entry in the request does not repeat a
         * field, and fields with the same displayOrder keep their list order because the sort is
         * stable.
         */
        public List<OrderTemplateFieldDTO> orderTemplateFieldDTOSByOrderFields(List<OrderField> orderFields) {
            return this.getFields().stream()
                    .filter(dto -> orderFields.contains(dto.getKey()))
                    .sorted(Comparator.comparingInt(OrderTemplateFieldDTO::getDisplayOrder))
                    .collect(Collectors.toList());
        }

        /**
         * Here unknown JSON properties are skipped, but only at template level. The nested field
         * and excel builders do not carry this setting.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderTemplateDTOBuilder {
        }
    }

    @Value
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @AllArgsConstructor
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = AddEditOrderTemplateDTO.AddEditOrderTemplateDTOBuilder.class)
    class AddEditOrderTemplateDTO {
        /**
         * Pairs the template being added or edited with the Source it came from. Both are
         * required.
         */
        @NonNull private final OrderTemplateDTO template;
        @NonNull private final Source source;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class AddEditOrderTemplateDTOBuilder {
        }
    }

    @Value
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @AllArgsConstructor
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = OrderTemplateDTOWithZoneId.OrderTemplateDTOWithZoneIdBuilder.class)
    class OrderTemplateDTOWithZoneId {
        @NonNull private final OrderTemplateDTO template;
        /**
         * Kept as a plain string; nothing in this type checks that it names a real time zone.
         */
        @NonNull private final String zoneId;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderTemplateDTOWithZoneIdBuilder {
        }
    }
}
