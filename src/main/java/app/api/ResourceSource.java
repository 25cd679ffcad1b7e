/*
 * Tags where a resource comes from: the default source or a file.
 */
package app.api;

public enum ResourceSource {
   DEFAULT,
   FILE;
}
