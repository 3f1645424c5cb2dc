/*
 * Checks Histogram's counts, sample mean and standard deviation, how values round to bins, how its
 * range widens, and the events it sends. Events keeps every HistogramEvent in arrival order, so
 * tests read the latest one or count how many came. The constructor's first argument acts as the
 * bin width over the range given by the next two, as the bin counts below bear out.
 */
package veldaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class HistogramTest {

    static class Events implements HistogramListener {
        Vector<HistogramEvent> seen = new Vector<HistogramEvent>();
        public void histogramChanged(HistogramEvent e) { seen.add(e); }
        HistogramEvent last() { return seen.lastElement(); }
    }

    @Test
    public void aRepeatedValueCountsEveryTimeItIsAdded() {
        // Values 1, 1, 1, 2 give mean 1.25 and, dividing by n − 1 = 3, variance 0.75 / 3 = 0.25,
        // so S.D. 0.5. A single value leaves that division at 0/0, hence NaN.
        Histogram h = new Histogram(0.5, 0., 3.);
        h.addValue(1.);
        assertTrue(Double.isNaN(h.getStDev()));
        h.addValue(1.);
        h.addValue(1.);
        h.addValue(2.);
        assertEquals(4, h.getTotalNumber());
        assertEquals(1.25, h.getAverage(), 1e-9);
        assertEquals(0.5, h.getStDev(), 1e-9);
        // one S.D. is 0.75 up to, not including, 1.75
        assertEquals(3, h.getDistributionNumber(1));
        assertEquals(4, h.getDistributionNumber(2));
        assertEquals(3, h.getBinValue(1.));

        // Width 0.25 puts 1.0 in bin 4 and 2.0 in bin 8, and the total and average carry over.
        h.changeDistribution(0.25, 0., 3.);
        assertEquals(4, h.getTotalNumber());
        assertEquals(1.25, h.getAverage(), 1e-9);
        assertEquals(3, h.getBins()[4]);
        assertEquals(1, h.getBins()[8]);
    }

    @Test
    public void valuesRoundToTheNearestBinAndOutsideValuesOnlyCount() {
        Histogram h = new Histogram(0.1, 0., 1.);
        Events events = new Events();
        h.addHistogramEventListener(events);
        h.addValue(0.26);
        assertEquals(3, events.last().getBinNum());
        assertEquals(0.3, events.last().getBinVal(), 1e-9);
        // 5.0 lies outside 0..1, so it sends no event and has no bin (-1), yet it still adds to
        // the total.
        h.addValue(5.);
        assertEquals(1, events.seen.size());
        assertEquals(-1, h.getBinValue(5.));
        assertEquals(2, h.getTotalNumber());
    }

    @Test
    public void theRangeIsRaisedToWholeBins() {
        Histogram h = new Histogram(0.3, 0., 1.);
        assertEquals(4, h.getBins().length);
        assertEquals(1.2, h.getMaxValue(), 1e-9);
    }

    @Test
    public void aTallBinRaisesTheVerticalRangeAndClearEmptiesAll() {
        Histogram h = new Histogram(0.1, 0., 1.);
        Events events = new Events();
        h.addHistogramEventListener(events);
        for (int i = 0; i < 10; i++) h.addValue(0.5);
        assertEquals(12., h.getRange(false).getMaxValue(), 1e-9);
        h.clear();
        assertEquals(10., h.getRange(false).getMaxValue(), 1e-9);
        assertEquals(0, h.getTotalNumber());
        assertEquals(0, h.getBinValue(0.5));
        assertEquals(0, events.last().getBinSum());
    }
}
