/*
 * Checks Range's axis labels, its digit count and its change notices.
 */
package veldaVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class RangeTest {

    @Test
    public void labelsTakeOneTwoOrFiveStepsInsideTheRange() {
        // Labels step by 1, 2 or 5 times a power of ten and stay inside the range. For example,
        // 0..100 with at most 4 labels gives step 50, and 0.9..3.1 with 6 gives step 0.5 from 1.0
        // to 3.0.
        assertArrayEquals(new double[] {0., 50., 100.}, new Range(0., 100.).getLabels(4), 1e-9);
        assertArrayEquals(new double[] {1., 1.5, 2., 2.5, 3.}, new Range(0.9, 3.1).getLabels(6), 1e-9);
        // no more labels than asked for, also where rounding or a step of 10 comes in
        assertArrayEquals(new double[] {0., 0.5, 1.}, new Range(0., 1.).getLabels(3), 1e-9);
        // For 0..16 with 3 labels, step 5 would need four (0, 5, 10, 15), so step 10 is used.
        // Asking for just 1 label gives null.
        assertArrayEquals(new double[] {0., 10.}, new Range(0., 16.).getLabels(3), 1e-9);
        assertNull(new Range(0., 1.).getLabels(1));
    }

    @Test
    public void digitsFollowTheLargerMagnitude() {
        assertEquals(3, new Range(0., 250.).numberDigits());
        assertEquals(3, new Range(-5., 1.).numberDigits());
        assertEquals(4, new Range(0., 0.05).numberDigits());
    }

    @Test
    public void everyChangeTellsTheListeners() {
        final Range range = new Range(0., 1.);
        final int[] calls = {0};
        range.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                assertEquals(range, e.getSource());
                calls[0]++;
            }
        });
        range.setRange(1., 2.);
        range.setMinValue(0.5);
        range.setMaxValue(3.);
        // Each setter tells the listeners once, with the range as source, and the final 0.5..3
        // spans 2.5.
        assertEquals(3, calls[0]);
        assertEquals(2.5, range.getDistance(), 1e-9);
    }
}
