package veldaVio;

import java.util.Enumeration;
import java.util.Vector;

/**
  This is the data base for the VeldaVio.
  Could be called a model in the model-view-controller sense.
*/

public class StatisticsData {
  private int populationSize = 200; // the number of entries in the set of population
  private double populationAverageSize = 2.0; // average size of the population, m
  private double populationRange = 0.5; // range of the population, +/- from m
  private double populationDev = 0.0; // calculated standard deviation of set of population
  /**
   * Sized once from populationSize. Until preparePopulation runs every entry is 0.0.
   */
  private double population[] = new double [populationSize];
  private int sizeSample = 5; // the number of entries in the sample
                                   // sample average is presented as the
                                   // result histogram average
  private Histogram resultHistogram; // for data of accumulated sample averages
  private Histogram popHistogram; // for data of population (to calculate st dev)
  private Vector listeners;

  /**
   * Cleared whenever the size parameters change, so callers can tell the population needs
   * rebuilding.
   */
  private boolean populationPrepared = false;
  public boolean isPopulationPrepared() {return populationPrepared;}

  /**
   * A 10% margin on each side. The defaults give a histogram range of 1.45 to 2.55.
   */
  private double margins = 1.1; // margins in histogram representation

  public StatisticsData()  {

    // init histograms
    popHistogram = new Histogram(populationRange/20,
        populationAverageSize - populationRange*margins,
        populationAverageSize + populationRange*margins);

    // Bin width is a twentieth of the population range, 0.025 for the defaults.
    resultHistogram = new Histogram(populationRange/20,
        populationAverageSize - populationRange*margins,
        populationAverageSize + populationRange*margins);

  }

  private void updateHorizontal() {
    double maxV = populationAverageSize + populationRange*margins;
    double minV = populationAverageSize - populationRange*margins;
    popHistogram.getRange(true).setRange(minV, maxV);
    resultHistogram.getRange(true).setRange(minV, maxV);
  }

  /** Returns average population size */
  public double getPopulationAverageSize() {
    return populationAverageSize;
  }

  private void changeSampleRange() {
    double max = populationAverageSize + populationRange*margins;
    double min = populationAverageSize - populationRange*margins;
    // Icons scale against the upper histogram bound, 2.55 for the defaults.
    ObjectIcon.setMaxLength(max); // for drawing large and small ducks
    // lay out both histograms again as the constructor does, bin width a twentieth of the range
    popHistogram.changeDistribution(populationRange/20, min, max);
    resultHistogram.changeDistribution(populationRange/20, min, max);
    // Old values would no longer match the new distribution, so both histograms start empty.
    popHistogram.clear();
    resultHistogram.clear();
    populationPrepared = false;
    // NaN averages with count 0 tell listeners to blank all three displays.
    fireStatisticsEvent(0,Double.NaN, Double.NaN, StatisticsEvent.POPULATION);
    fireStatisticsEvent(0,Double.NaN, Double.NaN, StatisticsEvent.SAMPLE);
    fireStatisticsEvent(0,Double.NaN, Double.NaN, StatisticsEvent.ACUMULATION);
  }

  /** Change average size of population
   Will still adhere to setPopulationRange.
   Messes up histograms but not averages, for change in density function.
   */
  public void setPopulationAverageSize(double populationAverageSize) {
    this.populationAverageSize = populationAverageSize;
    changeSampleRange();
  }

  /** Returns range of population sizes, range meaning random distance from average size.
   E.g. 0.5 means 0.5 longer or shorter than average size. */
  public double getPopulationRange() {
    return populationRange;
  }

  /** Changes the populations size range, enabling simulation of new fishery conditions
      The average size will still be set by the setPopulationAverageSize command.
      Both messes up histograms and averages, for completely new populations.
   */
  public void setPopulationRange(double populationRange) {
    this.populationRange = populationRange;
    changeSampleRange();
  }

  /** Returns sample size (number of ducks in one sample) */
  public int getSizeSample() {
    return sizeSample;
  }

  /** Sets sample size (number of ducks in one sample)
      Will erase any earlier accumulated histogram stuff. */
  public void setSizeSample(int sizeSample) {
    this.sizeSample = sizeSample;
    // Only the result histogram is cleared. Averages of different sample sizes must not be mixed,
    // while the population stays valid.
    resultHistogram.clear();
  }

  /** Returns population size */
  public int getPopulationSize() {
    return populationSize;
  }

  /** Returns population standard deviation */
  public double getPopulationDev() {
    return populationDev;
  }

  /** Returns the population values */
  public double[] getPopulation() { return population;
  }

  /** Returns resultHistogram average sense only if histogram is built from
       all samples of equal size and contains no other values (from eg.
       earlier sample size)" */
  public double getSampleAverage() {
    return resultHistogram.getAverage();
  }

  /** Returns resultHistogram dev sense only if histogram is built from
       all samples of equal size and contains no other values (from eg.
       earlier sample size)" */
  public double getSampleDev() {
    return resultHistogram.getStDev();
  }

  /** Prepare whole population of ducks for usage from parameters */
  public void preparePopulation() {
      double sum = 0; double sum2 = 0;
      double s;
      popHistogram.clear(); // reset histogram
      for (int i=0; i < populationSize; i++) {
        // Uniform over [average - range, average + range), which is 1.5 to 2.5 for the defaults.
        s = populationAverageSize -populationRange +2*populationRange*Math.random();
        population[i] = s;
        sum += s; sum2 += s*s;
        popHistogram.addValue(s);
      }
      populationDev = popHistogram.getStDev();
      populationPrepared = true;
      fireStatisticsEvent(population.length,
          popHistogram.getAverage(), popHistogram.getStDev(),
          StatisticsEvent.POPULATION);
    }

  /** Draw one sample from population.
      Returns the indices of the selected population entries.
   Draws sizeSample entries.
   Select as many samples as you wish between histogram resets. */

    public int[] addSample () {
      int selected[] = new int[sizeSample];
      double sum = 0; double sum2 = 0;
      double sample;
      for (int i=0; i<sizeSample; i++)  {
        // Index lies in 0 .. length-1. Drawing is with replacement, so one entry can be picked
        // more than once.
        int index = (int) Math.floor(Math.random()*population.length);
        sample = population [index];
        sum += sample; sum2 += sample*sample;
        selected[i] = index;
      }
      double ave = sum / sizeSample;
      // This is the sum of squared deviations over n-1. sizeSample must be at least 2, or this
      // divides by zero.
      double dev = Math.sqrt((sum2 - 2*sum*ave+ ave*ave*sizeSample) / (sizeSample-1));

      // The SAMPLE event goes out before the average is added. ACUMULATION then reports the
      // updated totals.
      fireStatisticsEvent(sizeSample, ave, dev,
                   StatisticsEvent.SAMPLE);

      resultHistogram.addValue(ave);

      fireStatisticsEvent(resultHistogram.getTotalNumber(),
                   resultHistogram.getAverage(), resultHistogram.getStDev(),
                   StatisticsEvent.ACUMULATION);
      return selected;
    }


  /** Get the Histogram objects for the purpose of displaying them.
      Should not be needed with event listener approach, but easy to implement :)
      @param getPopulation  if false, sample entries part of histogram is given, otherwise population entries part of histogram is given
   */
  public Histogram getHistogram(boolean getPopulation){
    if (getPopulation) return popHistogram;
    else return resultHistogram;
  }

  // methods dealing with listeners

  /** Add the specified StatisticsListener to the StatisticsData object. */
  public void addStatisticsEventListener(StatisticsEventListener listener) {
    if (listeners == null)  listeners = new Vector();
    listeners.add(listener);
  }

  /** Remove the specified StatisticsListener from the StatisticsData object. */
  public void removeStatisticsEventListener(StatisticsEventListener listener) {
    listeners.removeElement(listener);
  }

  /** Call this in any method that deals with changing sets of averages,
      standard deviations and number of samples in a set. */
  protected void fireStatisticsEvent(long num, double ave, double stdev, int sourceType) {
    StatisticsEvent e = new StatisticsEvent(this, num, ave, stdev, sourceType);
    // Listeners are called synchronously in the order they were added.
    if (listeners != null && !listeners.isEmpty()) {
      Enumeration en = listeners.elements();
      StatisticsEventListener l;
      while (en.hasMoreElements()) {
        l = (StatisticsEventListener) en.nextElement();
        l.statisticsChanged(e);
      }
    }
  }

}
