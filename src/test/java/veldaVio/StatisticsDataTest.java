/*
 * Checks StatisticsData, which holds a population, the samples drawn from it and two histograms:
 * getHistogram(true) for the population and getHistogram(false) for the sample means. It reports
 * each change as a StatisticsEvent tagged POPULATION, SAMPLE or ACUMULATION. Events keeps every
 * event it receives, in order.
 */
package veldaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class StatisticsDataTest {

    static class Events implements StatisticsEventListener {
        Vector<StatisticsEvent> seen = new Vector<StatisticsEvent>();
        public void statisticsChanged(StatisticsEvent e) { seen.add(e); }
    }

    @Test
    public void aRangeChangeLaysTheBinsUnderTheNewAxis() {
        StatisticsData data = new StatisticsData();
        // After a range change the population bins fall on the new axis: 2.9 lands on a bin whose
        // value is exactly 2.9, and the top sits near 3.1.
        data.setPopulationRange(1.0);
        Histogram population = data.getHistogram(true);
        HistogramTest.Events events = new HistogramTest.Events();
        population.addHistogramEventListener(events);
        population.addValue(2.9);
        assertEquals(2.9, events.last().getBinVal(), 1e-9);
        assertEquals(3.1, population.getMaxValue(), 0.05);

        data.setPopulationAverageSize(3.0);
        Histogram means = data.getHistogram(false);
        means.addHistogramEventListener(events);
        // With average 3.0 the means histogram is centred there, so 3.0 falls in the middle bin,
        // at index length / 2.
        means.addValue(3.0);
        assertEquals(3.0, events.last().getBinVal(), 1e-9);
        assertEquals(events.last().getBinNum(), means.getBins().length / 2);
    }

    @Test
    public void aPopulationIsDrawnInsideItsRangeAndReported() {
        StatisticsData data = new StatisticsData();
        Events events = new Events();
        data.addStatisticsEventListener(events);
        data.preparePopulation();
        assertTrue(data.isPopulationPrepared());
        double[] population = data.getPopulation();
        // With the default settings every member lies in 1.5 ≤ x < 2.5. The POPULATION event
        // carries the count 200 as a Long and exactly the histogram's average.
        for (int i = 0; i < population.length; i++)
            assertTrue(population[i] >= 1.5 && population[i] < 2.5);
        StatisticsEvent e = events.seen.lastElement();
        assertEquals(StatisticsEvent.POPULATION, e.getSourceSet());
        assertEquals(200L, e.getValue(StatisticsEvent.NUMBER));
        assertEquals(data.getHistogram(true).getAverage(), e.getValue(StatisticsEvent.AVERAGE).doubleValue(), 0.);
    }

    @Test
    public void aSampleIsReportedBeforeTheMeansGrow() {
        StatisticsData data = new StatisticsData();
        data.preparePopulation();
        data.setSizeSample(3);
        Events events = new Events();
        data.addStatisticsEventListener(events);
        // addSample returns indexes into the population, one for each member drawn. The SAMPLE
        // event, carrying their mean, comes before the ACUMULATION event that counts one mean.
        int[] selected = data.addSample();
        assertEquals(3, selected.length);
        double sum = 0;
        for (int i = 0; i < selected.length; i++) sum += data.getPopulation()[selected[i]];
        StatisticsEvent sample = events.seen.get(0);
        StatisticsEvent means = events.seen.get(1);
        assertEquals(StatisticsEvent.SAMPLE, sample.getSourceSet());
        assertEquals(sum / 3, sample.getValue(StatisticsEvent.AVERAGE).doubleValue(), 1e-9);
        assertEquals(StatisticsEvent.ACUMULATION, means.getSourceSet());
        assertEquals(1L, means.getValue(StatisticsEvent.NUMBER));

        // Changing the sample size empties the means histogram but keeps the 200 population
        // values.
        data.setSizeSample(4);
        assertEquals(0, data.getHistogram(false).getTotalNumber());
        assertEquals(200, data.getHistogram(true).getTotalNumber());
    }

    @Test
    public void changingThePopulationBlanksEverything() {
        StatisticsData data = new StatisticsData();
        data.preparePopulation();
        data.addSample();
        Events events = new Events();
        data.addStatisticsEventListener(events);
        // A new average size drops the prepared population and empties both histograms, sending
        // three events whose averages are all NaN.
        data.setPopulationAverageSize(3.0);
        assertFalse(data.isPopulationPrepared());
        assertEquals(0, data.getHistogram(true).getTotalNumber());
        assertEquals(0, data.getHistogram(false).getTotalNumber());
        assertEquals(3, events.seen.size());
        for (int i = 0; i < 3; i++)
            assertTrue(Double.isNaN(events.seen.get(i).getValue(StatisticsEvent.AVERAGE).doubleValue()));
    }
}
