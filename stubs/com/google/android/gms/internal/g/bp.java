// Stand-in for Play services' internal generated-message base class (not served by any registry):
// only what g uses, enough for g's static initialiser to run.
package com.google.android.gms.internal.g;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class bp<M extends bp<M, B>, B extends bp.a_2<M, B>> {
    private static final Map<Class<?>, bp<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    protected abstract Object aux(int op, Object first, Object second);

    static <T extends bp<?, ?>> void aux(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    static Object aux(cz defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    static class a_2<M extends bp<M, B>, B extends a_2<M, B>> {
        protected final M defaultInstance;

        protected a_2(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    static final class b<T extends bp<T, ?>> implements di<T> {
        private final T defaultInstance;

        b(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
