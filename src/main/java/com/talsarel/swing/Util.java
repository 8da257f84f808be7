package com.talsarel.swing;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Static helpers only.
 */
public class Util {
   
/** A thin black line border. */
   public static final Border LINE_BORDER = new LineBorder(Color.BLACK, 1);

/** Return <tt>true</tt> if the current thread is running the AWT event pump. */
   public static boolean isGuiThread() {
      // Swing components should be touched only on this thread.
      return SwingUtilities.isEventDispatchThread();
   }

}
