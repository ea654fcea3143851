/*
 * Holds JSON input shapes for product types, either one product per object or several products
 * spread across lists. Both classes are read through their Lombok builders, and null fields are
 * left out when written.
 */
package ixsalio.producttype;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

public interface ProductTypeDTOs {

    @AllArgsConstructor
    @ToString
    @EqualsAndHashCode
    @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @Builder
    @JsonDeserialize(builder = ProductTypeInputDTO.ProductTypeInputDTOBuilder.class)
    public static final class ProductTypeInputDTO {
        /**
         * The JSON key is product_type, not the snake-case form of the field name.
         */
        @JsonProperty(value = "product_type")
        @Getter @NonNull private final String type;
        @JsonProperty(value = "product_code")
        @Getter @NonNull private final String code;
        /**
         * A primitive double, so an absent smv stays 0.0 and is still written out, since NON_NULL
         * never drops primitives.
         */
        @JsonProperty(value = "smv")
        @Getter private final double smv;
        @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class ProductTypeInputDTOBuilder {}
    }


    /**
     * Nothing here checks that types, codes and smvs have equal lengths.
     */
    @AllArgsConstructor
    @ToString
    @EqualsAndHashCode
    @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @Builder
    @JsonDeserialize(builder = OrderedProductTypeInputsDTO.OrderedProductTypeInputsDTOBuilder.class)
    public static final class OrderedProductTypeInputsDTO {
        @Getter @NonNull private final List<String> types;
        @Getter @NonNull private final List<String> codes;
        /**
         * Unlike the other two lists, smvs may be null and is then omitted from output.
         */
        @Getter private final List<Double> smvs;
        @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class OrderedProductTypeInputsDTOBuilder {}
    }
}
