package veldaVio;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
  A class representing something like a valid range for an attribute etc.
 */

public class Range {

  /**
   * Nothing here keeps minValue below maxValue. Callers must pass them in order.
   */
  private double minValue, maxValue; // minimum/maximum legal attribute value
  /**
   * Must stay in descending order. The label search takes the last entry not below the relative
   * step, or 10 when every entry is below it.
   */
  public static final int steps[] = {5, 2, 1}; //standard steps for axis labels
  private Vector listeners;

  /** Construct a Range object with given properties */
  public Range(double min, double max) {
    minValue = min;
    maxValue = max;
  }

  /** Returns minimum value, guaranteed to be a number */
  public double getMinValue() {
    return minValue;
  }

  /** Set the minimum value to given one
   */
  public void setMinValue(double minValue) {
    this.minValue = minValue;
    fireChangedEvent();
  }

  /** Returns maximum value, guaranteed to be a number */
  public double getMaxValue() {
    return maxValue;
  }

  /** Set the range minimum and maximum value to given ones
   */
  public void setRange(double minValue, double maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
    fireChangedEvent();
  }

  /** Set the maximum value to given one
   */
  public void setMaxValue(double maxValue) {
    this.maxValue = maxValue;
    fireChangedEvent();
  }

  /** Returns maxValue-minValue */
  public double getDistance() {
    return maxValue - minValue;
  }

  /**
   Gets a recommended number of digits to accomodate the numbers in the range.
   @return the number of digits to display
   */

  public int numberDigits() {
    int digits = 0;
    // The larger magnitude decides the digit count. 250 gives 3, 5 gives 3, and 0.05 gives 4.
    double control = Math.log10 (Math.max(Math.abs(maxValue), Math.abs(minValue)));
    if (control >= 1)
      digits = (int) Math.floor(control) + 1;
    else if (control >= 0)
      digits = 3;
    else
      digits = (int) Math.abs(Math.floor(control)) + 2;
    return digits;
  }

/**
 @param max_num     max number of values, including end points!
 @return an array of reasonable scale division values for plots,
         including min value and max value,
         where step size is 1/2/5 for 10 raised upon an integer
 */
  public double [] getLabels (double max_num) {
    // Fewer than two labels cannot include both end points.
    if (max_num < 2)
      return null;
    // what step goes max_number of steps from minValue to maxValue?
    double min_step = (maxValue-minValue)/(max_num-1);
    double log_l = Math.log10(min_step); //e.g. 6.124 -> 0.787
    int order = (int) Math.floor(log_l);    // 6.124 -> 0
    // rel_step lies in [1, 10), so a step of 10 covers it when every entry is below it.
    double rel_step = min_step / Math.pow(10,order); // 6.124 -> 6.124
    // find the smallest suitable step size, so no more than max_num labels fit:
    int i = steps.length - 1; while (i >= 0 && steps[i] < rel_step) i--;
    // For min 0, max 100 and max_num 3: min_step is 50, order 1 and rel_step 5. That picks step 50
    // and labels 0, 50, 100.
    double step= Math.pow(10,order)*((i < 0) ? 10 : steps[i]);
    // which labels should we set?
    double start_step = step*Math.ceil(minValue/step); // to avoid f.inst. 5.999999
    double end_step = step*Math.floor(maxValue/step);
    // Rounding keeps floating error from dropping the last label.
    double vals[] = new double [(int)Math.round((end_step-start_step)/step+1)];
    for (i=0; i < vals.length; i++)
      vals[i] = start_step+i*step;
    // we've done our job:
    return vals;
  }

  // methods dealing with listeners

  /** Add the specified ChangeListener to the Range. Will
      send a ChangeEvent on every change of the range min or max value. */
  public void addChangeListener(ChangeListener listener) {
    // The list is created on the first add. Until then firing an event does nothing.
    if (listeners == null)  {
      listeners = new Vector();
    }
    listeners.add(listener);
  }

  /** Remove the specified ChangeListener from change notification list. */
  public void removeStateChangedListener(ChangeListener listener) {
    listeners.removeElement(listener);
  }

  /** Call this in any method that changes min/max. Will send a ChangeEvent. */
  protected void fireChangedEvent() {
    ChangeEvent e = new ChangeEvent(this);
    if (listeners != null && !listeners.isEmpty()) {
      Enumeration en = listeners.elements();
      ChangeListener l;
      while (en.hasMoreElements()) {
        l = (ChangeListener) en.nextElement();
        // Listeners run in the order they were added, on the thread that changed the range.
        l.stateChanged(e);
      }
    }
  }

  /** Returns for example: "Range[-2.0 ... 2.0]" */
  public String toString() {
    return ("Range["+minValue+" ... "+maxValue+"]");
  }

}
