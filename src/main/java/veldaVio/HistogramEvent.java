/*
 * Carries one changed bin from a Histogram to its listeners: the bin index, that index's value on
 * the horizontal axis, and the bin's count.
 */
package veldaVio;

import java.util.EventObject;

public class HistogramEvent extends EventObject {

    private int binNum;
    private double binVal;
    private long binSum;

    public HistogramEvent(Histogram source, int binNum, double binVal, 
    	long binSum) {
        super(source);
        this.binNum = binNum;
        this.binVal = binVal;
        this.binSum = binSum;
        
    }
    
    public int getBinNum() { return binNum;}
    public double getBinVal() { return binVal;}
    public long getBinSum() { return binSum;}
}
