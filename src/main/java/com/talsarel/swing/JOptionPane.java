package com.talsarel.swing;

import com.talsarel.Util;

public class JOptionPane extends javax.swing.JOptionPane {

/** Shows a modal error dialog on the GUI thread; from another thread it does not wait for the dialog. */
   public static void showErrorDialog(final String message) {
      Util.runInGui(new Runnable() {
         public void run() {
            showMessageDialog(null, message, "Error", ERROR_MESSAGE);
         }
      });
   }
}
