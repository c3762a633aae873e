/*
 * Static pass-through helpers that forward to JDK collection, stream, map and spliterator calls,
 * with no shared state; each either returns the library result or applies it in place.
 */
package com.iab.omid.library.applovin.utils;


import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/* Static wrappers around newer platform API calls. */
public abstract class ApiHelper {
    /* 1040 = Spliterator.ORDERED | Spliterator.IMMUTABLE */
    public static Spliterator.OfLong spliteratorOfLongs(long[] values, int start, int end) {
        return Spliterators.spliterator(values, start, end, 1040);
    }

    public static Spliterator.OfLong spliteratorOfLongsUnflagged(long[] values, int start, int end) {
        // With zero flags the array spliterator still reports SIZED and SUBSIZED, but not ORDERED
        // or IMMUTABLE.
        return Spliterators.spliterator(values, start, end, 0);
    }

    public static void removeIfMatching(Collection collection, Predicate filter) {
        // The boolean saying whether anything was removed is dropped.
        collection.removeIf(filter);
    }

    public static Object reduceStrings(Stream stream, BinaryOperator accumulator) {
        // An empty stream returns the empty-string identity unchanged.
        return stream.reduce("", accumulator);
    }

    public static void computeEntry(ConcurrentHashMap map, Object key, BiFunction remapping) {
        // The computed value is discarded; a remapping result of null removes the key.
        map.compute(key, remapping);
    }

    public static IntStream streamOfInts(int start, int end, int[] values) {
        // Unlike the spliterator helpers, the range comes before the array; end is exclusive.
        return Arrays.stream(values, start, end);
    }

    public static Spliterator.OfInt spliteratorOfInts(int[] values, int start, int end) {
        return Spliterators.spliterator(values, start, end, 0);
    }
}
