package veldaVio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticsEventTest {

    @Test
    public void valuesAreReadByKey() {
        StatisticsEvent e = new StatisticsEvent(this, 5, 2.5, 0.4, StatisticsEvent.SAMPLE);
        assertEquals(Long.valueOf(5), e.getValue(StatisticsEvent.NUMBER));
        assertEquals(Double.valueOf(2.5), e.getValue(StatisticsEvent.AVERAGE));
        assertEquals(Double.valueOf(0.4), e.getValue(StatisticsEvent.ST_DEV));
        assertEquals(Integer.valueOf(0), e.getValue(StatisticsEvent.ST_ERR));
        assertEquals(StatisticsEvent.SAMPLE, e.getSourceSet());
    }
}
