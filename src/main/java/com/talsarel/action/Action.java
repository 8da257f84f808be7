/*
 * Swing action base that stores its name and tooltip as strings under NAME and SHORT_DESCRIPTION.
 * actionPerformed(ActionEvent) drops the event and calls the no-argument actionPerformed(), which
 * subclasses override. A factory builds an action that opens a URL.
 */
package com.talsarel.action;

import com.talsarel.Util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

public class Action extends AbstractAction {

	public Action() {
	}

	public Action(String name) {
		setName(name);
	}

	public Action(CharSequence name, CharSequence toolTip) {
		setName(name);
		setToolTip(toolTip);
	}

	/**
	 * The default body only prints a warning to stderr, so an action without an override does
	 * nothing visible.
	 */
	public void actionPerformed() {
		// Override me with real code
		System.err.println(getName() + " actionPerformed() not overridden");
	}

	@Override public void actionPerformed(ActionEvent e) {
		actionPerformed();
	}

	public CharSequence getName() {
		return (CharSequence) getValue(NAME);
	}

	/**
	 * Final so that constructors calling it never reach a subclass override; a null name throws
	 * from toString().
	 */
	public final void setName(CharSequence name) {
		putValue(NAME, name.toString());
	}

	public final void setToolTip(CharSequence toolTip) {
		putValue(SHORT_DESCRIPTION, toolTip.toString());
	}

	@Override public String toString() {
		Object name = getValue(NAME);
		return name == null? "null" : name.toString();
	}

	public static Action makeUrlAction(String name, final URL url) {
		return new Action() {
			{
				setName(name);
				if (url == null)
					setEnabled(false);
				else {
					String tipUrl = url.toString();
					if (tipUrl.startsWith("http://"))
						tipUrl = tipUrl.substring(7);
					setToolTip("Go to " + tipUrl);
				}
			}

			@Override public void actionPerformed() {
				// Beeps when showUrl returns false.
				if (!com.talsarel.Util.showUrl(url)) {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		};
	}
}
