/*
 * Holds one recorded logging call: the logger it came from and its arguments.
 */
package app.log;

import app.log2.DelegatingLogger;

public final class LogEntry {
    public DelegatingLogger source;
    public Object[] args;
}
