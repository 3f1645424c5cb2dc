/*
 * Draws the numbers and tick marks of one chart axis beside another component, so the marks line
 * up with that component's inner area. Label values come from a Range. A range change, a resize or
 * a show only clears layoutGood and repaints, and the next paint then recomputes labels, minor
 * tick spacing and minimum size in determineMarkers before drawing. The reference component's
 * insets and size, not this one's, set the pixel scale, so that component must already be laid out
 * when painting happens.
 */
package veldaVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AxisLabel extends JComponent implements ComponentListener,
		ChangeListener
{
	private Range 		range;
	private double[] 	labels;
	private int 		labelSpace = 100;
	private int 		ticks = 5;
	/**
	 * False makes the next paint run determineMarkers; every resize, show or range change clears
	 * it.
	 */
	private boolean		layoutGood = false;
	private int			preferedShortTick = 2;
	private int			preferedLongTick = 6;
	private int			minHeight = 25;
	private int			minWidth = 60;
	/**
	 * Value distance between minor ticks: the step between labels divided by ticks.
	 */
	private double		minorSpace = 0.;
	
	private int 		orientation;
	
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 2;
	
	/**
	 * Component whose inner extent maps range values to pixels; it starts as this label itself.
	 */
	private JComponent refObject;
	

	public AxisLabel(Range r, int orientation) {
		super();
		range = r;
		range.addChangeListener(this);
		this.orientation = orientation;
		setMinimumSize(new Dimension(30, 30));
		addComponentListener(this);
		refObject = this;
	}
	
	public JComponent getRefObject() {
	  return refObject;
	}
	
	public void setRefObject(JComponent ref) {
	  refObject = ref;
	}
	
	/**
	 * Estimates the room one label needs, then passes the range the number of those label extents
	 * that fit in half the reference extent, and picks the minor tick spacing from the step
	 * between the returned labels.
	 */
	private void determineMarkers(Graphics g) {
	  
	  Insets refIn = refObject.getInsets();
	  Dimension dRef = refObject.getSize();
	  
	  int distance;
	    distance = (orientation == VERTICAL) ? 
	                        dRef.height - refIn.top - refIn.bottom :
	                        dRef.width - refIn.left - refIn.right;
		
		// Half the width of "5." stands for one character, and one more than the range's digit
		// count gives the label width.
		double charWidth = (g.getFontMetrics().charsWidth("5.8".toCharArray(), 
		      0, 2) / 2.) * (range.numberDigits() + 1);
		double charHeight = g.getFontMetrics().getHeight()*1.1;
		labels = range.getLabels(distance * .5 / ((orientation == HORIZONTAL)  ? 
		    charWidth : charHeight));
		
		if (labels != null && labels.length > 1) { 

			double step = labels[1] - labels[0];
			
			double log =  Math.log10(step);
			// relSpace is the leading digit of the step: for 0.2, log10 is -0.699, its fraction
			// 0.301, and 10^0.301 rounds to 2, giving 4 minor divisions of 0.05; a step of 5 gives
			// 5 divisions of 1.
			int relSpace =(int)Math.round(
					Math.pow(10., log - Math.floor(log)));
			ticks =  (relSpace == 2) ? 4 : 5;
			minorSpace = step / ticks;
			Dimension minSize =  new Dimension(
			    (int)Math.round(charWidth * 
			              ((orientation == HORIZONTAL) ? labels.length : 1)),
			    (int)Math.round(charHeight * 
			              ((orientation == HORIZONTAL) ? 1 : labels.length)));

			this.setMinimumSize(minSize);
		}
		// Set even when fewer than two labels come back, so the previous tick count and minor
		// spacing stay until the next change.
		layoutGood = true;
			
	}

	public void paint(Graphics g) {
	  
	  if (!layoutGood)
	    determineMarkers(g);
		// With no labels nothing is drawn, not even the background.
		if (labels == null) 
		  return;
		g.setColor(getBackground());
		Insets in = getInsets();
		Insets refIn = refObject.getInsets();
		Dimension d = getSize();
		Dimension dRef = refObject.getSize();
		
		int width = d.width - in.left - in.right;
		int height = d.height - in.top - in.bottom;
		int widthRef = dRef.width - refIn.left - refIn.right;
		int heightRef = dRef.height - refIn.top - refIn.bottom;
		g.fillRect(in.left, in.top, width, height);

		// Pixels per range unit: a 400 pixel reference width over a range distance of 10 gives 40,
		// so label 2.5 above a minimum of 0 lands at pixel 100.
		double dist = ((orientation == HORIZONTAL) ? 
		                          widthRef : heightRef) / range.getDistance();
		int charHeight = g.getFontMetrics().getHeight();
		int majorTick = 5;
		int minorTick = preferedShortTick;
		g.setColor(getForeground());

		g.setColor(Color.black);
		double min = range.getMinValue();
		for (int i = 0; i < labels.length; i++) {
		  int loc = (int)Math.floor(dist * (labels[i] - min));
		  int xpos, ypos;
			char [] label = String.valueOf(labels[i]).toCharArray();
			int charWidth = 
			  g.getFontMetrics().charsWidth(label, 0, label.length);
			Dimension minD = new Dimension();
			if (orientation == HORIZONTAL) {
			  g.drawLine(loc, in.top, loc, majorTick);
	      // Centres the text on its tick but keeps it inside this component's width.
	      xpos = Math.min(Math.max(loc - charWidth / 2, 0), 
	           d.width - charWidth);
	      ypos = majorTick + 2 + charHeight;
	      minD.width = charWidth * 3;
	      minD.height = charHeight + majorTick + 2;
	      // Draws ticks minus one minor ticks after each label, the last label included.
	      for (int j = 1; j < ticks; j++) {
          int step = (int)Math.round(dist * j * minorSpace); 
          g.drawLine(loc + step, in.top, loc + step, minorTick);
        }
			} else {
			  // Vertical positions count up from the reference's inner bottom edge, because screen
			  // y grows downward.
			  g.drawLine(width - in.left - majorTick, heightRef + refIn.top - loc, 
			        width - in.left, heightRef + refIn.top - loc);
			  xpos = width - majorTick - charWidth;
			  // Keeps the baseline at least one font ascent down, so the top label is not cut off.
			  ypos = Math.max(heightRef + refIn.top - loc + charHeight / 2, 
			      g.getFontMetrics().getAscent());
			  minD.width = charWidth + majorTick + 2;
			  minD.height = charHeight * 3;
			  for (int j = 1; j < ticks; j++) {
          int step = (int)Math.round(dist * j * minorSpace); 
          g.drawLine(width - in.left - minorTick, heightRef + refIn.top 
              - loc - step, width - in.left, 
              heightRef + refIn.top - loc - step);
        }
			}
	      
			g.drawChars(label, 0, label.length, xpos, ypos);
			// minD is replaced for each label, so the last label sets the minimum size; if that is
			// wider than the component, the parent lays out again.
			setMinimumSize(minD);
			if (minD.width > getSize().width) {
			    invalidate();
			    getParent().validate();
			}
		}
	}

	public void componentHidden(ComponentEvent e) {}

	public void componentMoved(ComponentEvent e) {}

	/**
	 * These handlers put off the work to paint by clearing layoutGood.
	 */
	public void componentResized(ComponentEvent e) {
	  layoutGood = false;
	  repaint();
	}

	public void componentShown(ComponentEvent arg0) {
	  layoutGood = false;
	  repaint();
	}

	public void stateChanged(ChangeEvent e) {
		layoutGood = false;
		repaint();
	}
	
	

}
