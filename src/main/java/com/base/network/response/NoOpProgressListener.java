/*
 * Singleton one-argument function that takes a numeric progress value and discards it;
 * ProgressResponseBody falls back to it when no listener is given.
 */
package com.base.network.response;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpProgressListener extends Lambda implements Function1 {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    NoOpProgressListener() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Number fails this cast.
        ignoreProgress(((Number) o).floatValue());
        return Unit.INSTANCE;
    }

    public final void ignoreProgress(float progress) {
    }

}
