/*
 * Builds the window's panel from a column of rows: labels, a directory chooser button, a progress
 * area and control buttons. Choosing a directory creates a new Loopable and Looper for that
 * volume, stops the previous progress bar, installs the new bar's panel and rebinds the start,
 * pause, resume and stop buttons to the new looper's actions. A state-change listener keeps the
 * bar running only in RUNNING, disables the chooser while running or paused, and shows a dialog on
 * ERROR.
 */
package zenveria;

import com.talsarel.awt.Util;
import com.talsarel.layout.AddFatLayoutManager;
import com.talsarel.layout2.Axis;
import com.talsarel.layout2.Extent;
import com.talsarel.layout2.SingleChildPanel;
import com.talsarel.layout2.StripLayoutManager;
import com.talsarel.layout2.StripLayoutPanel;
import com.talsarel.loop.Looper;
import com.talsarel.loop.ProgressBar;
import com.talsarel.loop.State;
import com.talsarel.loop.TimeRemainingLabelProgressBar;
import com.talsarel.signal.Signalee;
import com.talsarel.swing.JOptionPane;
import com.talsarel.swing.button.Button;
import com.talsarel.swing.button.TrimCenterButton;
import com.talsarel.swing.label.JLabel;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class View extends JPanel {

    final String text1 = "Space Erase overwrites free space to prevent the recovery of deleted files.";
    final String text2 = "Select a disk volume: [huh?]";
    final String tooltip2 = "Choose a directory--with write permission--anywhere on the disk volume you want to \"wipe\" clean.";
    /**
     * UUU and TTT are placeholders that setDirectory replaces with the usable and total space
     * strings; the B after each placeholder stays in the text.
     */
    final String text3 = "Overwrite UUUB of free space (out of TTTB total space)";
    final JLabel progressCaption = new JLabel();
    final JLabel progressDetail = new JLabel();
    ProgressBar oldProgressBar; // stopped when another directory is chosen
    final SingleChildPanel<JPanel> progressHolder = new SingleChildPanel<JPanel>();
    /**
     * The four buttons start with no action and only get one when a directory is chosen.
     */
    final JButton startButton = new JButton();
    final JButton pauseButton = new JButton();
    final JButton resumeButton = new JButton();
    final JButton stopButton = new JButton();

    private class ChooseDirectoryPropertyAction extends com.talsarel.action.ChooseDirectoryPropertyAction {

        public ChooseDirectoryPropertyAction() {
            super(Main.INSTANCE.getProperties());
        }

        @Override
        public void setDirectory(File directory) {
            // The superclass call must come first so that getDirectory returns the newly chosen
            // directory for the space figures below.
            super.setDirectory(directory);

            String usableSpace = com.talsarel.Util.getKMGTString(getDirectory().getUsableSpace());
            String totalSpace = com.talsarel.Util.getKMGTString(getDirectory().getTotalSpace());
            progressCaption.setText(text3.replace("UUU", usableSpace).replace("TTT", totalSpace));
            // Each choice builds a fresh loopable and looper, so state from an earlier volume is
            // not reused.
            Loopable loopable = new Loopable(directory);
            Main.INSTANCE.addCleanupable(loopable);
            final Looper looper = new Looper(loopable);

            // Stops the bar that belongs to the earlier choice, so only the newest bar keeps
            // updating.
            if (oldProgressBar != null)
                oldProgressBar.stop();
            // The bar is not started here; the listener below starts it when the looper enters
            // RUNNING.
            final boolean autostart = false;
            final TimeRemainingLabelProgressBar progressBar = new TimeRemainingLabelProgressBar(looper, autostart);
            oldProgressBar = progressBar;
            looper.signalOnStateChange(
                    new Signalee() {

                        @Override
                        public void signal() {
                            progressBar.signal();
                            State newState = looper.getState();
                            // Blocks choosing a new directory while a run is active or paused; any
                            // other state enables the chooser again.
                            boolean isRunningOrPaused = newState == State.RUNNING || newState == State.PAUSED;
                            ChooseDirectoryPropertyAction.this.setEnabled(!isRunningOrPaused);
                            if (newState == State.RUNNING)
                                progressBar.start();
                            else
                                progressBar.stop();

                            if (newState == State.ERROR) {
                                Throwable throwable = looper.getThrowable();
                                // If the looper holds no throwable, the dialog shows only the
                                // first line.
                                final String message = "There was an error.\n" + (throwable == null ? "" : throwable.getMessage());
                                JOptionPane.showErrorDialog(message);
                            }
                        }
                    });
            // Replaces the previous progress panel, so only one bar is ever shown.
            progressHolder.setChild(progressBar.getProgressPanel());

            // Renames the cancel action, so the stop button's label reads Stop.
            looper.cancelAction.setName("Stop");
            startButton.setAction(looper.startAction);
            pauseButton.setAction(looper.pauseAction);
            resumeButton.setAction(looper.resumeAction);
            stopButton.setAction(looper.cancelAction);
        }
    }

    public View() throws IOException {

        final Button directoryButton = new TrimCenterButton();
        directoryButton.setHorizontalAlignment(SwingConstants.LEADING);

        // All work for a chosen directory happens in the action's setDirectory override.
        directoryButton.setAction(new ChooseDirectoryPropertyAction());

        JComponent row1 = new JLabel(text1);
        JComponent row2 = new JLabel(text2, tooltip2);
        JComponent row3 = AddFatLayoutManager.addFat(directoryButton, 4, 4);
        JComponent row4 = progressCaption;
        JComponent row5 = progressHolder;
        JComponent row6 = progressDetail;
        StripLayoutPanel row7 = new StripLayoutPanel(Axis.X);
        row7.add(startButton, Extent.FIXED_8);
        row7.add(pauseButton, Extent.FIXED_8);
        row7.add(resumeButton, Extent.FIXED_8);
        row7.add(stopButton, Extent.FAT_FILL);
        row7.add(Main.INSTANCE.HOME_ACTION, Extent.FIXED_8);
        row7.add(Main.INSTANCE.HELP_ACTION, Extent.FIXED_8);
        row7.add(Main.INSTANCE.EXIT_ACTION, null);

        // Rows are stacked vertically, and each row's extent sets the gap that follows it.
        StripLayoutPanel mainColumn = new StripLayoutPanel(Axis.Y, Extent.FIXED_8);
        mainColumn.add(row1, Extent.FIXED_8);
        mainColumn.add(row2, Extent.FIXED_4);
        mainColumn.add(row3, Extent.FIXED_8);
        mainColumn.add(row4, Extent.FIXED_8);
        mainColumn.add(row5, Extent.FIXED_4);
        mainColumn.add(row6, Extent.FIXED_8);
        mainColumn.add(row7, Extent.FIXED_8);

        this.setLayout(new StripLayoutManager(Axis.X, Extent.FIXED_8));
        this.add(mainColumn, Extent.FIXED_8);

        Util.setFocusableDeep(this, false);
    }
}
