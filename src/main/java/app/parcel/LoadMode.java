/*
 * Two loading modes, normal and aggressive, with no behavior of their own.
 */
package app.parcel;

public enum LoadMode {
   normal,
   aggressive;
}
