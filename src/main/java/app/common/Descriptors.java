package app.common;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Type descriptors and the registry that holds them. */
public final class Descriptors {
    /** Every registered descriptor, in registration order. */
    public static final List<Map.Entry<Class<?>, Object>> REGISTRY = new CopyOnWriteArrayList<>();

    private Descriptors() {
    }

    /** Pairs a descriptor type with its value. */
    public static Map.Entry<Class<?>, Object> describe(Class<?> type, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(type, value);
    }

    public static void register(Map.Entry<Class<?>, Object> descriptor) {
        REGISTRY.add(descriptor);
    }

    /** The exception for an object that no handler can encode. */
    public static RuntimeException unsupported(Object obj) {
        return new IllegalArgumentException("No encoder for " + obj.getClass().getName());
    }
}
