package com.talsarel.swing;

import com.talsarel.icon.EmptyBorderIcon;
import com.talsarel.layout2.Axis;
import com.talsarel.layout2.SimpleExtent;
import com.talsarel.layout2.StripLayoutManager;
import com.talsarel.listmodel.ImmutableListModel;
import com.talsarel.swing.scroll.VoodooFixScrollPane;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

 /** A DirectoryChooser is a dialog that displays the directories in a file system in a single, flat JList.  This is
   * similar to a JFileChooser set to DIRECTORIES_ONLY, but the hierarchy below each root is also "flattened" instead
   * of being a tree.  This allows you to easily select a directory by navigating up or down one level in the hierarchy
   * and manipulate the selection using just the keyboard.
   * <pre>
   * File newDirectory = DirectoryChooser.chooseAnExistingDirectory(someDirectory);
   * doSomethingWithThisDirectory(newDirectory);</pre>
   * <p>For complete JavaDoc see {@link DirectoryChooser#chooseAnExistingDirectory(String,java.io.File,boolean) chooseAnExistingDirectory}.</p>
   * */
public class DirectoryChooser extends JDialog {
/*******************************************************************************************************************************************
 * COMPONENT STATE.
 *******************************************************************************************************************************************/  

   private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView.getFileSystemView();
   
   /**
    * Read once at construction; every root is always listed, and the ancestor walk in
    * installListModel stops at any of them.
    */
   private List<java.io.File>  roots;
   private JList               listView;
   private java.io.File        directory;
   /**
    * Stays null unless Choose is pressed, so cancelling or closing the window returns null.
    */
   private java.io.File        userChoice;
   
/*******************************************************************************************************************************************
 * FILE.
 *******************************************************************************************************************************************/  

   private class File extends java.io.File {
      public File(java.io.File file) {
         super(file.getPath());
      }
   }
   public DirectoryChooser() {
      this(null, true);
   }

/*******************************************************************************************************************************************
 * INITIALIZATION HELPERS.
 *******************************************************************************************************************************************/  

   public static java.io.File getDefaultDirectory() {
      // Asserts run only with -ea; otherwise a null or non-directory result is returned as it is.
      java.io.File result = FILE_SYSTEM_VIEW == null ? null : FILE_SYSTEM_VIEW.getDefaultDirectory();
      assert result != null;
      assert result.isDirectory();
      return result;
   }
   /**
    * Fallback order: the suggestion, then the view's default directory, then a root. Each
    * candidate must exist as a directory.
    */
   private static java.io.File initSelectedDirectory(java.io.File suggestedInitialDirectory, List<java.io.File> roots) {
      /* First try the given suggestion for a default directory. */
      java.io.File result = suggestedInitialDirectory;
      if (result == null || !result.isDirectory()) {
         /* Second try the file system view's idea of a default directory. */
         result = FILE_SYSTEM_VIEW.getDefaultDirectory();
         if (result == null || !result.isDirectory()) {
            /* Otherwise take the first root that begins with "C", or else the last root. */
            assert !roots.isEmpty();
            // Ends on the first root whose path starts with "c" in any case, else on the last
            // root. With no roots, the failed default is kept.
            for (java.io.File file : roots) {
               result = file;
               assert result != null;
               assert result.isDirectory();
               if (result.getPath().toLowerCase().startsWith("c")) {
                  break;
               }
            }
         }
      }
      return result;
   }

/*******************************************************************************************************************************************
 * CONSTRUCTION.
 *******************************************************************************************************************************************/  

   public DirectoryChooser(java.io.File suggestedInitialDirectory, final boolean useFileHiding) {
      // Null owner and a modal dialog, so setVisible(true) blocks until the dialog is hidden. The
      // empty title is replaced by chooseAnExistingDirectory.
      super((Frame)null, "", true);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // Closing from the title bar disposes the window; userChoice is left untouched, so the
      // result is null.
      addWindowListener(new WindowAdapter() {
         @Override public void windowClosed(WindowEvent e) {
            doCancel();
         }
      });
      // Order matters: roots must exist before the initial directory is chosen, and listView
      // before installListModel sets its model.
      this.roots = com.talsarel.file.Util.getRootsQuietly();
      this.directory = initSelectedDirectory(suggestedInitialDirectory, roots);
      this.listView = initListView(useFileHiding);
      installListModel(useFileHiding);
      
      JPanel    panel = new JPanel(new StripLayoutManager(Axis.Y));
      {
         panel.add(new VoodooFixScrollPane(listView), SimpleExtent.THICK);
         {
            JButton cancelButton  = new JButton("Cancel");
            cancelButton.setActionCommand("enable");
            cancelButton.setToolTipText("Close the dialog without selecting a directory.");
            cancelButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  doCancel();
               }
            });    

            JButton chooseButton  = new JButton("Choose");
            chooseButton.setActionCommand("enable");
            chooseButton.setToolTipText("Choose the selected directory and close the dialog.");
            chooseButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  doChoose();
               }
            });
            
            // Enter triggers Choose.
            getRootPane().setDefaultButton(chooseButton);

            JComponent southPanel = new JPanel();
            southPanel.setLayout(new StripLayoutManager(Axis.X, SimpleExtent.FAT_FILL));
            southPanel.add(cancelButton, SimpleExtent.THICK);  
            southPanel.add(chooseButton); 
            panel.add(southPanel);
         }
         panel.setBorder(BorderFactory.createEmptyBorder(14, 12, 12, 12));
      }
      setContentPane(panel);
   }

   public static java.io.File chooseAnExistingDirectory(java.io.File suggestedInitialDirectory) {
      return chooseAnExistingDirectory(null, suggestedInitialDirectory, true);
   }
/** Pops up a modal dialog box where you can choose a directory and waits
  * until the user chooses or cancels.
  * If popped up on the GUI thread then it blocks the GUI update.  If popped up
  * on a background thread it blocks only that thread.
  *
  * @param title The window title.  If <tt>null</tt> a default title string is used.
  *
  * @param suggestedInitialDirectory If this directory exists it will be initially shown.
  * If this directory is <tt>null</tt> or doesn't exist a default is chosen.
  *
  * @return the chosen directory, or <tt>null</tt> if the dialog was cancelled.
  *
  * @see #chooseAnExistingDirectory(java.io.File)
  */
   public static java.io.File chooseAnExistingDirectory(final String title, final java.io.File suggestedInitialDirectory, final boolean useFileHiding) {
      // Off the event thread, the whole call reruns on it and this thread waits. After an
      // interrupt or an exception, result is returned as it stands, normally null.
      if (!SwingUtilities.isEventDispatchThread()) {
         class ChooseAnExistingDirectory implements Runnable {
            public java.io.File result;
            public void run() {
               result = chooseAnExistingDirectory(title, suggestedInitialDirectory, useFileHiding);
            }   
         }
         ChooseAnExistingDirectory instance = new ChooseAnExistingDirectory();
         try {
            SwingUtilities.invokeAndWait(instance);
         }
         catch (InterruptedException ignored) {
         }
         catch (InvocationTargetException ignored) {
         }
         return instance.result;
      }
      DirectoryChooser dialog = new DirectoryChooser(suggestedInitialDirectory, useFileHiding);
      dialog.setTitle(title == null ? "Choose a directory:" : title);
      dialog.setSize(300, 400);
      com.talsarel.awt.Util.resizeWindow(dialog, 10, 10);
      com.talsarel.awt.Util.moveWindow(dialog, 50, 40);
      // Blocks here, because the dialog is modal, until doCancel or doChoose hides it.
      dialog.setVisible(true);
      return dialog.userChoice;
   }
    private void doCancel() {
      setVisible(false);
   }
   /**
    * userChoice is read only after this handler returns, because the modal setVisible(true)
    * unwinds after the current event, so hiding first is fine.
    */
   private void doChoose() {
      setVisible(false);
      userChoice = directory;
   }

/*******************************************************************************************************************************************
 * LIST VIEW.
 *******************************************************************************************************************************************/  

    public void doSelection(java.io.File file, boolean useFileHiding) {
       // setModel clears the selection, which delivers a null here on every rebuild.
       if (file == null) {
          return;
       }
       /* Nothing to rebuild when the current directory is selected again. */
       if (file.equals(directory)) {
          return;
       }
       // Stored as a plain java.io.File, not the list's wrapper class.
       this.directory = new java.io.File(file.getPath());
       installListModel(useFileHiding);
    }
    private class ListCellRenderer extends DefaultListCellRenderer {
          /**
           * getSystemIcon can throw for some entries. On null, the renderer keeps the icon
           * DefaultListCellRenderer set.
           */
          public Icon getIcon(java.io.File file) {
             try {
                return FILE_SYSTEM_VIEW.getSystemIcon(file);
             }
             catch (Exception ignored) {
                return null;
             }
       }
       /**
        * Indents two spaces per ancestor, e.g. C:\a\b has two parents and gets four spaces. A
        * trailing separator is dropped unless the name is only that one character, so "/" stays.
        */
       public String getText(java.io.File file) {
          StringBuilder b = new StringBuilder();
          java.io.File parent = file.getParentFile();
          while (parent != null) {
             b.append("  ");
             parent = parent.getParentFile();
          }
          String name = FILE_SYSTEM_VIEW.getSystemDisplayName(file);
          if (name.length() > 1 && name.endsWith(java.io.File.separator)) {
             name = name.substring(0, name.length() - 1);
          }
          b.append(name);
          return b.toString();
       }
       public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          assert c == this;
          assert value != null;
          java.io.File file = (java.io.File)value;
          String text = getText(file);
          Icon icon = getIcon(file);

          if (text != null) {
             setText(text);
          }
          if (icon != null) {
             setIcon(new EmptyBorderIcon(icon, 0, 4, 0, 0));
          }
          return this;
       }
    };
    private JList initListView(final boolean useFileHiding) {
       final JList result = new JList();
       // Single selection, so getSelectedValue is the whole selection.
       result.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       result.addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            java.io.File f = (java.io.File)result.getSelectedValue();
            doSelection(f, useFileHiding);
         }
       });
      result.setCellRenderer(new ListCellRenderer());
      return result;
   }
   /**
    * The model is the roots, the traversable children of directory, and directory with its
    * ancestors up to, not including, a root.
    */
   private void installListModel(boolean useFileHiding) {
      /* Prepare the data. */
      List<java.io.File> list = new ArrayList<java.io.File>(roots);
      if (directory != null) {
         java.io.File[] subs = FILE_SYSTEM_VIEW.getFiles(directory, useFileHiding);
         if (subs != null) {
            for (int i = 0; i < subs.length; i ++) {
               if (FILE_SYSTEM_VIEW.isTraversable(subs[i])) {
                  list.add(subs[i]);
               }
            }
         }
         java.io.File dir = directory;
         // Stops at a root or at a null parent, so a directory outside every root walks all the
         // way up.
         while (dir != null && !roots.contains(dir)) {
            list.add(dir);
            dir = FILE_SYSTEM_VIEW.getParentDirectory(dir);
         }
      }
      // Sorting by path puts each child right after its parent, e.g. C:\, C:\a, C:\a\b, D:\, and
      // this gives the flattened tree its order.
      Collections.sort(list);
      List<java.io.File> list2 = new ArrayList<java.io.File>();
      for (java.io.File file : list) {
         list2.add(new File(file));
      }
      listView.setModel(new ImmutableListModel(list2));
      if (directory != null) {
         // Fires doSelection with the same directory, which returns at once; this also scrolls the
         // entry into view.
         listView.setSelectedValue(directory, true);
      }
   }
}
