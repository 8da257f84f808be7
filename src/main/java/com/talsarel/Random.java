/*
 * Shared random number generator exposed as one static instance.
 */
package com.talsarel;

public class Random extends java.util.Random { public static final Random INSTANCE = new Random(); }
