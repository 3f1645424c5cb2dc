package veldaVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Displays a group of ObjectIcon in a m by n croos section format, as specified in the constructor.
 * <p> This component also listens to StatisticsEvent and responds to population events.
 *
 */
public class ObjectDisplay extends JPanel implements StatisticsEventListener{
    /** A canvas for each item of this population whenever any change occurs.*/
    private ObjectIcon[] icons;
    
    /** The original model, as passed to the constructor, for all values. */
    private double[] values;
    
    /** A reference to the currently highlited object icons. */
    private int[] currentHighlight;
    
    public ObjectDisplay( double[] lengths, double maxLength, int rows, int cols ){
        setLayout(new BorderLayout());
        
        JPanel holder = new JPanel();
        holder.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
        add(holder, BorderLayout.CENTER);
        holder.setLayout( new GridLayout(rows, cols ) );
        holder.setBackground(Color.white);
        
        // The array is kept, not copied. Each population event rereads it, so only in-place
        // changes to it appear.
        values = lengths;
             
        icons = new ObjectIcon[lengths.length];
        
        // The maximum length is static, so it applies to every ObjectIcon, including those of
        // other displays.
        ObjectIcon.setMaxLength(maxLength);
        
        //create one object icon for each population item
        for(int i = 0; i < lengths.length; i++) icons[i] = new ObjectIcon( lengths[i] );
        
        //create container with borders for each icon, one icon for each item in the population
        for(int i = 0; i < cols * rows; i++){
            ObjectIcon icon;
            // Cells beyond the population get zero-length icons to keep the rows by cols grid
            // full. With 40 by 5 that is 200 cells, and icons beyond 200 are never added to the
            // grid.
            icon = ( i < icons.length ) ? icons[i] : new ObjectIcon( 0.0 );
            holder.add(icon);
            icon.setForeground(Color.gray);
        }
    }

    public void statisticsChanged( StatisticsEvent e ){
        //only act on population changes
        if(e.getSourceSet() != StatisticsEvent.POPULATION) return;
        for(int i = 0; i < icons.length; i++ ) icons[i].setLength( values[i] );
    }
    
    public void highlightSelected(int[] index){
        // The previous highlight is removed first, so only the new indices stay marked. Indices
        // must lie within icons, and null or empty input just clears the highlight.
        if(currentHighlight != null && currentHighlight.length > 0){
            for( int i = 0; i < currentHighlight.length; i++ )
                icons[currentHighlight[i]].showHighlight(false);
        }
       
        if(index != null && index.length > 0){
            for( int i = 0; i < index.length; i++)
                icons[index[i]].showHighlight(true);
        }
        currentHighlight = index;
    }
    
    /** Clears the population by setting all values to 0d.*/
    public void clear(){
        for( int i = 0; i < icons.length; i++ ) {
            icons[i].setLength(0d);
            icons[i].showHighlight(false);
        }
    }
}
