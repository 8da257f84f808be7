package com.talsarel.swing.label;

/** A label whose tool tip can be given with its text. */
public class JLabel extends javax.swing.JLabel {

   public JLabel() {
   }

   public JLabel(String text) {
      super(text);
   }

   public JLabel(String text, String toolTip) {
      super(text);
      setToolTipText(toolTip);
   }
}
