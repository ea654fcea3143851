package ixsalio.orders.iddefinitions;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface IdUtilities {
    Random random = new Random();

    static <ID> CompletionStage<ID> generateRandomUniqueID(Integer length, Function<Long, ID> f, Function<ID, CompletionStage<Boolean>> isUnique) {
        Long random = generateRandomLong(length);
        return isUnique.apply(f.apply(random)).thenCompose(value -> {
            if (value) {
                return CompletableFuture.completedFuture(f.apply(random));
            } else {
                return generateRandomUniqueID(length, f, isUnique);
            }
        });
    }

    static Long generateRandomLong(Integer length) {
        long d = random.nextLong();
        long randomLong = d % Double.valueOf(Math.pow(10, length)).longValue();
        if (randomLong >= Math.pow(10, length - 1)) {
            return randomLong;
        } else {
            return generateRandomLong(length);
        }
    }
}
