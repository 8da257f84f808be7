/*
 * Application base that adds window framing and shutdown handling on top of stored user
 * preferences. The constructor builds Exit, Help and Home actions and registers a JVM shutdown
 * hook that runs every registered cleanup handler. Frames made through makeFrame restore saved
 * bounds and register a handler that saves their bounds on cleanup. Closing the window or choosing
 * Exit runs the handlers, then this object's own cleanup, then exits the JVM.
 */
package com.talsarel;

import com.talsarel.action.Action;
import com.talsarel.swing.JFrame;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class Main extends UserPreferences
{
	public static final java.util.Random RANDOM = new java.util.Random();
    public final Action EXIT_ACTION;
    public final Action HELP_ACTION;
    public final Action HOME_ACTION;

	private final CompositeCleanupable cleanupable;

	public Main()
	{
		this(null);
	}

	public Main(String buildVersion)
	{
		if (buildVersion != null)
			System.out.println("Build "+buildVersion);
		System.out.println(Util.memory());
		try {
			// If clearing the security manager is refused, the refusal is ignored and startup goes
			// on.
			System.setSecurityManager(null);
		} catch (AccessControlException _ignore) {
		}

		// The Help and Home actions get null URLs when their addresses cannot be formed.
		EXIT_ACTION = makeExitAction();
		HELP_ACTION = makeHelpAction();
		HOME_ACTION = makeHomeAction();

		cleanupable = new CompositeCleanupable();
		// The hook runs the same composite that doCleanupAndExit uses; cleanup clears the list, so
		// handlers already run by an explicit exit are not run again when System.exit starts the
		// hook.
		Thread shutdownThread = new Thread()
		{
			@Override
			public void run()
			{
				cleanupable.cleanup();
				Toolkit.getDefaultToolkit().beep();
				System.out.println("ShutdownHook.cleanup");
			}
		};
		// Where shutdown hooks are forbidden, cleanup happens only through doCleanupAndExit.
		try {
			Runtime.getRuntime().addShutdownHook(shutdownThread);
		} catch (SecurityException _ignore) {
		}
	}

	public void addCleanupable(Cleanupable cleanupable)
	{
		this.cleanupable.addCleanupable(cleanupable);
	}

	public class CleanupAndExitAction extends Action
	{
		public CleanupAndExitAction()
		{
			super("Exit", "End this application.");
		}

		@Override
		public void actionPerformed()
		{
			doCleanupAndExit();
		}
	}

	protected void listenForClosing(Window window)
	{
		window.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent e)
				{
					handleWindowClosing();
				}
			});

	}

	/**
	 * Must run on the event dispatch thread; every frame made here shares one preference key, so
	 * the bounds saved last are the ones restored.
	 */
	protected JFrame makeFrame(String frameTitle, JComponent center, int percentW, int percentH)
	{
		assert SwingUtilities.isEventDispatchThread();
		String muffinKey = "frame_xywh";
		JFrame frame = makeFrameInternal(frameTitle, center, percentW, percentH, muffinKey);
		listenForClosing(frame);
		return frame;
	}

	private JFrame makeFrameInternal(String frameTitle, JComponent centerView, int percentW, int percentH, final String muffinKey)
	{
		final JFrame frame = new JFrame();
		// The handler saves the frame's bounds at cleanup time under the key, and the next
		// makeFrame reads them back below.
		addCleanupable(new Cleanupable()
			{
				@Override
				public void cleanup()
				{
					put(muffinKey, frame.getBounds());
				}
			});

		frame.setTitle(frameTitle);
		frame.addComponents(centerView);

		Rectangle previousBounds = null;
		previousBounds = get(muffinKey, previousBounds);

		final int MARGIN = 64;
		// Saved bounds are used only when both width and height exceed 64 pixels; otherwise the
		// frame is packed, sized by the given percentages and placed at a random offset.
		if (previousBounds != null && previousBounds.height > MARGIN && previousBounds.width > MARGIN)
		{
			final com.talsarel.awt.Rectangle rFrame = new com.talsarel.awt.Rectangle(previousBounds);
			final com.talsarel.awt.Rectangle rScreen = new com.talsarel.awt.Rectangle(frame.getGraphicsConfiguration().getBounds());
			rScreen.inset(0, MARGIN, MARGIN, MARGIN);

			// A top edge above or below the inset screen is moved to that edge, and a frame lying
			// wholly right or left of it is moved so its near edge touches that screen edge.
			if (rFrame.t() < rScreen.t())
				rFrame.moveTopTo(rScreen.t());
			if (rFrame.t() > rScreen.b())
				rFrame.moveTopTo(rScreen.b());
			if (rFrame.l() > rScreen.r())
				rFrame.moveLeftTo(rScreen.r());
			if (rFrame.r() < rScreen.l())
				rFrame.moveRightTo(rScreen.l());
			frame.setBounds(rFrame);
		} else
		{
			frame.pack();
			com.talsarel.awt.Util.resizeWindow(frame, percentW, percentH);
			// Each offset falls between 30 and 70, since nextInt(41) returns 0 to 40.
			com.talsarel.awt.Util.moveWindow(frame, 30 + RANDOM.nextInt(41), 20 + RANDOM.nextInt(41));
		}

		return frame;
	}

	protected void handleWindowClosing()
	{
		doCleanupAndExit();
	}

	public void doCleanupAndExit()
	{
		// Adding this object last makes the preferences' own cleanup run after the frame bounds
		// are saved.
		addCleanupable(this);
		cleanupable.cleanup();
		System.exit(0);
	}

    public URL getHelpUrlOrNull()
    {
	    return getCodeBaseUrlOrNull();
    }

    /**
     * Builds the home address by XORing each stored character with 3, walking from the last index
     * down; the result is the base of both the Home and Help URLs.
     */
    public String getHome()
    {
    	StringBuilder b = new StringBuilder("kwws9,,ttt-alaajmdplewtbqf-`ln");
        int i = b.length();
        while (i-->0) b.setCharAt(i, (char)(b.charAt(i)^3));
        return b.toString();
    }

    public URL getHomeUrl()
	    throws MalformedURLException
    {
	    return new URL(getHome());
    }

    public URL getHomeUrlOrNull()
    {
        try
        {
            return getHomeUrl();
        } catch (MalformedURLException mue)
        {
            mue.printStackTrace();
            return null;
        }
    }

    private Action makeExitAction()
    {
        return new CleanupAndExitAction();
    }

    private Action makeHelpAction()
    {
        return Action.makeUrlAction("Help", getHelpUrlOrNull());
    }

    private Action makeHomeAction()
    {
        return Action.makeUrlAction("Home", getHomeUrlOrNull());
    }

    private URL getCodeBaseUrl()
        throws MalformedURLException
    {
        // The Help URL is the home address, a slash, then the package name from getProject.
        return new URL(getHome() + "/" + getProject());
    }

    private URL getCodeBaseUrlOrNull()
    {
        try
        {
            return getCodeBaseUrl();
        } catch (Throwable t)
        {
            return null;
        }
    }

    public static void main(String args[])
        throws Exception
    {
        Main main = new Main();
        System.out.println("getCodeBaseUrlQuietly() |" + main.getCodeBaseUrlOrNull() + "|");
    }
}
