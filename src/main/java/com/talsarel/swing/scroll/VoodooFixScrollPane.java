package com.talsarel.swing.scroll;

import java.awt.Component;

import javax.swing.JScrollPane;

/** The scroll pane around a view, such as a list, that is laid out by the strip layouts. */
public class VoodooFixScrollPane extends JScrollPane {

   public VoodooFixScrollPane(Component view) {
      super(view);
   }
}
