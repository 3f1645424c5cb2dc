/*
 * Paints a Histogram as a bar chart and shades each bar by whether its bin lies within one or two
 * standard deviations of the mean. Pixel scales come from the panel size, the bin count and the
 * vertical Range maximum. Each histogram change recomputes the deviation bands in bin units and
 * repaints. A vertical maximum that grows past the cached value marks the scale for recomputing at
 * the next paint.
 */
package veldaVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HistogramDisplay extends JPanel 
	implements ChangeListener, MouseListener, HistogramListener,
	           ComponentListener
{

	private Histogram 				histogram;
	private double 					maxValue = 0.;
	/**
	 * Leaves 5% headroom above the vertical maximum.
	 */
	private double 					margin = 1.05;
    private double 					hScale;
    private double 					vScale;
	private	boolean 				scaleGood = false;
	/**
	 * Bin indices at the mean minus two and one deviations and plus one and two; null until the
	 * first histogram change or mouse entry.
	 */
	private int []					confidenceRange;

	public HistogramDisplay(Histogram histogram) {
		super();
		this.histogram = histogram;
		setMinimumSize(new Dimension(80, 50));
		setPreferredSize(new Dimension(500, 500));
		setBackground(Color.white);
		setForeground(new Color(216, 0, 0));
		histogram.getRange(false).addChangeListener(this);
		histogram.addHistogramEventListener(this);
		maxValue = histogram.getRange(false).getMaxValue();
		addMouseListener(this);
		
		
	}

	public void stateChanged(ChangeEvent e) {
		if (e.getSource() instanceof Range) {
			if (histogram.getRange(false).getMaxValue() > maxValue)
				scaleGood = false;
		}
	}

    private void updateScale() {
    	Insets in = getInsets();
		maxValue = histogram.getRange(false).getMaxValue();
        // A 500 pixel wide panel with 10 bins gives 50 pixels per bin; a 500 pixel height with
        // maximum 12 gives 500 / 12.6, about 39.7 pixels per count.
        hScale = (double)(getWidth() - in.left - in.right) / 
				histogram.getBins().length;
        vScale = (getHeight() - in.top - in.bottom) / 
        		(maxValue * margin);
    }
	
	public void paint(Graphics g) {
		if (!scaleGood)
			updateScale();
		Insets in = getInsets();
		int xpos = in.left;
		g.setColor(getBackground());
		g.fillRect(in.left, in.top, getWidth()-in.left-in.right, 
				getHeight()-in.top-in.bottom);
		if (histogram.getBins() != null)
			for (int i = 0; i < histogram.getBins().length; i++) {
				// Each bar ends at the rounded position of its right edge and the next bar starts
				// there, so rounding errors do not add up across bars.
				int sec = (int)Math.round((i+1)*hScale);
				int h = (int)Math.round(histogram.getBins()[i] * vScale);
				g.setColor(getColor(i));
				// Bars rise from the bottom edge of the panel.
				g.fillRect(xpos, getHeight()-h, sec-xpos, h);
                g.setColor(Color.black);
				g.drawRect(xpos, getHeight()-h, sec-xpos, h);
				xpos = sec;
			}
	}
	
	private Color getColor(int bin) {
		Color returnColor;
		if (confidenceRange == null || confidenceRange.length != 4)
			returnColor = getForeground();
		else {
			// Bins beyond two deviations are darker, bins between one and two use the plain
			// foreground, and bins within one are brighter.
			if (bin < confidenceRange[0] || bin > confidenceRange[3])
				returnColor = getForeground().darker();
			else if (bin < confidenceRange[1] || bin > confidenceRange[2])
				returnColor = getForeground();
			else
				returnColor = getForeground().brighter();
		}
		return returnColor;
		
	}

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}

	public void componentResized(ComponentEvent e) {
		updateScale(); }
	
	public void componentShown(ComponentEvent e) {}
    

    public void histogramChanged(HistogramEvent e) {
		// Turns the deviation and mean into bin units: 10 bins over 0 to 1 with mean 0.5 and
		// deviation 0.2 give 2 bins and bin 5, so the levels are 1, 3, 7 and 9.
		double scaleDev =  histogram.getStDev() *
			histogram.getBins().length / histogram.getRange(true).getDistance(); 
		double mid =  (histogram.getAverage() -
					histogram.getRange(true).getMinValue()) *
					histogram.getBins().length /
					histogram.getRange(true).getDistance(); 
		int [] levels = { (int)Math.round(mid - 2.  * scaleDev),
				  (int)Math.round(mid - scaleDev),
				  (int)Math.round(mid + scaleDev),
				  (int)Math.round(mid + 2.  * scaleDev)};
		confidenceRange = levels;
		repaint();
  	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		// Recomputes the same bands as histogramChanged.
		double scaleDev =  histogram.getStDev() *
			histogram.getBins().length / histogram.getRange(true).getDistance(); 
		double mid =  (histogram.getAverage() -
					histogram.getRange(true).getMinValue()) *
					histogram.getBins().length /
					histogram.getRange(true).getDistance(); 
		int [] levels = { (int)Math.round(mid - 2.  * scaleDev),
				  (int)Math.round(mid - scaleDev),
				  (int)Math.round(mid + scaleDev),
				  (int)Math.round(mid + 2.  * scaleDev)};
		confidenceRange = levels;
		repaint();
	}

	public void mouseExited(MouseEvent e) {
		repaint();
		
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

  
    
}
