// Stand-in for Google Play services' Task, obfuscated as f.g (not served by any registry): a task that is complete at once, with a result or an Exception.
package com.google.android.gms.f;

public final class g<T> {
    private final T result;
    private final Exception exception;

    private g(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> g<T> forResult(T result) {
        return new g<>(result, null);
    }

    public static <T> g<T> forException(Exception exception) {
        return new g<>(null, exception);
    }

    /** addOnSuccessListener: called at once if the task succeeded */
    public g<T> aux(e<T> listener) {
        if (exception == null) listener.aux(result);
        return this;
    }

    /** addOnCompleteListener: called at once */
    public g<T> aux(c<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** isSuccessful */
    public boolean Aux() {
        return exception == null;
    }

    /** getException */
    public Exception auX() {
        return exception;
    }

    public T getResult() {
        return result;
    }
}
