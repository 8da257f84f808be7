package com.talsarel.loop;

/**
 * Progress from 0 to 100, or -1 while the total is unknown.
 */
public interface Percentable extends Stateful {

	// ======================================================================
	/**
	 * getPercent()==-1 is special to mean "work unknown".
	 * A case where you don't want -1 is if you are displaying the final result,
	 * such as when getState().isTerminal().
	 */
	int getPercent();

}
