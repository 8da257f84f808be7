/*
 * Clamps j between i and k, taking the bounds in either order.
 */
package com.talsarel.ints;

public class Util {

	public static int forceBetween(int i,int j, int k) {
		if (i>k)
			return forceBetween(k,j,i);
		assert i<=k;
		return (j<=i)?i:(j<=k)?j:k;
	}

}
