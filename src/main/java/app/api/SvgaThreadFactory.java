/*
 * Shared thread factory that names each new thread with a fixed prefix plus a number taken from a
 * shared counter, so the threads it creates can be told apart by name.
 */
package app.api;

import java.util.concurrent.ThreadFactory;

public final class SvgaThreadFactory implements ThreadFactory {
   public static final SvgaThreadFactory INSTANCE = new SvgaThreadFactory();

   @Override
   public final Thread newThread(Runnable runnable) {
      return new Thread(runnable, "SVGAParser-Thread-" + SvgaThreadCounter.threadIndex.getAndIncrement());
   }
}
