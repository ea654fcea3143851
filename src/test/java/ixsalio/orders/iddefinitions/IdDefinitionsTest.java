/*
 * Exercises the three id families: OPL, OTL and order-item (POI) ids. Generation is checked
 * through an asynchronous uniqueness callback, and string constructors are checked to reject other
 * prefixes. Versioned ids are parsed and incremented. Every id is expected to travel as a bare
 * JSON string by default. A separate mapper, built from the Mongo serializers and key
 * deserializers, writes versioned ids as objects holding base_id and version, and reads base ids
 * as map keys.
 */
package ixsalio.orders.iddefinitions;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import ixsalio.orders.iddefinitions.OPLIdDefinitions.OPLId;
import ixsalio.orders.iddefinitions.OPLIdDefinitions.UserOPLId;
import ixsalio.orders.iddefinitions.OTLIdDefinitions.BaseOTLId;
import ixsalio.orders.iddefinitions.OTLIdDefinitions.OTLId;
import ixsalio.orders.iddefinitions.OTLIdDefinitions.UserOTLId;
import ixsalio.orders.iddefinitions.OTLIdDefinitions.VersionedOTLId;
import ixsalio.orders.iddefinitions.OrderItemIdDefinitions.BaseOrderItemId;
import ixsalio.orders.iddefinitions.OrderItemIdDefinitions.VersionedOrderItemId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IdDefinitionsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void generatedIdsCarryPrefixAndTenDigitsAndSkipTakenCandidates() {
        List<Object> offered = new ArrayList<>();
        // The callback records each candidate and answers "unique" only once the list holds more
        // than two entries. The first two candidates are refused, so the generator must keep
        // asking.
        OTLId otl = OTLId.generateOTLId(id -> {
            offered.add(id);
            return CompletableFuture.completedFuture(offered.size() > 2);
        }).toCompletableFuture().join();
        // Exactly three offers, and the result is the third one. The not-equals check on the first
        // offer shows that a refused candidate is not returned.
        assertEquals(3, offered.size());
        assertEquals(offered.get(2), otl);
        assertNotEquals(offered.get(0), otl);
        // A prefix, then ten digits with a nonzero first digit, so the number lies between
        // 1000000000 and 9999999999.
        assertTrue(otl.getId().matches("OTL[1-9]\\d{9}"), otl.getId());

        OPLId opl = OPLId.generateOPLId(id -> CompletableFuture.completedFuture(true)).toCompletableFuture().join();
        assertTrue(opl.getId().matches("OPL[1-9]\\d{9}"), opl.getId());
        // Generated versioned ids start at version 1 and print as the base id, an underscore, then
        // the version.
        VersionedOTLId votl = VersionedOTLId.generateVersionedOTLId(id -> CompletableFuture.completedFuture(true))
                .toCompletableFuture().join();
        assertTrue(votl.toString().matches("OTL[1-9]\\d{9}_1"), votl.toString());
        VersionedOrderItemId poi = VersionedOrderItemId.generateVersionedOrderItemId(id -> CompletableFuture.completedFuture(true))
                .toCompletableFuture().join();
        assertTrue(poi.toString().matches("POI[1-9]\\d{9}_1"), poi.toString());
    }

    @Test
    void stringConstructorsAcceptOnlyTheirOwnPrefix() {
        // A string constructor checks only the prefix. "OPL12" is accepted even though its number
        // has two digits rather than ten.
        assertEquals("OPL12", new OPLId("OPL12").getId());
        // Each class rejects a string that carries another family's prefix.
        assertThrows(Exception.class, () -> new OPLId("OTL12"));
        assertThrows(Exception.class, () -> new OTLId("OPL12"));
        assertThrows(Exception.class, () -> new BaseOTLId("POI12"));
        assertThrows(Exception.class, () -> new BaseOrderItemId("OTL12"));
        // User ids take any text, with no prefix check, and print it unchanged.
        assertEquals("anything", new UserOPLId("anything").toString());
        assertEquals("anything", new UserOTLId("anything").toString());
    }

    @Test
    void versionedIdsParseIncrementAndRefuseMalformedStrings() {
        // "POI123_2" splits at the underscore into base id POI123 and version 2. The base equals
        // the one built from the number 123, so the numeric and string forms agree.
        VersionedOrderItemId poi = new VersionedOrderItemId("POI123_2");
        assertEquals(new BaseOrderItemId(123L), poi.getId());
        assertEquals(2, poi.getVersion());
        // increment returns an id one version higher: 2 becomes 3, and the base stays the same.
        assertEquals("POI123_3", poi.increment().toString());
        VersionedOTLId otl = new VersionedOTLId("OTL123_2");
        assertEquals(new VersionedOTLId(new BaseOTLId("OTL123"), 3), otl.increment());
        // A versioned string needs exactly one underscore and the matching prefix. A missing
        // underscore, an extra one or a POI prefix on an OTL id all throw.
        assertThrows(Exception.class, () -> new VersionedOrderItemId("POI123"));
        assertThrows(Exception.class, () -> new VersionedOTLId("OTL1_2_3"));
        assertThrows(Exception.class, () -> new VersionedOTLId("POI1_2"));
    }

    @Test
    void idsWriteAsPlainStringsAndReadBack() throws Exception {
        // One instance of every id kind, so the loop checks that each kind is written as its
        // toString inside quotes and read back equal through its own class.
        List<Object> ids = List.of(new OPLId("OPL1"), new OTLId("OTL2"), new BaseOTLId("OTL3"), new BaseOrderItemId("POI4"),
                new VersionedOTLId("OTL5_6"), new VersionedOrderItemId("POI7_8"), new UserOPLId("u1"), new UserOTLId("u2"));
        for (Object id : ids) {
            String json = mapper.writeValueAsString(id);
            assertEquals("\"" + id + "\"", json);
            assertEquals(id, mapper.readValue(json, id.getClass()));
        }
    }

    @Test
    void mongoFormWritesBaseIdAndVersionAndKeysReadAsBaseIds() throws Exception {
        // This mapper replaces the default plain-string form for versioned ids and adds key
        // deserializers. Without those, the map reads below have no way to turn a JSON key into a
        // base id.
        ObjectMapper mongo = new ObjectMapper().registerModule(new SimpleModule()
                .addSerializer(VersionedOrderItemId.class, new OrderItemIdDefinitions.VersionedOrderItemIdMongoSerializer())
                .addDeserializer(VersionedOrderItemId.class, new OrderItemIdDefinitions.VersionedOrderItemIdMongoDeserializer())
                .addSerializer(VersionedOTLId.class, new OTLIdDefinitions.VersionedOTLIdMongoSerializer())
                .addDeserializer(VersionedOTLId.class, new OTLIdDefinitions.VersionedOTLIdMongoDeserializer())
                .addKeyDeserializer(BaseOrderItemId.class, new OrderItemIdDefinitions.BaseOrderItemIdDeserializer())
                .addKeyDeserializer(BaseOTLId.class, new OTLIdDefinitions.BaseOTLIdDeserializer()));

        VersionedOrderItemId poi = new VersionedOrderItemId("POI9_4");
        String json = mongo.writeValueAsString(poi);
        // "POI9_4" becomes base_id "POI9" and version 4, and reading that object gives back the
        // same id.
        assertEquals("{\"base_id\":\"POI9\",\"version\":4}", json);
        assertEquals(poi, mongo.readValue(json, VersionedOrderItemId.class));
        VersionedOTLId otl = new VersionedOTLId("OTL9_5");
        assertEquals("{\"base_id\":\"OTL9\",\"version\":5}", mongo.writeValueAsString(otl));
        assertEquals(otl, mongo.readValue(mongo.writeValueAsString(otl), VersionedOTLId.class));

        // The key text "POI1" is parsed into a BaseOrderItemId, so the map equals one built by
        // hand.
        Map<BaseOrderItemId, Integer> byPoi = mongo.readValue("{\"POI1\":1}", new TypeReference<Map<BaseOrderItemId, Integer>>() {});
        assertEquals(Map.of(new BaseOrderItemId("POI1"), 1), byPoi);
        Map<BaseOTLId, Integer> byOtl = mongo.readValue("{\"OTL1\":1}", new TypeReference<Map<BaseOTLId, Integer>>() {});
        assertEquals(Map.of(new BaseOTLId("OTL1"), 1), byOtl);
        // The BaseOTLId key deserializer keeps the prefix check, so a POI key fails.
        assertThrows(Exception.class, () -> mongo.readValue("{\"POI1\":1}", new TypeReference<Map<BaseOTLId, Integer>>() {}));
    }
}
