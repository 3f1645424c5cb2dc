package veldaVio;

import javax.swing.JApplet;

/**
 * The Applet version of the Statistics Simulator!
 * Fontsize and whether to use fish or ducks can bee given as parameters.
 * The parameter names are "Fish" and "Fontsize" (Not identical with inner MainPanel menu bar name)

 * Have fun!
 *
 */
public class VeldaVioApplet extends JApplet {
  MainPanel main;
  private boolean fish = false;
  private int fontsize = 12;
  
  public void init() {
    main = new MainPanel();
    main.initiate();
    add(main);
    try {
    	// parseBoolean does not throw. A missing parameter gives false, and only "true" in any
    	// case gives true.
    	fish = Boolean.parseBoolean(getParameter("Fish"));
   	} catch (Exception e) {
   		fish = false;
   	}
   	try {
   		// A missing or non-numeric Fontsize falls back to 12.
   		fontsize = Integer.parseInt(getParameter("Fontsize"));
   	} catch (Exception e) {
   		fontsize = 12;
   	}
   	setJMenuBar(main.getMenuBar(fish));
	// The offset is taken from 12, so Fontsize 16 enlarges fonts by 4.
	main.incrementFont(main, fontsize - 12);
   }

}
