/*
 * Collects numeric samples into fixed-width bins and keeps a running mean and sample standard
 * deviation. Each addValue updates the bin count, the stored value list and the sums, raises the
 * vertical Range when a bin nears its top, and notifies HistogramListeners of the changed bin.
 * changeDistribution rebuilds the bins and the horizontal Range and replays every stored value, so
 * rebinning keeps all data.
 */
package veldaVio;

import java.util.Enumeration;
import java.util.Vector;

public class Histogram {
    
    private double binWidth = .1;
    /**
     * Every value added, a repeated one as often as it was added, so list.size() counts every
     * call as the bins and sums do.
     */
    private Vector <Double> list;
    /**
     * Counts per bin; index 0 sits at the horizontal range minimum.
     */
    private long[] 				bins;
    private double 				sumX = 0.;
    private double 				sumX2 = 0.;
    private Vector 				listeners;
    private Range 				hRange;
    /**
     * Vertical axis range; its maximum only grows as bins fill, until clear resets it to 10.
     */
    private Range 				vRange;
    private double 				ave = 0.;
    private double 				stdev = 0.;
    
    
    public Histogram(double binWidth, double minBin, double maxBin) {
        super();
        list = new Vector<Double>();
        vRange = new Range(0., 10.);
        
        // hRange has to exist before changeDistribution, which resets it.
        hRange = new Range(minBin, maxBin);
        changeDistribution(binWidth, minBin, maxBin);
    }
    
    public void changeDistribution(double binWid, double minBin, double maxBin) {
    	binWidth = binWid;
    	// The bin count rounds up, so the range may reach past maxBin: 0 to 1 with width 0.3 gives
    	// 4 bins and a range of 0 to 1.2.
    	int nBins = (int)Math.ceil((maxBin-minBin)/binWid);
    	hRange.setRange(minBin, nBins * binWidth + minBin);
        bins = new long[nBins];
        if (list != null && !list.isEmpty()) {
            Double[] vals = list.toArray(new Double[0]); 
            // The list and sums are emptied before the replay because addValue adds each value to
            // them again.
            list.clear();
            sumX = 0.;
            sumX2 = 0.;
            for (int i = 0; i < vals.length; i++) {
            	addValue(vals[i]);
            }
        }
    }
    
    public void addValue(double newValue) {
        // The index is rounded, not truncated: with minimum 0 and width 0.1, 0.37 gives 3.7 and
        // lands in bin 4.
        int b = (int)Math.round((newValue - hRange.getMinValue())/binWidth);
        
        // Values outside the bins are still stored and counted in the mean and deviation, but fire
        // no event.
        if (b >= 0 && b < bins.length) {
        	bins[b]++;
        	// Once a bin passes 95% of the vertical maximum, the maximum becomes 1.2 times that
        	// count: at a maximum of 10, a count of 10 moves it to 12.
        	if (bins[b] > vRange.getMaxValue() * .95)
        		vRange.setMaxValue(bins[b]*1.2); 
        	fireHistogramEvent(b, bins[b]);
        }
        list.add(new Double(newValue));
        sumX += newValue;
        sumX2 += newValue * newValue;
        long n = list.size();
    	ave = sumX / n;
    	// The numerator expands to the sum of squared deviations; for values 1 and 3, 10 - 16 + 8
    	// = 2 over n - 1 = 1 gives about 1.414.
    	stdev = Math.sqrt((sumX2 - 2 * sumX * ave + ave * ave * n) / (n - 1));
        
    }
    
    public long getBinValue(double value) {
    	// Uses the same rounded index as addValue, and returns -1 for values outside the bins.
    	int b = (int)Math.round((value - hRange.getMinValue())/binWidth);
    	
        if (b >= 0 && b < bins.length)
        	return bins[b];
        return -1;

    }
    
    public void clear() {
    	list.clear();
    	bins = new long[bins.length];
    	sumX = 0.;
    	sumX2 = 0.;
    	vRange.setMaxValue(10.);
    	fireHistogramEvent(0, 0);
    }
    
    public double getAverage() { return ave; }
    
    public double getStDev() {return stdev;}
    
    public long [] getBins() { 
    	// Returns a copy, so callers cannot change the counts.
    	if (bins != null)
    		return bins.clone();
    	else
    		return null;
    }
    
    public double getBinWidth() { return binWidth; }
    public double getMaxNum() { return hRange.getMaxValue(); }
    
    
	public void addHistogramEventListener(HistogramListener listener) {
		if (listeners == null)
			listeners = new Vector();
		listeners.add(listener);
	}
    
	public void removeHistogramEventListener(HistogramListener listener) {
		listeners.removeElement(listener);
	}
    
	protected void fireHistogramEvent(int bin, long val) {
		// The event's value is the bin index placed on the axis: bin times width plus the minimum.
		HistogramEvent e = new HistogramEvent(this, bin, 
				bin * binWidth + hRange.getMinValue(), val);
		if (listeners != null && !listeners.isEmpty()) { 
			Enumeration en = listeners.elements();
			while(en.hasMoreElements()) {
				HistogramListener l = (HistogramListener)en.nextElement();
                l.histogramChanged(e);
			}
		}
        
	}
	
	public long getTotalNumber() { return list.size(); }

	/**
	 * Returns the range of the histogram for display.
	 * @param horizontal Specifies whether range is for abscissal or ordinal axis
	 * @return the Range used for the indicated axis
	 */
	public Range getRange(boolean horizontal) {
		return (horizontal) ? hRange : vRange;
	}
	
	public double getMinValue() {return hRange.getMinValue(); }
	public double getMaxValue() {return hRange.getMaxValue(); }
	
	/**
	 * @param numStDev Number of standard deviations
	 * @return Number included in the indicated number of standard deviations
	 */
	public int getDistributionNumber(int numStDev) {
		Double min = new Double(ave - stdev * numStDev);
		Double max = new Double(ave + stdev * numStDev);
		// Counts the values from min up to, not including, max.
		int included = 0;
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) >= min && list.get(i) < max) included++;
		return included;
	}
}
