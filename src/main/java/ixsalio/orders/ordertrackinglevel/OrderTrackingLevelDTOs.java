/*
 * Defines immutable JSON request and response shapes for reading and setting an account's order
 * TNA tracking level and order planning level. Jackson builds each object through its Lombok
 * builder, and Lombok generates the getters and constructor.
 */
package ixsalio.orders.ordertrackinglevel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import ixsalio.orders.OrderLevelDTOs;
import ixsalio.source.Source;

import n_planning_tool_dtos.AccountDTOs;

public interface OrderTrackingLevelDTOs {

    /**
     * Both DTOs share these keys, so a request and its response use the same JSON names for the
     * two levels.
     */
    String ORDER_TNA_TRACKING_LEVEL = "order_tna_tracking_level";
    String ORDER_PLANNING_LEVEL = "order_planning_level";

    @Value
    @Builder
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = AddEditOrderTrackingLevelRequestDTO.AddEditOrderTrackingLevelRequestDTOBuilder.class)
    class AddEditOrderTrackingLevelRequestDTO {

        /**
         * Lombok's null check runs in the generated constructor, so a JSON body without account_id
         * fails in build() with a NullPointerException.
         */
        @NonNull
        AccountDTOs.AccountId accountId;

        /**
         * The explicit name overrides the snake-case strategy, so the key is this constant rather
         * than a name derived from the field.
         */
        @JsonProperty(ORDER_TNA_TRACKING_LEVEL)
        @NonNull
        OrderLevelDTOs.OrderLevel orderTNATrackingLevel;

        @JsonProperty(ORDER_PLANNING_LEVEL)
        @NonNull
        OrderLevelDTOs.OrderLevel orderPlanningLevel;

        /**
         * Only the request carries a source; the response returns just the account and its two
         * levels.
         */
        @NonNull
        Source source;

        /**
         * The empty prefix and snake-case naming let Jackson map keys such as account_id onto the
         * builder's accountId method.
         */
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class AddEditOrderTrackingLevelRequestDTOBuilder {

        }
    }

    @Value
    @Builder
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = OrderTrackingLevelResponseDTO.OrderTrackingLevelResponseDTOBuilder.class)
    class OrderTrackingLevelResponseDTO {

        @NonNull
        AccountDTOs.AccountId accountId;

        @JsonProperty(ORDER_TNA_TRACKING_LEVEL)
        @NonNull
        OrderLevelDTOs.OrderLevel orderTNATrackingLevel;

        @JsonProperty(ORDER_PLANNING_LEVEL)
        @NonNull
        OrderLevelDTOs.OrderLevel orderPlanningLevel;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class OrderTrackingLevelResponseDTOBuilder {

        }
    }
}
