package com.talsarel.signal;

/** Something that can be signaled, usually some GUI element.
 */
public interface Signalee {
   /**
    * Implementations decide what being signaled means; the call carries no data.
    */
   void signal();
}
