package com.talsarel.swing;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** A frame whose content pane components can be added by their
  * <code>BorderLayout</code> position.
  */
public class JFrame extends javax.swing.JFrame {
   
   /** Hides and disposes the frame before an exit-on-close is processed. */
   @Override
   protected void processWindowEvent(WindowEvent e) {
      // On close with EXIT_ON_CLOSE, the frame is hidden and disposed first, and super then exits.
      // The window is gone before System.exit runs.
      boolean    isCloseEvent    = e.getID() == WindowEvent.WINDOW_CLOSING;
      boolean    isExitOnClose   = getDefaultCloseOperation() == EXIT_ON_CLOSE;
      boolean    aboutToExit     = isCloseEvent && isExitOnClose;
      if (aboutToExit) {
         setVisible(false);
         dispose();
      }
      super.processWindowEvent(e);
   }
    
   private WindowListener exitOnCloseListener = new WindowAdapter() {
      @Override public void windowClosing(WindowEvent ev) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               System.exit(0);
            }
         });
      }
   };

/*******************************************************************************************************************************************
 * CONTENT PANE SUPPORT.
 *******************************************************************************************************************************************/
 
   private static final Object[] CONSTRAINTS = {
      "Center",
      "North",
      "South",
      "East",
      "West"
   };
   
   /**
    * A single component goes to Center.
    */
   public void addComponents(JComponent center) {
      JComponent[] components = {
         center,
      };
      addComponents(components);
   }
   
   /** Adds the components of the given array to the content pane.
     * The positions of the components correspond in order to the following
     * constraints:
     * <pre>
     * BorderLayout.CENTER,
     * BorderLayout.NORTH,
     * BorderLayout.SOUTH,
     * BorderLayout.EAST,
     * BorderLayout.WEST</pre>
     * 
     * <tt>null</tt> entries are skipped.
     */
   public void addComponents(JComponent[] components) {
      if (components != null) {
         assert components.length <= CONSTRAINTS.length;
         Container contentPane = getContentPane();
         // Walks from last to first, so Center is added last. More than five entries trip the
         // assertion, or with assertions off an ArrayIndexOutOfBoundsException.
         for (int i = components.length; i --> 0;) {
            if (components[i] == null) {
               continue;
            }
            contentPane.add(components[i], CONSTRAINTS[i]);
         }
      }
   }
   
/*******************************************************************************************************************************************
 * GUI PROPERTIES.
 *******************************************************************************************************************************************/
       
   /** Reminder, a <tt>Random</tt> has only 48 bits of entropy. */
   public static Random random = new Random();
}
