/*
 * Defines ID types for OTL records and the Jackson hooks that store them. BaseOTLId and OTLId each
 * hold a string that must start with "OTL". VersionedOTLId pairs a BaseOTLId with a version and
 * renders as the base ID, an underscore and the version. The Mongo serializer pair writes and
 * reads it as an object with base_id and version fields instead. New versioned IDs start at
 * version 1 and go up through increment.
 */
package ixsalio.orders.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

import iddefinitions.IdDefinitions;

import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

import java.io.IOException;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface OTLIdDefinitions {

    @Value
    class BaseOTLId {
        private final String id;

        public static final String PREFIX = "OTL";

        public static final String NAME = "base_id";

        static final int DB_ID_LENGTH = 10;

        @JsonCreator
        @SneakyThrows
        public BaseOTLId(String id) {
            // Only the prefix is checked; the rest of the string is kept as given, so "OTL" alone
            // or followed by non-digits is accepted.
            if (!id.startsWith(PREFIX)) {
                throw new Exception("Invalid value for BaseOTLId");
            } else {
                this.id = id;
            }
        }

        public BaseOTLId(Long id) {
            // Generated values already have DB_ID_LENGTH digits, so 1234567890 becomes
            // "OTL1234567890".
            this.id = PREFIX + id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }

    }

    @Value
    class VersionedOTLId {
        public static final String VERSION = "version";
        private final BaseOTLId id;
        private final int version;

        public VersionedOTLId(BaseOTLId id, int version) {
            this.id = id;
            this.version = version;
        }

        public static CompletionStage<VersionedOTLId> generateVersionedOTLId(Function<BaseOTLId, CompletionStage<Boolean>> isUnique) {
            // Uniqueness is tested on the base ID alone, and the new versioned ID starts at
            // version 1.
            return IdUtilities.generateRandomUniqueID(BaseOTLId.DB_ID_LENGTH, BaseOTLId::new, isUnique).thenApply(id -> new VersionedOTLId(id, 1));
        }

        @JsonCreator
        @SneakyThrows
        public VersionedOTLId(String s) {
            // Expects exactly one underscore: "OTL1234567890_3" splits into the base ID and
            // version 3, while zero or several underscores give a length other than 2 and are
            // rejected.
            String[] split = s.split("_");
            if (split.length != 2) {
                throw new Exception("Invalid versioned Order Item String");
            }
            this.id = new BaseOTLId(split[0]);
            // A non-numeric version throws NumberFormatException from Integer.parseInt, after the
            // base prefix check has already run.
            this.version = Integer.parseInt(split[1]);
        }

        @JsonValue
        public String toString() {
            return id.toString() + "_" + version;
        }

        /**
         * Returns a new instance with the same base ID and the version plus one; the receiver is
         * unchanged.
         */
        public VersionedOTLId increment() {
            return new VersionedOTLId(this.id, this.version + 1);
        }

    }

    @Value
    @Builder
    class UserOTLId implements IdDefinitions.StringIdLike {
        private final String id;

        @JsonCreator
        public UserOTLId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }

    @Value
    class OTLId implements IdDefinitions.StringIdLike {
        private final String id;

        public static final String PREFIX = "OTL";

        static final int DB_ID_LENGTH = 10;

        @JsonCreator
        @SneakyThrows
        public OTLId(String id) {
            if (!id.startsWith(PREFIX)) {
                throw new Exception("Invalid value for OTLId");
            } else {
                this.id = id;
            }
        }

        public OTLId(Long id) {
            this.id = PREFIX + id;
        }

        public static CompletionStage<OTLId> generateOTLId(Function<OTLId, CompletionStage<Boolean>> isUnique) {
            return IdUtilities.generateRandomUniqueID(DB_ID_LENGTH, OTLId::new, isUnique);
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }

    }

    class BaseOTLIdDeserializer extends KeyDeserializer {
        @Override
        public BaseOTLId deserializeKey(String key, DeserializationContext ctxt) {
            // Map keys go through the same prefix check as the string constructor, so a key
            // without "OTL" fails deserialization.
            return new BaseOTLId(key);
        }
    }

    class VersionedOTLIdMongoSerializer extends JsonSerializer<VersionedOTLId> {
        @Override
        public void serialize(VersionedOTLId value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Writes an object such as {"base_id": "OTL1234567890", "version": 2} rather than the
            // underscore form that toString produces.
            gen.writeStartObject();
            gen.writeStringField(BaseOTLId.NAME, value.id.toString());
            gen.writeNumberField(VersionedOTLId.VERSION, value.version);
            gen.writeEndObject();
        }
    }

    class VersionedOTLIdMongoDeserializer extends JsonDeserializer<VersionedOTLId> {
        ObjectMapper objectMapper = new ObjectMapper();

        @Override
        public VersionedOTLId deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = objectMapper.readTree(p);
            // The whole object is read into a tree first; a missing version or base_id field makes
            // node.get return null, and the next call then throws.
            int version = node.get(VersionedOTLId.VERSION).asInt();
            BaseOTLId id = new BaseOTLId(node.get(BaseOTLId.NAME).asText());
            return new VersionedOTLId(id, version);
        }
    }
}
