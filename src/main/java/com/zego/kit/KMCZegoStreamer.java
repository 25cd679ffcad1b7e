/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.zego.kit;

public class KMCZegoStreamer {}
