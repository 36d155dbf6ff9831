/*
 * One static set of entries, backed by ConcurrentHashMap for concurrent use.
 */
package app.models;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionCache {
    public static final Set<Object> ENTRIES = ConcurrentHashMap.newKeySet();

    private SessionCache() {
    }
}
