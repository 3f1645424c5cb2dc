/*
 * Drives the main window as a user would. setUp shows an initiated MainPanel in a frame with the
 * panel's own menu bar, and tearDown disposes every window so that frames and dialogs from one
 * test are not found by the next. Helpers find components depth-first by type and text, click
 * buttons and menu items, and send raw mouse events to Sample. Results are read as text: in each
 * titled panel, a name label is followed by its value label, and the distribution rows add a
 * percentage label after that.
 */
package veldaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs of the main window, through MainPanel as VeldaVio.main joins it. */
public class MainPanelTest {

    private JFrame frame;
    private MainPanel panel;
    private JMenuBar menu;

    @Before
    public void setUp() {
        panel = new MainPanel();
        panel.initiate();
        frame = new JFrame("Statistics Simulator");
        frame.getContentPane().add(panel);
        menu = panel.getMenuBar();
        frame.setJMenuBar(menu);
        frame.setSize(650, 400);
        frame.setVisible(true);
    }

    @After
    public void tearDown() {
        for (Window w : Window.getWindows()) w.dispose();
    }

    /** The first component below c of the given type whose text (if any) is text. */
    static Component find(Container c, Class type, String text) {
        // Menu items sit in a JMenu's popup, so getMenuComponents is needed to reach them;
        // getComponents would miss them.
        Component[] children = (c instanceof javax.swing.JMenu)
            ? ((javax.swing.JMenu)c).getMenuComponents() : c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component ch = children[i];
            // The search is pre-order: a matching child wins before anything inside it, and a null
            // text matches any component of the type. Null comes back when nothing matches.
            if (type.isInstance(ch) && (text == null || text.equals(textOf(ch)))) return ch;
            if (ch instanceof Container) {
                Component found = find((Container)ch, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String textOf(Component c) {
        if (c instanceof JLabel) return ((JLabel)c).getText();
        if (c instanceof AbstractButton) return ((AbstractButton)c).getText();
        // A titled border's title counts as the text, which lets a panel be found by its title.
        if (c instanceof JComponent && ((JComponent)c).getBorder() instanceof TitledBorder)
            return ((TitledBorder)((JComponent)c).getBorder()).getTitle();
        return null;
    }

    /** The component k places after the one named name in the panel titled title. */
    Component after(String title, String name, int k) {
        Container box = (Container)find(panel, JComponent.class, title);
        Component[] children = box.getComponents();
        // Only the panel's direct children are scanned, and stopping at length − k keeps i + k
        // inside the array. For example, value("Sample means", "Number") uses k = 1 to get the
        // label after "Number", while k = 2 reaches the percentage column.
        for (int i = 0; i < children.length - k; i++)
            if (name.equals(textOf(children[i]))) return children[i + k];
        return null;
    }

    String value(String title, String name) {
        return textOf(after(title, name, 1));
    }

    void click(String text) {
        ((AbstractButton)find(panel, AbstractButton.class, text)).doClick();
    }

    void menu(String text) {
        ((AbstractButton)find(menu, AbstractButton.class, text)).doClick();
    }

    JSpinner spinner(String title, String name) {
        return (JSpinner)after(title, name, 1);
    }

    void mouse(int id) {
        // A left-button event at (5, 5) with one click goes straight to the Sample button, so its
        // mouse listener sees a press or release without real input.
        JButton sample = (JButton)find(panel, JButton.class, "Sample");
        sample.dispatchEvent(new MouseEvent(sample, id, System.currentTimeMillis(), 0, 5, 5, 1, false,
            MouseEvent.BUTTON1));
    }

    /** Presses Sample, holds it for millis and waits until sampling has stopped. */
    void holdSample(long millis) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED);
        Thread.sleep(millis);
        mouse(MouseEvent.MOUSE_RELEASED);
        // The 600 ms after release gives sampling time to stop and the labels time to settle
        // before the caller reads them.
        Thread.sleep(600);
    }

    int highlighted() {
        int n = 0;
        // Child 1 of the panel is taken as the ObjectDisplay and its first child as the holder of
        // the icons. An orange background marks a member drawn into the last sample.
        ObjectDisplay dis = (ObjectDisplay)panel.getComponent(1);
        Container holder = (Container)dis.getComponent(0);
        for (int i = 0; i < holder.getComponentCount(); i++)
            if (Color.ORANGE.equals(holder.getComponent(i).getBackground())) n++;
        return n;
    }

    @Test
    public void startShowsTheWindowWithFourColumnsAndMenus() throws Exception {
        VeldaVio.main(new String[0]);
        // An empty invokeAndWait returns only after the events queued before it have run, so any
        // work main posted to the event thread is done by then.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        JFrame started = null;
        Frame[] frames = Frame.getFrames();
        // setUp's frame has the same title, so it is excluded by identity, and only visible frames
        // count.
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isVisible() && frames[i] != frame
                && "Statistics Simulator".equals(frames[i].getTitle())) started = (JFrame)frames[i];
        assertNotNull(started);
        assertEquals(JFrame.EXIT_ON_CLOSE, started.getDefaultCloseOperation());
        MainPanel main = (MainPanel)started.getContentPane().getComponent(0);
        assertEquals(4, main.getComponentCount());
        assertEquals("Appearance", started.getJMenuBar().getMenu(0).getText());
        assertEquals("Help", started.getJMenuBar().getMenu(1).getText());
    }

    @Test
    public void createFillsStatisticsAndIconsAndASpinnerBlanksThem() {
        // With average size 3.0, the 200 created members should average within 0.1 of 3.0 and each
        // icon's length should lie in 2.5..3.5. Moving another spinner afterwards blanks the
        // statistics to "n/a" and the icon lengths to 0.
        spinner("Population Creation", "Average size").setValue(new Double(3.0));
        click("Create");
        assertEquals("200", value("Population description", "Number"));
        double average = Double.parseDouble(value("Population description", "Average"));
        assertEquals(3.0, average, 0.1);
        assertFalse("n/a".equals(value("Population description", "Standard Deviation")));
        ObjectIcon icon = (ObjectIcon)find(panel, ObjectIcon.class, null);
        assertTrue(icon.getLength() >= 2.5 && icon.getLength() < 3.5);

        spinner("Population Creation", "Variation Range").setValue(new Double(0.8));
        assertEquals("n/a", value("Population description", "Average"));
        assertEquals(0.0, icon.getLength(), 0.0);
    }

    @Test
    public void sampleBeforeCreateShowsAMessageAndTakesNothing() throws Exception {
        // The press is posted to the event thread rather than made here, so a dialog that holds
        // its caller until closed does not hold the test. The loop then checks every 50 ms, for up
        // to about five seconds, for a visible JDialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { mouse(MouseEvent.MOUSE_PRESSED); }
        });
        JDialog dialog = null;
        for (int tries = 0; dialog == null && tries < 100; tries++) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof JDialog && windows[i].isVisible()) dialog = (JDialog)windows[i];
        }
        assertNotNull(dialog);
        JOptionPane pane = (JOptionPane)find(dialog, JOptionPane.class, null);
        assertEquals("Must create a population first.", pane.getMessage());
        dialog.dispose();
        // After the message closes, the last sample is still blank, so nothing was sampled.
        assertEquals("n/a", value("Last sample", "Number"));
    }

    @Test
    public void shortPressTakesOneSampleAndHoldingGoesOn() throws Exception {
        spinner("Sampling", "Sample size").setValue(new Integer(4));
        click("Create");
        holdSample(100);
        assertEquals("4", value("Last sample", "Number"));
        assertEquals("1", value("Sample means", "Number"));
        assertEquals("n/a", value("Mean Distribution", "< 1 S.D."));
        double sd = Double.parseDouble(value("Last sample", "Standard Deviation"));
        double se = Double.parseDouble(value("Last sample", "Standard Error"));
        // With sample size 4, the standard error is S.D. / √4 = S.D. / 2; the 0.002 margin allows
        // for rounding in the displayed text.
        assertEquals(sd / 2, se, 0.002);
        assertTrue(highlighted() >= 1 && highlighted() <= 4);

        // pressing again within the first half second leaves a single sampling thread
        mouse(MouseEvent.MOUSE_PRESSED);
        mouse(MouseEvent.MOUSE_RELEASED);
        mouse(MouseEvent.MOUSE_PRESSED);
        Thread.sleep(100);
        // A press, a release and a second press within half a second must leave one thread in
        // SampleRate.run, counted from matching frames in every live thread's stack.
        int samplers = 0;
        for (Thread t : Thread.getAllStackTraces().keySet())
            for (StackTraceElement frame : t.getStackTrace())
                if (frame.getClassName().endsWith("SampleRate") && frame.getMethodName().equals("run")) samplers++;
        assertEquals(1, samplers);
        mouse(MouseEvent.MOUSE_RELEASED);
        Thread.sleep(600);

        holdSample(1200);
        // The count may be shown with grouping commas, which are stripped before parsing. Over
        // 1200 ms more than ten means should collect, averaging near 2.0.
        int means = Integer.parseInt(value("Sample means", "Number").replace(",", ""));
        assertTrue(means > 10);
        assertEquals(2.0, Double.parseDouble(value("Sample means", "Average")), 0.1);
        int within3 = Integer.parseInt(value("Mean Distribution", "< 3 S.D."));
        assertTrue(within3 > 0 && within3 <= means);
        assertTrue(textOf(after("Mean Distribution", "< 3 S.D.", 2)).endsWith("%"));
    }

    @Test
    public void clearEmptiesTheSampleMeansAndKeepsThePopulation() throws Exception {
        click("Create");
        holdSample(800);
        // Clear resets the last sample, the means and their distribution and removes the
        // highlight. The 200-member population stays, so the next short press counts from one
        // again.
        click("Clear");
        assertEquals("n/a", value("Last sample", "Average"));
        assertEquals("0", value("Sample means", "Number"));
        assertEquals("n/a", value("Sample means", "Average"));
        assertEquals("n/a", value("Mean Distribution", "< 2 S.D."));
        assertEquals(0, highlighted());
        assertEquals("200", value("Population description", "Number"));

        holdSample(100);
        assertEquals("1", value("Sample means", "Number"));
    }

    @Test
    public void fontMenuItemsChangeLabelsControlsAndTitlesByOnePoint() {
        JLabel label = (JLabel)find(panel, JLabel.class, "Average size");
        JButton create = (JButton)find(panel, JButton.class, "Create");
        TitledBorder title = (TitledBorder)((JComponent)find(panel, JComponent.class, "Sampling")).getBorder();
        AxisLabel axis = (AxisLabel)find(panel, AxisLabel.class, null);
        // Sizes are read before the menu is used, so labels, buttons, titled borders and axis
        // labels can each be checked for a one-point step up and back.
        int size = label.getFont().getSize();
        int titleSize = title.getTitleFont().getSize();
        int axisSize = axis.getFont().getSize();

        menu("Increase font size");
        assertEquals(size + 1, label.getFont().getSize());
        assertEquals(size + 1, create.getFont().getSize());
        assertEquals(titleSize + 1, title.getTitleFont().getSize());
        assertEquals(axisSize + 1, axis.getFont().getSize());

        menu("Decrease font size");
        assertEquals(size, label.getFont().getSize());
        assertEquals(titleSize, title.getTitleFont().getSize());
        assertEquals(axisSize, axis.getFont().getSize());
    }

    @Test
    public void useFishSwitchesTheIcons() {
        menu("Use Fish");
        // useFish is a static field, so the menu item changes a setting that every icon reads.
        assertTrue(ObjectIcon.useFish);
        menu("Use Fish");
        assertFalse(ObjectIcon.useFish);
    }

    @Test
    public void showTooltipsSwitchesTooltips() {
        // ToolTipManager's shared instance is global to the JVM. A fresh panel leaves it off, and
        // two toggles restore that.
        assertFalse(ToolTipManager.sharedInstance().isEnabled());
        menu("Show Tooltips");
        assertTrue(ToolTipManager.sharedInstance().isEnabled());
        menu("Show Tooltips");
        assertFalse(ToolTipManager.sharedInstance().isEnabled());
    }

    @Test
    public void aboutShowsThePageAndCloseHidesIt() {
        // about.html must be a resource beside MainPanel. The page's frame is found by its title,
        // and Close must hide it.
        assertNotNull(MainPanel.class.getResource("about.html"));
        menu("About");
        JFrame about = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if ("About Statistics Simulator".equals(frames[i].getTitle())) about = (JFrame)frames[i];
        assertTrue(about.isVisible());
        String text = ((JEditorPane)find(about, JEditorPane.class, null)).getText();
        assertTrue(text.contains("Population Creation"));
        ((JButton)find(about, JButton.class, "Close")).doClick();
        assertFalse(about.isVisible());
    }
}
