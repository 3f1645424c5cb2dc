/*
 * Builds a histogram chart on a grid: a vertical axis label in the first column spanning two rows,
 * the bar display inside a lowered bevel border taking all spare space, and a horizontal axis
 * label below the display. All three views follow the same Histogram and its two Ranges.
 */
package veldaVio;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class HistogramGraph extends JPanel {

	private Histogram histogram;
	
	
	public HistogramGraph(Histogram histogram, String contentLabel) {
		super();
		this.histogram = histogram;
		setLayout(new GridBagLayout());
		AxisLabel vLabel = new AxisLabel(histogram.getRange(false), 
		    AxisLabel.VERTICAL);
		AxisLabel hLabel = new AxisLabel(histogram.getRange(true), 
		    AxisLabel.HORIZONTAL);
		
		HistogramDisplay display = new HistogramDisplay(histogram);
		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		borderPanel.add(display, BorderLayout.CENTER);
		
		GridBagConstraints gb1 = new GridBagConstraints();
		gb1.fill = GridBagConstraints.BOTH;
		gb1.gridheight = 2;
		// The vertical label scales to the bordered panel's inner height so its ticks line up with
		// the bars; the horizontal label keeps itself as its reference.
		vLabel.setRefObject(borderPanel);
		add(vLabel, gb1);
		
		GridBagConstraints gb2 = new GridBagConstraints();
		gb2.gridx = 1;
		gb2.weightx = 1;
		gb2.weighty = 1;
		gb2.fill = GridBagConstraints.BOTH;
		add(borderPanel, gb2);
		
	    GridBagConstraints gb3 = new GridBagConstraints();
	    gb3.gridx = 1;
		gb3.gridy = 1;
		gb3.fill = GridBagConstraints.BOTH;
		setToolTipText("<html>Histogram of " + contentLabel + ".  <br>" +
				"Highlight colors indicate" +
				" bins <br>within one and two standard deviations.</html>");
		// The display gets its own copy of the tooltip because it fills the panel's centre.
		display.setToolTipText("<html>Histogram of " + contentLabel + ".  <br>" +
				"Highlight colors indicate" +
				" bins <br>within one and two standard deviations.</html>");
		
		add(hLabel, gb3);
		
	}

}
