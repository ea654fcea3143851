// Stand-in for the maker's n_planning_tool_dtos module, which no registry serves: the TNA info of one order.
package n_planning_tool_dtos.tna_order;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.Builder;
import lombok.Value;

public interface OrderTnaDTOs {
    @Value
    @Builder
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonDeserialize(builder = TnaOrderInfoDTO.TnaOrderInfoDTOBuilder.class)
    class TnaOrderInfoDTO {
        String tnaTemplateId;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        public static class TnaOrderInfoDTOBuilder {
        }
    }
}
