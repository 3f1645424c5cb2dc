package veldaVio;

import java.util.EventObject;

public class StatisticsEvent extends EventObject {

  private double ave;
  private long n;
  private double stdev;
  private int sourceSet;

  /**
   * Value keys and source-set codes are distinct powers of two, so the two groups never share a
   * value.
   */
  public static final int NUMBER = 1; // out of n values
  public static final int AVERAGE  = 2;
  public static final int ST_DEV = 4;
  public static final int ST_ERR = 8;

  public static final int POPULATION = 16;
  public static final int SAMPLE =  32;
  public static final int ACUMULATION =  64;

  public StatisticsEvent(Object source, long number, double ave,
      double stdev, int sourceSet) {
      super(source);
      this.n = number;
      this.ave = ave;
      this.stdev = stdev;
      this.sourceSet=sourceSet;
  }

  /** @param key should be one of NUMBER, AVERAGE, ST_DEV, ST_ERR
   */
  public Number getValue(int key) {
    switch (key) {
      // n is boxed as Long and the averages as Double.
      case NUMBER: return n;
      case AVERAGE: return ave;
      case ST_DEV: return stdev;
      // ST_ERR and any unknown key return an Integer 0.
      default: return 0;
    }
  }

  /** Get the source set
      @return one of POPULATION, SAMPLE, ACUMULATION
       */
  public int getSourceSet() {
    return sourceSet;
  }

}
