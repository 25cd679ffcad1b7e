package com.galvavik.core.domain;

/**
 * A grade band of the "shall" (live room) grade table: the same fields as {@link UserGradeDef}.
 */
public class ShallUserGradeDef extends UserGradeDef {
}
