/*
 * Carries the request and response bodies for fetching order info keyed by OTL ids, as immutable
 * JSON value classes. Each class is built and deserialized through its Lombok builder, so Jackson
 * calls the builder's field-named setters and then build(), which runs the null checks.
 */
package ixsalio.orders.tna;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import ixsalio.orders.iddefinitions.OTLIdDefinitions;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_dtos.tna_order.OrderTnaDTOs;

public interface TnaOrderDTOs {

    /**
     * Serializes as account_id and otl_ids; unknown incoming keys are ignored instead of failing.
     */
    @SuppressWarnings("WeakerAccess")
    @EqualsAndHashCode @ToString
    @Builder @AllArgsConstructor
    @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderInfoByOTLIdRequestDTO.TnaOrderInfoByOTLIdRequestDTOBuilder.class)
    public static final class TnaOrderInfoByOTLIdRequestDTO{
        /**
         * A missing or null account_id makes build() throw, so deserialization of such a request
         * fails.
         */
        @Getter @NonNull private final AccountDTOs.AccountId accountId;
        /**
         * An empty list passes the null check; only an absent or null list is rejected.
         */
        @Getter @NonNull private final List<OTLIdDefinitions.OTLId> otlIds;
        /**
         * The builder repeats the naming and ignore settings because it, not the class, receives
         * the incoming JSON.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class TnaOrderInfoByOTLIdRequestDTOBuilder {}
    }


    @SuppressWarnings("WeakerAccess")
    @EqualsAndHashCode @ToString
    @Builder @AllArgsConstructor
    @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderInfoByOTLIdResponseDTO.TnaOrderInfoByOTLIdResponseDTOBuilder.class)
    public static final class TnaOrderInfoByOTLIdResponseDTO{
        /**
         * One entry per OTL id found; the map itself must be non-null but may be empty.
         */
        @Getter @NonNull private final Map<OTLIdDefinitions.OTLId, OrderTnaDTOs.TnaOrderInfoDTO> tnaOrderInfoByOtlId;
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(value = PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class TnaOrderInfoByOTLIdResponseDTOBuilder {}
    }
}
