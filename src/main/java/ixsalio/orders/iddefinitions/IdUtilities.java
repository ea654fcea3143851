/*
 * Produces random numeric IDs with a fixed digit count and retries until an asynchronous
 * uniqueness check accepts one. generateRandomUniqueID draws a number through generateRandomLong,
 * wraps it with toId, and recurses inside thenCompose whenever isUnique reports false.
 */
package ixsalio.orders.iddefinitions;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface IdUtilities {
    Random random = new Random();

    static <ID> CompletionStage<ID> generateRandomUniqueID(Integer length, Function<Long, ID> toId, Function<ID, CompletionStage<Boolean>> isUnique) {
        Long randomLong = generateRandomLong(length);
        return isUnique.apply(toId.apply(randomLong)).thenCompose(unique -> {
            if (unique) {
                return CompletableFuture.completedFuture(toId.apply(randomLong));
            } else {
                return generateRandomUniqueID(length, toId, isUnique);
            }
        });
    }

    static Long generateRandomLong(Integer length) {
        long randomLong = random.nextLong() % Double.valueOf(Math.pow(10, length)).longValue();
        // Negative remainders and numbers with too few digits fail this test and cause a fresh
        // draw, so for length 10 only 1000000000 through 9999999999 pass.
        if (randomLong >= Math.pow(10, length - 1)) {
            return randomLong;
        } else {
            return generateRandomLong(length);
        }
    }
}
