/*
 * Stands in for a browser's applet host: it hands VeldaVioApplet its parameters "Fish" and
 * "Fontsize" from the command line, starts it and shows it in a frame. Nothing more.
 *
 * Run against the built jar:  java -cp target/statistics-simulator.jar examples/AppletHost.java true 16
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import veldaVio.VeldaVioApplet;

public class AppletHost {

  public static void main(final String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        VeldaVioApplet applet = new VeldaVioApplet();
        applet.setStub(new AppletStub() {
          public boolean isActive() { return true; }
          public URL getDocumentBase() { return null; }
          public URL getCodeBase() { return null; }
          public AppletContext getAppletContext() { return null; }
          public void appletResize(int width, int height) {}
          public String getParameter(String name) {
            if (name.equals("Fish") && args.length > 0) return args[0];
            if (name.equals("Fontsize") && args.length > 1) return args[1];
            return null;
          }
        });
        applet.init();
        applet.start();
        JFrame frame = new JFrame("Statistics Simulator");
        frame.getContentPane().add(applet);
        frame.setSize(650, 400);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
      }
    });
  }
}
