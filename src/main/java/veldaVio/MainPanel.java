package veldaVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel displays the simulation and graphs.  It is also a central point for the
 * model logic.  All parts of the view use this class to help control the view.
 * This class creates a StatisticsData instance and uses it for the 
 * simulation results.
 *
 */
public class MainPanel extends JPanel 
{   
    /** A StatisticsUpdates object used when any one statistic is to be shown in one label at a time. */
    private StatisticsUpdates statUpdates;
    
    /** A object/icon display used to show the items in the current sample and the current population.*/
    private ObjectDisplay dis;
    
    /** A model.*/
    private StatisticsData data;
    
    /** A window used to display information about the simulation.*/
    private JFrame aboutWindow;
    
    /** A constrains object shared in various parts of the view and changed to reflect various layout options.*/
    private GridBagConstraints gb;

    private static final long serialVersionUID = -916339565760871423L;
    
    /** Creates the data instance and layout the view.**/
    public void initiate(){
        // The model must exist before layoutSelf, which reads population, sizes and histograms
        // from it while building every panel.
        data = new StatisticsData();
        layoutSelf();
    }
    
    private void layoutSelf(){
        
        //create constraints for later use
        gb = new GridBagConstraints();
        // This is the base constraint every cell clones. Each clone starts at cell (0,0) with BOTH
        // fill and 1-pixel internal padding. Changing gb itself would alter every layout built
        // after the change.
        gb.gridx = 0; gb.gridy = 0;
        gb.ipadx = 1; gb.ipady = 1;
        gb.fill = GridBagConstraints.BOTH;
        
        // This must come before population() and sample(), because makeStatsPanel registers every
        // value label with statUpdates and would fail on a null reference.
        statUpdates = new StatisticsUpdates(); 
        data.addStatisticsEventListener(statUpdates);
        
        //set background and layout
        setLayout( new GridLayout(1,4) );
        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
        //populationProperties
        add(population());
        
        //show population as cluster or icons
        dis = new ObjectDisplay(data.getPopulation(), 
            data.getPopulationAverageSize() + data.getPopulationRange(), 40, 5); 
        dis.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
            "Population"));
        // The display listens for population events so that its icon lengths refresh when a
        // population is created.
        data.addStatisticsEventListener(dis);
        dis.setToolTipText( 
        "<html>Individuals in the population showing relative length. <br>"+
        "The individuals selected in the current sample are highlighted.</html>");
        // The order of add calls fixes the four GridLayout columns: population, icons, sampling
        // and sample-mean histogram.
        add(dis);
        
        //do all samples
        add(sample());
        
        //add sample histograms
        HistogramGraph sampHistogram = new HistogramGraph(data.getHistogram(false), "average of sample means");
        sampHistogram.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Histogram sample means"));
        add(sampHistogram);       
    }
    
    /** populationProperties - The population may be generated.  The user can see the properties of the population.
     * This information is presented in the left column
     */
    private JComponent population(){
        
        JPanel populationPanel = new JPanel( 
            new GridBagLayout());
            
        //creating population, choose values
        GridBagConstraints fillCons = (GridBagConstraints)gb.clone();
        fillCons.weightx = 1.0; 
        populationPanel.add(fillControlPanel(), fillCons);
        
        //Population statistics
        GridBagConstraints statsCons = (GridBagConstraints)gb.clone();
        statsCons.gridy = 1;
        statsCons.weightx = 1.0; 
        populationPanel.add(makeStatsPanel("Population description",StatisticsEvent.POPULATION,false, 
            "<html>Statistics that describe the generated population.</html>"), statsCons);
            
        //show population as histogram for comparison with sample means
        HistogramGraph popHistogram = new HistogramGraph(data.getHistogram(true), "population");
        popHistogram.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Population Histogram"));
        
        GridBagConstraints histCons = (GridBagConstraints)gb.clone();
        // Row 2 is empty, and GridBagLayout gives empty rows no height, so the histogram sits
        // directly under the statistics.
        histCons.gridy = 3;
        // Only this row has vertical weight, so the population histogram takes all spare height in
        // the left column.
        histCons.weightx = 1.0; histCons.weighty = 0.5;       
        populationPanel.add(popHistogram, histCons);
        return populationPanel;
    }
    
    //sampling and sample statistics in middle column
    private JComponent sample(){
        JPanel samplePanel = new JPanel(new GridBagLayout());

        GridBagConstraints samplingCons = (GridBagConstraints)gb.clone();
        // All four rows get the same weight, so spare height is split evenly among them.
        samplingCons.weightx = 1.0; samplingCons.weighty = 3.0;
        samplePanel.add(sampling(), samplingCons);
    
        //Last sample statistics
        GridBagConstraints lastStatsCons = (GridBagConstraints)gb.clone();
        lastStatsCons.gridy = 1;
        lastStatsCons.weightx = 1.0; lastStatsCons.weighty = 3.0;
        samplePanel.add(makeStatsPanel("Last sample",StatisticsEvent.SAMPLE, true, 
            "Statistics that describe the subset of the population that made up the last sample."), 
            lastStatsCons);
    
        GridBagConstraints meansStatsCons = (GridBagConstraints)gb.clone();
        meansStatsCons.gridy = 2;
        meansStatsCons.weightx = 1.0; meansStatsCons.weighty = 3.0;
        samplePanel.add(makeStatsPanel("Sample means", StatisticsEvent.ACUMULATION, false, 
            "Statistics that describe the set consisting of all the sample means."),
            meansStatsCons);    

        GridBagConstraints rangeCons = (GridBagConstraints)gb.clone();
        rangeCons.gridy = 3;
        rangeCons.weightx = 1.0; rangeCons.weighty = 3.0;
        samplePanel.add(new RangeValues(), rangeCons);
        return samplePanel;
    }
    
    //control panel for fill population controls
    private JPanel fillControlPanel(){
        JPanel populationControls = new JPanel();
        populationControls.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Population Creation"));
        populationControls.setLayout(new GridBagLayout());

        JLabel popSize = new JLabel("Average size");
        GridBagConstraints popSizeLabelCons = (GridBagConstraints)gb.clone();
        popSizeLabelCons.gridy = 1;
        popSizeLabelCons.weightx = 1.0;
        populationControls.add(popSize, popSizeLabelCons);
        
        // The spinner accepts 0 to 10 in steps of 0.1. The model's starting value must lie inside
        // that range, or SpinnerNumberModel throws IllegalArgumentException.
        SpinnerModel aveModel = new SpinnerNumberModel(data.getPopulationAverageSize(), 0d, 10d, 0.1);
        aveModel.addChangeListener( new ChangeListener(){
            public void stateChanged(ChangeEvent e){ 
                // Changing a parameter blanks the icon lengths. They are drawn again only when the
                // next population event reaches the display.
                data.setPopulationAverageSize( ((SpinnerNumberModel)e.getSource()).getNumber().doubleValue() );
                dis.clear();
            }
        });
        JSpinner aveSize = new JSpinner(aveModel);
        GridBagConstraints aveSizeCons = (GridBagConstraints)gb.clone();
        aveSizeCons.gridx = 1; aveSizeCons.gridy = 1;
        populationControls.add(aveSize, aveSizeCons);
        
        JLabel popRange = new JLabel("Variation Range");
        GridBagConstraints popRangeLabelCons = (GridBagConstraints)gb.clone();
        popRangeLabelCons.gridy = 2;
        popRangeLabelCons.weightx = 1.0;
        populationControls.add(popRange, popRangeLabelCons);
 
        // The variation range is limited to 0 to 1 in steps of 0.1.
        SpinnerModel rangeModel = new SpinnerNumberModel(data.getPopulationRange(), 0d, 1.0, 0.1);
        rangeModel.addChangeListener( new ChangeListener(){
            public void stateChanged(ChangeEvent e){ 
                data.setPopulationRange( ((SpinnerNumberModel)e.getSource()).getNumber().doubleValue() );
                dis.clear();
            }
        });
        JSpinner rangeSize = new JSpinner(rangeModel);
        GridBagConstraints rangeSizeCons = (GridBagConstraints)gb.clone();

        rangeSizeCons.gridx = 1; rangeSizeCons.gridy = 2;
        populationControls.add(rangeSize, rangeSizeCons);
       
        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT ) );
        
        JButton newPop = new JButton("Create");
        newPop.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                data.preparePopulation();
            }
        });
        buttonPanel.add(newPop);
        
        GridBagConstraints buttonCons = (GridBagConstraints)gb.clone();
        buttonCons.gridwidth = 2;
        buttonCons.gridy = 3;
        populationControls.add(buttonPanel, buttonCons);
        populationControls.setToolTipText( 
        "<html>Use this area to set sample size <br>and to get samples.  Click 'Sample' to <br>" +
        "take one sample, or press and hold <br>to take samples in a continuous manner.</html>");
        return populationControls;
    }
    
    //actual sampling panel
    private JComponent sampling(){
        JPanel samplePanel = new JPanel( new GridBagLayout());
        samplePanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Sampling"));

        JLabel sizeLabel = new JLabel("Sample size");
        GridBagConstraints sizeLabelCons = (GridBagConstraints)gb.clone();
        sizeLabelCons.gridy = 0;
        sizeLabelCons.weightx = 1.0;
        samplePanel.add(sizeLabel, sizeLabelCons);
        
        // Integer arguments make this an integer model, so sample sizes are 0 to 100.
        SpinnerModel sizeModel = new SpinnerNumberModel(data.getSizeSample(), 0, 100, 1);
        sizeModel.addChangeListener( new ChangeListener(){
            public void stateChanged(ChangeEvent e){ 
                data.setSizeSample( ((SpinnerNumberModel)e.getSource()).getNumber().intValue() );
                // Old highlight indices belong to a sample of the previous size, so they are
                // cleared.
                dis.highlightSelected(null);
            }
        });
        JSpinner sampSize = new JSpinner(sizeModel);

        GridBagConstraints sizeSpinnerCons = (GridBagConstraints)gb.clone();
        sizeSpinnerCons.gridx = 1; sizeSpinnerCons.gridy = 0;
        samplePanel.add(sampSize, sizeSpinnerCons);
        
        // This button has no ActionListener. Sampling is started only through the SampleRate mouse
        // listener attached below.
        JButton sampleButton = new JButton("Sample");

        GridBagConstraints sampleButtonCons = (GridBagConstraints)gb.clone();
        sampleButtonCons.gridx = 0; sampleButtonCons.gridy = 1;
        sampleButtonCons.fill = GridBagConstraints.NONE;
        samplePanel.add(sampleButton, sampleButtonCons);
        
        //listen for press and hold, taking samples at a regular rate while held
        new SampleRate(sampleButton);
        
        JButton clear = new JButton("Clear");

        // The clone keeps gridy 1 and fill NONE from the Sample button, so only the column
        // changes.
        GridBagConstraints clearButtonCons = (GridBagConstraints)sampleButtonCons.clone();
        clearButtonCons.gridx = 1;
        clear.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                // Clear resets only the sample-means histogram and the sample display. The
                // population histogram and population statistics are left as they are.
                data.getHistogram(false).clear();
                dis.highlightSelected(null);
                //reset the last sample and sample means displays
                data.fireStatisticsEvent(0L, Double.NaN, Double.NaN, StatisticsEvent.SAMPLE);
                data.fireStatisticsEvent(0L, Double.NaN, Double.NaN, StatisticsEvent.ACUMULATION);
            }
        });
        samplePanel.add(clear, clearButtonCons);

        return samplePanel;
    }
    
    /** Creates a generic statistics panel which can change based on the values submitted, 
     which are used to hook up listners for each label.
     @param title the title for the panel
     @param sourceType the type of statistics event to listen for
     @param stderr if true, show standard error
     @param toolTipText a description for tooltips
     @returns a complete, layed out JPanel
     */ 
    private JPanel makeStatsPanel(String title, int sourceType, boolean stderr, String toolTipText){
        JPanel sampleDescript = new JPanel();
        sampleDescript.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title));
        sampleDescript.setLayout(new GridBagLayout());
        
        //labels for small panel
        String[] labels = new String[]{ "Number", "Average", "Standard Deviation", "Standard Error" };
        //statistic codes: count, average, standard deviation, standard error
        int[] refs = new int[]{ StatisticsEvent.NUMBER, StatisticsEvent.AVERAGE,
            StatisticsEvent.ST_DEV, StatisticsEvent.ST_ERR };    
        // The loop runs over three rows, or four when stderr is set. It must not exceed the four
        // entries of labels and refs.
        for(int i = 0; i < ( stderr ? 4 : 3 ); i++){
            JLabel label = new JLabel( labels[i] );
            GridBagConstraints labelCons = (GridBagConstraints)gb.clone();
            labelCons.weightx = 1.0; labelCons.gridy = i;
            sampleDescript.add(label, labelCons);
            JLabel val = new JLabel("n/a");
            val.setHorizontalAlignment(JLabel.RIGHT);
            // The map key is the statistic code plus the source type. Codes 1, 2, 4 and 8 stay
            // below 16, and the source types shown (16, 32, 64) are multiples of 16, so each sum
            // is unique: average for the last sample is 2 + 32 = 34. Registering the same pair
            // twice replaces the earlier label, and only the newer one is updated.
            statUpdates.registerDisplay( val, refs[i], sourceType );
            GridBagConstraints valueCons = (GridBagConstraints)gb.clone();
            valueCons.gridx = 1; valueCons.gridy = i;
            sampleDescript.add(val, valueCons);
        }
        sampleDescript.setToolTipText(toolTipText);
        return sampleDescript;
    }
    
    //display info/help window
    private void showAbout(){
        // The window is built once on first use and reused afterwards. Close only hides it, so its
        // size and contents persist.
        if( aboutWindow == null ){
            aboutWindow = new JFrame("About Statistics Simulator");
            
            JEditorPane display;
            try{
                // JEditorPane throws IOException for a null URL, so a missing about.html also ends
                // in the fallback text.
                display = new JEditorPane( getClass().getResource("about.html") );
            }catch(IOException e){
                display = new JEditorPane();
                display.setText("Could not find file");
                e.printStackTrace();
            }
            display.setEditable(false);

            aboutWindow.setLayout(new BorderLayout() );
            
            JPanel buttonPanel = new JPanel();
            aboutWindow.add(new JScrollPane(display), BorderLayout.CENTER);
            aboutWindow.add(buttonPanel,  BorderLayout.SOUTH);
            buttonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            
            JButton ok = new JButton("Close");
            ok.addActionListener( new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    aboutWindow.setVisible(false);
                }
            }); 
            buttonPanel.add(ok);
            
            // The window is sized to the parent only when first built. This panel must already be
            // inside a container, or getParent() is null.
            aboutWindow.setSize( getParent().getSize() );
        }

        aboutWindow.setVisible(true);        
    }
    
    /** Increase or decrease the font size of the entire window by the specified amount.
     @param cont the main container to recursively adjust
     @param increment the number of points to increment the size by
     */
    public void incrementFont(  Container cont, double increment ){
        Component[] children = cont.getComponents();
        for( int i = 0; i < children.length; i++ ){
            //adjust fonts; a child without a font of its own follows its parent's
            if(children[i].isFontSet())
                children[i].setFont(children[i].getFont().deriveFont( (float)(children[i].getFont().getSize() + increment) ) );
            // Every Swing component is a Container, so the recursion reaches labels and buttons as
            // well as panels.
            if(children[i] instanceof Container)
                incrementFont( (Container)children[i], increment );
            //Adjust title fonts
            if( children[i] instanceof JPanel ){ 
                Border b = ((JPanel)children[i]).getBorder();
                
                // Titled borders draw their text with their own font, so it is enlarged separately
                // from the panel font.
                if( b instanceof TitledBorder ){
                    TitledBorder tb = (TitledBorder)b;
                    tb.setTitleFont( tb.getTitleFont().deriveFont( 
                        (float)( tb.getTitleFont().getSize() + increment) ) );
                }
            }
        }
    }
    
    //a convenient method for clients of JPanel
    private JPanel getTop(){ return this; }
    
    public JMenuBar getMenuBar(){
        return getMenuBar(false);
    }
    
    /** Gets a JMenuBar with several options to adjust the UI. */
    public JMenuBar getMenuBar(boolean fish){
        JMenuBar menu = new JMenuBar();
        JMenu appearance = new JMenu("Appearance");
        menu.add(appearance);
        JMenuItem increase = new JMenuItem("Increase font size");
        increase.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                incrementFont( getTop(), 1d );
            }
        });
        appearance.add(increase);
        JMenuItem decrease = new JMenuItem("Decrease font size");
        decrease.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                incrementFont( getTop(), -1d );
            }
        });
        appearance.add(decrease);
        
        JCheckBoxMenuItem useFish = new JCheckBoxMenuItem("Use Fish");
        useFish.setSelected(fish);
        // The static flag is set at once so that all ObjectIcon instances match the checkbox's
        // initial state.
        ObjectIcon.useFish = fish;
        useFish.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                ObjectIcon.useFish = ((JCheckBoxMenuItem)event.getSource()).isSelected();
                dis.repaint();
            }
        });
        appearance.add(useFish);
        
        JMenu help = new JMenu("Help");
        menu.add(help);
        JCheckBoxMenuItem showToolTips = new JCheckBoxMenuItem("Show Tooltips");
        showToolTips.setSelected(false);
        showToolTips.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                ToolTipManager.sharedInstance().setEnabled( 
                    ((JCheckBoxMenuItem)event.getSource()).isSelected() );            
            }
        });
        // The shared ToolTipManager switches tooltips for the whole application. It starts
        // disabled to match the unchecked menu item.
        ToolTipManager.sharedInstance().setEnabled(false);
        help.add(showToolTips);
        JMenuItem about = new JMenuItem("About");
        about.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent event){
                showAbout();
            }
        });
        help.add(about);
        return menu;
    }
    
    /** A class that listens for StatisticsEvents and updates a registered set of labels.*/
    private class StatisticsUpdates implements StatisticsEventListener{
        private HashMap components;
        //statistic codes: count, average, standard deviation, standard error
        private final int[] TYPE_LIST = new int[]{ StatisticsEvent.NUMBER, StatisticsEvent.AVERAGE,
            StatisticsEvent.ST_DEV, StatisticsEvent.ST_ERR };


        NumberFormat format;
        
        public StatisticsUpdates(){
            components = new HashMap();
            format = NumberFormat.getInstance();
            // Values are shown with at most three fraction digits and locale grouping, e.g.
            // 1.23456 becomes "1.235".
            format.setMaximumFractionDigits(3); 
        }

        /** Registers a label to be updated each time a statistics is created.
         @param component the label to be updated
         @param statType one of the statistic codes NUMBER, AVERAGE, ST_DEV or ST_ERR of StatisticsEvent
         @param sourceType one of the StatisticsEvent source types, such as SAMPLE for the last sample
         */
        public void registerDisplay( JLabel component, int statType, int sourceType ){
            components.put(new Integer(statType + sourceType), component);
        }
        
        /** Updates every registered label that matches the source set of the event.
         */
        public void statisticsChanged( StatisticsEvent e ){
            for( int i = 0; i < TYPE_LIST.length; i++ ){
                // This rebuilds the same statistic code plus source type key used by
                // registerDisplay, so only labels registered for this event's source set change.
                Integer index = new Integer( TYPE_LIST[i] + e.getSourceSet() );
                if( components.containsKey(index) ) {
                    JLabel comp = (JLabel)components.get(index);
                    //standard error is derived from standard deviation and count
                    if( TYPE_LIST[i] == StatisticsEvent.ST_ERR ) {
                        // Standard error is the standard deviation divided by the square root of
                        // the count, e.g. 2.0 / sqrt(16) = 0.5. A NaN deviation, as sent by Clear,
                        // gives NaN and the label shows "n/a".
                        double stderr =  
                            e.getValue(StatisticsEvent.ST_DEV).doubleValue() / 
                            Math.sqrt( e.getValue( StatisticsEvent.NUMBER ).doubleValue() );
                        if( !Double.isNaN(stderr) ) comp.setText( format.format( stderr ) );
                        else comp.setText("n/a");
                    }else{
                        Number val = e.getValue( TYPE_LIST[i] );
                        if( !Double.isNaN(val.doubleValue()) ) comp.setText(  format.format( val ));
                        else comp.setText("n/a");
                    }
                }
            }
        }
    }

    /** A class that listens for press and hold events on the sample button and takes samples while it is held. */
    private class SampleRate implements MouseListener, Runnable {
        /** A reference to the sample button.*/
        private JButton button;
        /** A flag to maintain when to continue taking samples.*/
        private volatile boolean cont = false;
        /** A thread to run the sampling in, to keep response from locking up.*/
        private Thread thread; 
        /**
         * The first sleep is 500 ms and later ones 10 ms. A press released within half a second
         * takes exactly one sample, and holding it then takes up to about 100 samples a second.
         */
        private boolean firstTime = false;
        
        private int[] index;
        
        public SampleRate(JButton sampleButton){
            button = sampleButton;
            button.addMouseListener(this);
        }
        
        //This is the thread principle method.  Take samples as long as required.
        public void run(){
            // The loop runs on its own thread and stops when mouseReleased or mouseExited clears
            // cont. Any exception, including an interrupt during sleep, also ends it.
            while( cont ) {
                try{
                    index = data.addSample();
                    dis.highlightSelected(index);
                    Thread.sleep(( firstTime ? 500 : 10 ));
                    firstTime = false;
                }catch(Exception e){
                    break;
                }
            }
        }
        
        //ignore
        public void mouseClicked(MouseEvent event){}
        //ignore
        public void mouseEntered(MouseEvent event){}
        //stop if mouse pointer leaves button with mouse still pressed
        public void mouseExited(MouseEvent event){ cont = false; }
    
        //Start sampling whenever mouse button is pressed.
        public void mousePressed(MouseEvent event){
            // Without a prepared population, no thread starts and the user sees a dialog. The null
            // parent centres it on the screen.
            if(data.isPopulationPrepared()){
                // A thread still running from an earlier press is interrupted and waited for, so
                // only one thread samples at a time.
                if(thread != null){
                    thread.interrupt();
                    try{ thread.join(); }catch(InterruptedException e){}
                }
                cont = true;
                firstTime = true;
                // Each qualifying press starts a new thread, which takes its first sample
                // immediately before the first sleep.
                thread = new Thread(this);
                thread.start();
            }else JOptionPane.showMessageDialog( null, "Must create a population first.");
        }
    
    
        //Stop sampling whenever mouse button is released.
        public void mouseReleased(MouseEvent event){
            // Releasing the button lets the running loop finish after its current sleep.
            cont = false;
        }
    }
    
    class RangeValues extends JPanel implements StatisticsEventListener{
        //labels to hold values
        private JLabel[][] labels;
        //number of distribution items, normally 3 (for one, two and three std. dev.)
        private int numOut = 3;
        private NumberFormat percent;
        
        public RangeValues(){
            // This registers with the model during construction, so data must already exist when
            // this panel is built.
            data.addStatisticsEventListener(this);
            
            percent = NumberFormat.getPercentInstance();
            percent.setMaximumFractionDigits(1);
            percent.setMinimumFractionDigits(1);
            
            setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Mean Distribution"));
            setLayout( new GridBagLayout() );
            
            // Row 0 holds the headers, so standard deviation i uses gridy i and labels[i-1].
            labels = new JLabel[numOut][2];
            
            //titles for # and %
            GridBagConstraints gb0 = (GridBagConstraints)gb.clone();

            add( new JLabel("Difference"), gb0);
            GridBagConstraints gb0b = (GridBagConstraints)gb.clone();
            gb0b.gridx = 1; 
            JLabel t2 = new JLabel("N"); t2.setHorizontalAlignment(SwingConstants.CENTER);
            add( t2, gb0b);
            GridBagConstraints gb0c = (GridBagConstraints)gb.clone();
            gb0c.gridx = 2;
            JLabel t3 = new JLabel("Per.");
            add( t3, gb0c);
            t3.setHorizontalAlignment(SwingConstants.CENTER);
            
            Color c = new Color( 216, 0, 0 );
            for(int i = 1; i <= numOut; i++){
                GridBagConstraints gb1 = (GridBagConstraints)gb.clone();
                gb1.gridy = i;
                JLabel l = new JLabel( "< " + i + " S.D." );
                add(l, gb1);
                switch(i){
                    case 1: l.setForeground( c.brighter() ); break;
                    case 2: l.setForeground( c ); break;
                    case 3: l.setForeground( c.darker() ); break;
                    default: break;
                }
                
                labels[i-1][0] = new JLabel("n/a");
                labels[i-1][0].setHorizontalAlignment(SwingConstants.RIGHT);
                GridBagConstraints gb2 = (GridBagConstraints)gb.clone();
                gb2.gridy = i; gb2.gridx = 1; gb2.weightx = 0.5;
                add(labels[i-1][0], gb2);
                
                labels[i-1][1] = new JLabel("n/a");
                labels[i-1][1].setHorizontalAlignment(SwingConstants.RIGHT);
                GridBagConstraints gb3 = (GridBagConstraints)gb.clone();
                gb3.gridy = i; gb3.gridx = 2; gb3.weightx = 0.5;
                add(labels[i-1][1], gb3);
            }
            setToolTipText( 
            "<html>Shows the number and percent of the means of individual samples "+
            "<br>that are within one or more standard deviations of the mean</html>");
        }

        public void statisticsChanged( StatisticsEvent e ){
            //only do for sample means
            if( e.getSourceSet() != StatisticsEvent.ACUMULATION ) return;
            
            //if there are not enough values to make a numbers, clear 
            double total = e.getValue(StatisticsEvent.NUMBER).doubleValue();
            // The count and percentage are shown only with more than one sample mean, e.g. 28 of
            // 40 within one S.D. shows "28" and "70.0%".
            if(total > 1){

                for(int i = 0; i < numOut; i++){
                    // i+1 selects the number of standard deviations, 1 to 3.
                    int num = data.getHistogram(false).getDistributionNumber(i+1);
                    
                    labels[i][0].setText(String.valueOf(num));
                    labels[i][1].setText(percent.format(num/total));
                }
            }else{
                for(int i = 0; i < numOut; i++){
                    labels[i][0].setText("n/a");
                    labels[i][1].setText("n/a");
                }
            }
        }
    }
}
