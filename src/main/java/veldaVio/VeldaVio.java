package veldaVio;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * To make a simulator for some statistics phenomenon such as sample averages.  All
 * you need to do, is make some detail changes and perhaps make modifications of
 * how the simulated variable shall be represented graphically and textually.
 *

 * The swing and AWT elements are found in the graph package and MainPanel and
 * StatisticsTable classes.
 *
 * To use another initialisation panel, create a class extending class MainPanel.
 *
 * To use another graphical representation of the simulated variable, as drawn
 * in the histograms, make a class extending class ObjectIcon
 *
 * To use another text representation of the sample, as displayed in the upper
 * right of the frame, assign an extended StatisticsTable object in method
 * showStatistics() of MainPanel.
 */
public class VeldaVio extends JFrame {
  /**
   * JFrame is Serializable, so a fixed id keeps serialized form stable.
   */
  private static final long serialVersionUID = 7239445603710515549L;
  MainPanel mainPanel;


  public static void main(String[] args) {
    // Swing components are built on the event dispatch thread, as Swing requires.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        JFrame frame = new JFrame("Statistics Simulator");
        MainPanel mainPanel = new MainPanel();
        mainPanel.initiate();
        frame.getContentPane().add(mainPanel);
        // The menu bar comes from the panel, so the panel decides the menus.
        frame.setJMenuBar(mainPanel.getMenuBar());
        // A fixed starting size. The user can still resize the window.
        frame.setSize(650, 400);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
      }
    });
  }


}
