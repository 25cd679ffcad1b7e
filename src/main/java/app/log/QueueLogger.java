/*
 * Records logging calls into a queue instead of writing output. Each overload builds an argument
 * array and passes it to enqueue, which wraps it in a LogEntry tagged with the source logger. The
 * entries queue must be assigned before any logging call, since enqueue adds to it without a null
 * check.
 */
package app.log;

import java.util.Queue;

import app.log2.DelegatingLogger;
import app.logging.Logger2;

public final class QueueLogger implements Logger2 {
    public Queue entries;
    public DelegatingLogger source;
    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void warn(Object arg) {
        enqueue(new Object[]{arg});
    }

    @Override
    public void debug(Object o, Object o1) {
        enqueue(new Object[]{o, o1});
    }

    @Override
    public void trace(Object o, String s) {
        enqueue(new Object[]{o, s});
    }

    @Override
    public void debug(Object o, String s) {
        enqueue(new Object[]{o, s});
    }

    /**
     * The String-only, debug2 and error overloads record an entry with null args, so their message
     * text and exception are not stored.
     */
    @Override
    public void trace(String msg) {
        enqueue(null);
    }

    @Override
    public void debug(String msg) {
        enqueue(null);
    }

    @Override
    public void trace(Object... args) {
        enqueue(args);
    }

    @Override
    public void debug(Object... args) {
        enqueue(args);
    }

    @Override
    public void info(Object arg) {
        enqueue(new Object[]{arg});
    }

    @Override
    public void error(String msg, Exception e) {
        enqueue(null);
    }

    @Override
    public void debug2(String msg) {
        enqueue(null);
    }

    @Override
    public void info2(Object... args) {
        enqueue(args);
    }

    // Records the call; only the logger and the arguments are kept.
    public void enqueue(Object[] args) {
        LogEntry entry = new LogEntry();
        System.currentTimeMillis();
        entry.source = source;
        entry.args = args;
        Thread.currentThread().getName();
        entries.add(entry);
    }

}
