package com.talsarel.swing.button;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Trims text in the middle - shows as much of the beginning and end of the
  * full text, with "..." in the middle.
  *
  * <pre>
  *   aaaaaaaa...zzzzzzzz</pre>
  */
public class TrimCenterButton extends Button {
   
   public TrimCenterButton() {
       // Each resize retrims, starting again from the full text.
       addComponentListener(new ComponentAdapter() {
           public void componentResized(ComponentEvent e)
           {
               handleComponentResized();
           }
       });

   }

   @Override public void setText(String str)
   {
       super.setText(str);

       fullText   = str;
       // super skips this class's override, so this is the untrimmed width of the full text.
       fullWidth  = super.getPreferredSize().width;
       if (str == null) {
           return;
       }

       /* "breaks" become the center of the text. */
       int pos = str.length() / 2;
       StringBuffer p1 = new StringBuffer(str.substring(0, pos));
       StringBuffer p2 = new StringBuffer(str.substring(pos));

       /* Remove characters around the center until the text fits. */
       while (getSize().width < super.getPreferredSize().width
              && (p1.length() + p2.length()) > 0)
       {
           if (p1.length() > p2.length())
              p1.deleteCharAt(p1.length() - 1);
           else 
              p2.deleteCharAt(0);

           // Each setText changes the preferred width, so the loop condition measures again.
           super.setText(p1 + "..." + p2);
       }
   }

   @Override public java.awt.Dimension getPreferredSize() {
      Dimension preferred = super.getPreferredSize();
      // Never prefers less than the untrimmed width.
      if (preferred.width < fullWidth) {
         preferred.width = fullWidth;
      }
      return preferred;
   }

   private void handleComponentResized() {
       setText(fullText);
   }

   @Override public java.awt.Dimension getMinimumSize() {
      Dimension retValue = super.getMinimumSize();
      // Capped at 128 so layouts can shrink the button below its full text, which starts the
      // trimming.
      retValue.width = Math.min(retValue.width, 128);
      return retValue;
   }

   private String fullText;
   private int fullWidth;
}
