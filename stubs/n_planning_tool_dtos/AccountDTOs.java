// Stand-in for the maker's n_planning_tool_dtos module, which no registry serves: the account id, a plain JSON string.
package n_planning_tool_dtos;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface AccountDTOs {
    @Value
    class AccountId {
        private final String id;

        @JsonCreator
        public AccountId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }
}
