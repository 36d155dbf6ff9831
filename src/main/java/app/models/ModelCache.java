/*
 * One static set of items, backed by ConcurrentHashMap for concurrent use.
 */
package app.models;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelCache {
    public static final Set<Object> ITEMS = ConcurrentHashMap.newKeySet();

    private ModelCache() {
    }
}
