package com.talsarel;

/** Something that should do something before JVM shutdown. */
public interface Cleanupable
{
	/** Call this to do something before JVM shutdown. */
	public void cleanup();
}
