/*
 * Empty interface with no members, so it adds no behavior.
 */
package com.elbetix.mycard.view;

public interface MedalMarker {
}
