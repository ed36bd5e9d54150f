/*
 * Message type with a single shared default instance, a builder seeded from it, and a parser
 * created on first request. Every generic operation goes through aux(op, ...), which uses the
 * h.aux table to pick the case.
 */
package com.google.android.gms.internal.g;

public final class g extends bp<g, g.a_2> implements cz {
    private static final g DEFAULT_INSTANCE;
    private static volatile di<g> parser;

    // Field names are resolved reflectively through the message info table.
    private int zzfh;
    private long zzfi;
    private long zzfj;
    private long zzfk;

    private g() {
    }

    // Dispatches the generated-message operations by their method index.
    @Override
    protected final Object aux(int op, Object first, Object second) {
        // op is one-based, so op - 1 indexes h.aux, and that entry chooses the case. Any entry
        // with no matching case throws UnsupportedOperationException.
        switch (h.aux[op - 1]) {
            case 1:
                return new g();
            case 2:
                return new a_2();
            case 3: {
                // The message info is built from the default instance plus a four-entry field
                // array.
                Object[] fields = {"", "", "", ""};
                return aux(DEFAULT_INSTANCE, "", fields);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // The volatile read skips the lock once the parser exists. The second read inside
                // the lock stops two threads from each creating and publishing a parser.
                di<g> parserRef = parser;
                if (parserRef == null) {
                    synchronized (g.class) {
                        parserRef = parser;
                        if (parserRef == null) {
                            parserRef = new bp.b<>(DEFAULT_INSTANCE);
                            parser = parserRef;
                        }
                    }
                }
                return parserRef;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // The default instance must be set before it is registered and before any builder is made,
        // because a_2's constructor reads it.
        DEFAULT_INSTANCE = new g();
        aux(g.class, DEFAULT_INSTANCE);
    }

    public static final class a_2 extends bp.a_2<g, a_2> implements cz {
        private a_2() {
            super(g.DEFAULT_INSTANCE);
        }
    }
}
