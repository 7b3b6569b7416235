/*
 * Builds each spinner model, types text into it and checks the stored real value and the shown
 * text, including clamping to the limits.
 */
package types;

import static org.junit.Assert.*;

import org.junit.Test;

/** The spinner models of the value editors (e_spinner): shown text, typed text and the limits. */
public class SpinnerModelsTest {

    @Test
    public void timingShowsMillisecondsOrSecondsAndKeepsLimits() {
        // A real value of 50 shows as 500 ms, so one step is 10 ms; typed 1,5 s becomes 150.
        SpinnerTimingModel m = new SpinnerTimingModel(50, 1, 250);
        assertEquals("500", m.getValue());
        assertEquals("ms", m.getUnit());
        m.setValue("1,5 s");
        assertEquals(150, m.getRealValue());
        assertEquals("1.5", m.getValue());
        assertEquals("s", m.getUnit());
        // 5 s would be 500, above the limit 250, so it is clamped.
        m.setValue("5s");
        assertEquals(250, m.getRealValue());
        m.setValue("0 ms");
        assertEquals(1, m.getRealValue());
    }

    @Test
    public void percentageWithOffAndLimits() {
        SpinnerPercentageModel m = new SpinnerPercentageModel(-1, -1, 100, true);
        assertEquals("Aus", m.getValue());
        m.setValue("---");
        assertEquals(0, m.getRealValue());
        m.setValue("150");
        assertEquals(100, m.getRealValue());
        SpinnerPercentageModel plain = new SpinnerPercentageModel(10, 5, 20, false);
        // 2 lies below the lower limit 5, so 5 is stored and shown.
        plain.setValue("2");
        assertEquals(5, plain.getRealValue());
        assertEquals("5", plain.getValue());
    }

    @Test
    public void secondsOffShowsAusAndKeepsLimits() {
        SpinnerSecondsOffModel m = new SpinnerSecondsOffModel(0, 0, 60);
        assertEquals("Aus", m.getValue());
        // A comma is taken as the decimal point and 2.6 is rounded to 3.
        m.setValue("2,6");
        assertEquals(3, m.getRealValue());
        m.setValue("99");
        assertEquals(60, m.getRealValue());
        m.setValue("Aus");
        assertEquals(0, m.getRealValue());
    }
}
