/*
 * Defines two string ID types that Jackson reads from and writes to plain JSON strings. OPLId must
 * begin with "OPL" and is built from a number or generated as a random ten-digit number that the
 * caller's callback confirms is unique; UserOPLId wraps any string without checks.
 */
package ixsalio.orders.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import iddefinitions.IdDefinitions;

import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface OPLIdDefinitions {

    @Value
    class OPLId implements IdDefinitions.StringIdLike {
        private final String id;

        public static final String PREFIX = "OPL";

        static final int DB_ID_LENGTH = 10;

        @JsonCreator
        @SneakyThrows
        public OPLId(String id) {
            // A string without the prefix is rejected with a checked exception that @SneakyThrows
            // lets escape undeclared; a null id fails earlier with a NullPointerException.
            if (!id.startsWith(PREFIX)) {
                throw new Exception("Invalid value for BaseOPLId");
            } else {
                this.id = id;
            }
        }

        public OPLId(Long id) {
            this.id = PREFIX + id;
        }

        public static CompletionStage<OPLId> generateOPLId(Function<OPLId, CompletionStage<Boolean>> isUnique) {
            return IdUtilities.generateRandomUniqueID(DB_ID_LENGTH, OPLId::new, isUnique);
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }

    }

    @Value
    @Builder
    class UserOPLId {
        private final String id;

        @JsonCreator
        public UserOPLId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }

}
