package com.base.network.response;

import b.d.a.b_2;
import b.d.b.g;
import b.k;

/**
 * No-op progress listener used as the default by the masked constructor.
 */
final class ProgressResponseBody$1 extends g implements b_2 {
    public static final ProgressResponseBody$1 INSTANCE = new ProgressResponseBody$1();

    ProgressResponseBody$1() {
        super(1);
    }

    @Override
    public Object a(Object o) {
        ignoreProgress(((Number) o).floatValue());
        // Returns the unit singleton the function interface expects.
        return k.a;
    }

    public final void ignoreProgress(float progress) {
    }

}
