package zenveria;

import com.talsarel.Laf;
import com.talsarel.swing.JOptionPane;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Overwrite only free space, leaving existing files intact.
 * Files are affected only if they were "deleted" earlier, from a point of view of the file system.
 */
public class Main extends com.talsarel.Main {

    /**
     * This single instance supplies View's properties, its cleanup registration and its home, help
     * and exit actions.
     */
    public static final Main INSTANCE = new Main();

    private Main() {
    }

    public void makeGui() {
        Laf.setLafNimbus();
        try {

            View view = new View();
            makeFrame("Space Erase", view, 50, 10).setVisible(true);
        } catch (IOException ex) {
            JOptionPane.showErrorDialog(ex.getMessage());
        }
    }

    public static void main(String[] args) {
        System.out.println("Build 20110405");
        // The GUI is built on the Swing event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                INSTANCE.makeGui();
            }
        });
    }
}
