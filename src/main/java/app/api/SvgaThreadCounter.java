package app.api;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the SVGA parser threads, so each thread gets its own name.
 */
public final class SvgaThreadCounter {
    public static final AtomicInteger threadIndex = new AtomicInteger(0);

    private SvgaThreadCounter() {
    }
}
