package veldaVio;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A simple drawing of a length. The length value shall range from 0.0 to
 * maxLenght, which is defined via static method. Resize freely. Set the length
 * value via method setLength(double length). Make the graphical object an easily
 * recognisable image of the simulated variable.
 *
 */

public class ObjectIcon extends JComponent {
  /**
   * Shared by every icon. Bar width is length/maxLength of the padded width, so it must be set
   * positive before painting.
   */
  private static double maxLength; // max representable length
  private double length; // length in question
  private final int pad = 5; // size of surrounding pad
  private Color highlightColor = Color.ORANGE;
  private Color defaultBackground = Color.white;

  /**
   * Static, so one switch changes how every icon draws.
   */
  public static boolean useFish = false;

  public ObjectIcon(double length) {
    this.length = length;
    this.maxLength = maxLength;
    setBackground(Color.white); //better if assigned externally
    setForeground(Color.gray);  //assigned externally or here
  }

  public void paint(Graphics g) {
    //clear background
    g.setColor(getBackground());
    // The whole area is cleared first, so a zero or negative length leaves a blank box.
    g.fillRect(0, 0, getWidth(), getHeight());

    //check length
    if (length <= 0.0)
      return;

    //draw filled rectangle proportional to current length
    int width = (int) Math.round((getWidth() - 2 * pad) * length / maxLength);
    //this is where any image of the simulated variable should be placed instead of rectangle

    g.setColor(getForeground());
    
    //We try to keep option to use fisches in the ducks in the lake 
    if(useFish) {
    	int height=getHeight() - 2*1;
        int ypos = (getHeight() - height) / 2;
        
        // The oval body takes 80% of the width and a triangle tail fills the rest. For width 100
        // the oval is 81 wide and the tail runs from x=84 to x=106.
        int stop = (int) Math.round(width * 0.8);
        g.fillOval(pad, ypos, stop + 1, height);

        int [] xpoints = {pad + stop - 1, pad + width + 1, pad + width + 1};
        int [] ypoints = {getHeight() / 2, ypos - 1, ypos + height + 1};
        g.fillPolygon(xpoints, ypoints, 3);
    } else {
	    // Height is capped at a quarter of the inner width. A 200-pixel-wide icon gets a bar at
	    // most 47 high.
	    int height = Math.min((getWidth() - 2 * pad) / 4, getHeight() - 2 * 1); //for standard retangle box
	    int ypos = (getHeight() - height) / 2;
	    g.fillRect(pad, ypos, width, height);
	    g.fill3DRect(pad, ypos, width, height, false);
	    g.fill3DRect(pad, ypos, width, height, true);
    }
    
  }

  public static double getMaxLength() {
    return maxLength;
  }

  public static void setMaxLength (double newMax) {
    maxLength = newMax;
  }

  public double getLength() {
    return length;
  }

  public void setLength(double length) {
    this.length = length;
    // The repaint makes the new length show without further calls.
    repaint();
  }

  public void showHighlight(boolean highlight) {
    setBackground(highlight ? highlightColor : defaultBackground);
  }
}
