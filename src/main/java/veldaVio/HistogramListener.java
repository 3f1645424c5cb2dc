/*
 * Callback for objects told of each bin change in a Histogram.
 */
package veldaVio;

public interface HistogramListener {
    public void histogramChanged(HistogramEvent e);

}
