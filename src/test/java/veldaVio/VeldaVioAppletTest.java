/*
 * Checks that the applet reads its Fish and Fontsize parameters. start gives the applet a stub
 * that answers only those two names and calls init. fontOf and fishChecked then read the results
 * from the Average size label and the Use Fish menu item.
 */
package veldaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;

import org.junit.Test;

/** Job 9: the applet, given its parameters as a browser's host would. */
public class VeldaVioAppletTest {

    static VeldaVioApplet start(final String fish, final String fontsize) {
        VeldaVioApplet applet = new VeldaVioApplet();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) {}
            public String getParameter(String name) {
                return name.equals("Fish") ? fish : name.equals("Fontsize") ? fontsize : null;
            }
        });
        applet.init();
        return applet;
    }

    static int fontOf(VeldaVioApplet applet) {
        return MainPanelTest.find(applet.main, JLabel.class, "Average size").getFont().getSize();
    }

    static boolean fishChecked(VeldaVioApplet applet) {
        return ((JCheckBoxMenuItem)MainPanelTest.find(applet.getJMenuBar().getMenu(0),
            JCheckBoxMenuItem.class, "Use Fish")).isSelected();
    }

    @Test
    public void parametersGiveFishAndLargerFonts() {
        // The run without parameters gives the baseline size. "16" should be four points above it,
        // and "true" ticks Use Fish and sets the static useFish.
        int normal = fontOf(start(null, null));
        VeldaVioApplet applet = start("true", "16");
        assertTrue(fishChecked(applet));
        assertTrue(ObjectIcon.useFish);
        assertEquals(normal + 4, fontOf(applet));
        // The main panel is the first child of the content pane, and Help is the menu bar's second
        // menu.
        assertEquals(applet.main, applet.getContentPane().getComponent(0));
        assertEquals("Help", applet.getJMenuBar().getMenu(1).getText());
    }

    @Test
    public void badOrMissingParametersFallBackToDucksAndTwelve() {
        int normal = fontOf(start(null, null));
        // "yes" is not read as true and "abc" is not a number, so both fall back to the results
        // with no parameters.
        VeldaVioApplet applet = start("yes", "abc");
        assertFalse(fishChecked(applet));
        assertFalse(ObjectIcon.useFish);
        assertEquals(normal, fontOf(applet));
    }
}
