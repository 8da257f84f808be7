package com.talsarel.swing.button;

import com.talsarel.signal.Signalee;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Baseclass for other button implementations, but can be used directly.
  * @see #Button()
  */
public class Button extends JButton {
   
/*******************************************************************************************************************************************
 * STATE.
 *******************************************************************************************************************************************/
   
   /** A signalee for notifying other components of button clicks. */
   private Signalee signalee;
   
/*******************************************************************************************************************************************
 * CONSTRUCTION.
 *******************************************************************************************************************************************/
   
   /** Create a non-focusable Button.
     * This constructor installs an action listener
     * that delegates the signal to the {@link #signalee}.
     */
   public Button() {
      // Clicking does not take keyboard focus away from other components.
      setFocusable(false);
      addActionListener(new ActionListener() {
         @Override public void actionPerformed(ActionEvent e) {
            // With no signalee, a click does nothing beyond other listeners.
            if (signalee != null) {
               signalee.signal();
            }
         }
      });
   }
       
/*******************************************************************************************************************************************
 * GEOMETRY.
 *******************************************************************************************************************************************/
 
   /** Extra width added to the maximum, minimum and preferred widths.
     */
   private int extraWidth = 0;
   
   /** Lower bound for the maximum, minimum and preferred widths.
     */
   private int minimumWidth = 0;
   
   @Override public Dimension getMaximumSize() {
      Dimension d = super.getMaximumSize();
      // Width is max(base + extraWidth, minimumWidth). E.g. base 80, extra 10, minimum 120 gives
      // 120; base 130 gives 140. Height is unchanged.
      d.width = Math.max(d.width + extraWidth, minimumWidth);
      return d;
   }

   @Override public Dimension getMinimumSize() {
      Dimension d = super.getMinimumSize();
      d.width = Math.max(d.width + extraWidth, minimumWidth);
      return d;
   }

   @Override public java.awt.Dimension getPreferredSize() {
      Dimension d = super.getPreferredSize();
      d.width = Math.max(d.width + extraWidth, minimumWidth);
      return d;
   }
}
