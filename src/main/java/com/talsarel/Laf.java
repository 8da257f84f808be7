/*
 * Switches Swing to an installed look and feel matched by case-insensitive name, printing its
 * class and default label font; returns whether a match was applied.
 */
package com.talsarel;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class Laf
{
	
	public static boolean setLaf(String lafName)
	{
		String lafNameLowerCase = lafName.toLowerCase();
		// Any exception while listing or switching is swallowed, so a failure and an unknown name
		// both end in false.
		try{
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
			{
				if (lafNameLowerCase.equals(info.getName().toLowerCase()))
				{
					UIManager.setLookAndFeel(info.getClassName());
					System.out.println(lafName+": "+info.getClassName());
					System.out.println(lafName+": "+new JLabel().getFont());
					return true;
				}
	        }
		}catch(Exception ignore){};
        return false;
	}

	public static boolean setLafNimbus()
	{
		return setLaf("Nimbus");
	}

}
