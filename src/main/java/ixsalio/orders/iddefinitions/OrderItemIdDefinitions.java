/*
 * Defines order item IDs prefixed with "POI" and their Jackson mappings. BaseOrderItemId holds the
 * prefixed string and can serve as a map key through BaseOrderItemIdDeserializer.
 * VersionedOrderItemId adds a version and is written by default as "base_version" text; the Mongo
 * serializer pair writes and reads it as an object with base_id and version fields. Generated IDs
 * get a random ten-digit number, must pass the caller's uniqueness check, and start at version 1.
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

import lombok.SneakyThrows;
import lombok.Value;

import java.io.IOException;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface OrderItemIdDefinitions {

    @Value
    class BaseOrderItemId implements IdDefinitions.BaseIdLike {
        private final String id;

        public static final String PREFIX = "POI";

        public static final String NAME = "base_id";

        static final int DB_ID_LENGTH = 10;

        @JsonCreator
        @SneakyThrows
        public BaseOrderItemId(String id) {
            // A null id throws NullPointerException here; any other string without "POI" throws
            // the checked exception through @SneakyThrows.
            if (!id.startsWith(PREFIX)) {
                throw new Exception("Invalid value for BaseOrderItemId");
            } else {
                this.id = id;
            }
        }

        public BaseOrderItemId(Long id) {
            // Concatenates the prefix with the number's decimal form, so 4820193756 gives
            // "POI4820193756".
            this.id = PREFIX + id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }

    }

    class BaseOrderItemIdDeserializer extends KeyDeserializer {

        @Override
        public BaseOrderItemId deserializeKey(String key, DeserializationContext ctxt) {
            return new BaseOrderItemId(key);
        }
    }


    @Value
    class VersionedOrderItemId implements IdDefinitions.VersionedIdLike {
        public static final String VERSION = "version";
        private final BaseOrderItemId id;
        private final int version;

        public VersionedOrderItemId(BaseOrderItemId id, int version) {
            this.id = id;
            this.version = version;
        }

        public static CompletionStage<VersionedOrderItemId> generateVersionedOrderItemId(Function<BaseOrderItemId, CompletionStage<Boolean>> isUnique) {
            return IdUtilities.generateRandomUniqueID(BaseOrderItemId.DB_ID_LENGTH, BaseOrderItemId::new, isUnique).thenApply(id -> new VersionedOrderItemId(id, 1));
        }

        @JsonCreator
        @SneakyThrows
        public VersionedOrderItemId(String s) {
            // Splitting "POI4820193756_2" gives the base ID and version 2; strings with no
            // underscore, several underscores or a trailing underscore yield a count other than 2
            // and are rejected.
            String[] split = s.split("_");
            if (split.length != 2) {
                throw new Exception("Invalid versioned Order Item String");
            }
            this.id = new BaseOrderItemId(split[0]);
            this.version = Integer.parseInt(split[1]);
        }

        @JsonValue
        public String toString() {
            // This is the inverse of the string constructor, so "POI4820193756" at version 2
            // round-trips as "POI4820193756_2".
            return id.toString() + "_" + version;
        }

        public VersionedOrderItemId increment() {
            // The version grows by one on a fresh instance, and the same base ID object is reused.
            return new VersionedOrderItemId(this.id, this.version + 1);
        }

    }

    class VersionedOrderItemIdMongoSerializer extends JsonSerializer<VersionedOrderItemId> {
        @Override
        public void serialize(VersionedOrderItemId value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeStartObject();
            // Field names come from NAME and VERSION, so this layout matches what the Mongo
            // deserializer below reads.
            gen.writeStringField(BaseOrderItemId.NAME, value.id.toString());
            gen.writeNumberField(VersionedOrderItemId.VERSION, value.version);
            gen.writeEndObject();
        }
    }

    class VersionedOrderItemIdMongoDeserializer extends JsonDeserializer<VersionedOrderItemId> {
        ObjectMapper objectMapper = new ObjectMapper();

        @Override
        public VersionedOrderItemId deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = objectMapper.readTree(p);
            // The tree is built with this class's own ObjectMapper; a missing field makes node.get
            // return null, so asInt or asText then throws.
            int version = node.get(VersionedOrderItemId.VERSION).asInt();
            BaseOrderItemId id = new BaseOrderItemId(node.get(BaseOrderItemId.NAME).asText());
            return new VersionedOrderItemId(id, version);
        }
    }
}
