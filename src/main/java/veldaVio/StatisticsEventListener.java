package veldaVio;

/**
 * A listener class, for event information from some statistics generating part.
 */
public interface StatisticsEventListener {
  /**
   * Called synchronously on the thread that changed the statistics data.
   */
  public void statisticsChanged(StatisticsEvent e);
}
