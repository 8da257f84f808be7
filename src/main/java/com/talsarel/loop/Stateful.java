/*
 * Exposes a current State that progress displays poll.
 */
package com.talsarel.loop;

public interface Stateful {
	State getState();
}
