/*
 * A site preference page for page metadata. It has five text fields for title, location, creator,
 * description and keywords, and a two-column name and content table of custom meta tags, all
 * backed by values on the frame's canvas group. load empties the table, then refills the fields
 * and rows from the canvas group. save stores the fields, nulls every existing custom key and
 * writes one key for each table row that is not blank. Custom tags are keyed as
 * METATAG_CUSTOM_KEY, a dot and the tag name, and load strips that prefix off again.
 */
package com.t4l.wb.preferences;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.html.HTMLUtils;
import com.t4l.prefs.Preference;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.wb.WebBlender;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class InfoSitePreference extends Preference{
    ApplicationFrame frame;
    static Strings strings = WebBlender.strings;
    JPanel panel;
    /**
     * Labels and buttons read their text once at construction; updatePreferenceLocale sets each of
     * them again.
     */
    JLabel titleLabel = new JLabel (WebBlender.strings.get("sitePrefSiteTitle"));
    JLabel creatorLabel = new JLabel (WebBlender.strings.get("sitePrefSiteCreator"));
    JLabel locationLabel = new JLabel (WebBlender.strings.get("sitePrefSiteLocation"));
    JLabel keywordsLabel = new JLabel (WebBlender.strings.get("sitePrefSiteKeywords"));
    JLabel descriptionLabel = new JLabel (WebBlender.strings.get("sitePrefSiteDescription"));
    JLabel metaTagLabel = new JLabel (WebBlender.strings.get("sitePrefSiteMetaTag"));
    
    /**
     * Rows hold name and content strings in columns 0 and 1; the constructor adds the columns.
     */
    DefaultTableModel tableModel = new DefaultTableModel();
    JTable metaTagTable;
    
    JTextField titleField = new JTextField();
    JTextField locationField = new JTextField();
    JTextField creatorField = new JTextField();
    JTextField keywordsField = new JTextField();
    JTextField descriptionField = new JTextField();
    
    
    JButton addButton = new JButton (WebBlender.strings.get("sitePrefSiteMetaTagAdd"));
    JButton deleteButton = new JButton (WebBlender.strings.get("sitePrefSiteMetaTagDelete"));
    
    
    public InfoSitePreference(ApplicationFrame frame){
        // The same string serves as both the page name and its group.
        super(strings.get("sitePrefSiteInfo"), strings.get("sitePrefSiteInfo"));
        
        this.frame = frame;
        
        // The table is built on the model before the columns are added; each addColumn makes the
        // table rebuild its columns, so getColumn(0) below finds the name column.
        metaTagTable = new JTable(tableModel);
        tableModel.addColumn(strings.get("sitePrefSiteMetaTagName"));
        tableModel.addColumn(strings.get("sitePrefSiteMetaTagContent"));
        metaTagTable.setGridColor(Color.darkGray);
        metaTagTable.setShowHorizontalLines(true);
        metaTagTable.setShowGrid(true);
        
        // The viewport asks for 300 by 100 pixels, and the name column's preferred width of 50
        // makes it narrower than the content column.
        metaTagTable.setPreferredScrollableViewportSize(new Dimension(300, 100));
        metaTagTable.getColumnModel().getColumn(0).setPreferredWidth(50);
        // Both buttons share one listener that tells them apart by event source; actionListener is
        // declared further down, but field initializers finish before this constructor body runs,
        // so it is already set.
        addButton.addActionListener(actionListener);
        deleteButton.addActionListener(actionListener);
        
        panel = new JPanel(new GridBagLayout());
        
        //Add controls 
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3,3,3,3);

        
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        // Each of the next rows puts a right-aligned label in column 0 and a horizontally filled
        // field in column 1.
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 0;
        panel.add(titleLabel, c);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(titleField, c);
        
        c.gridx = 0;
        c.gridy++;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        panel.add(locationLabel, c);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(locationField, c);
        
        c.gridx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.weightx = 0;
        c.anchor = GridBagConstraints.EAST;
        panel.add(creatorLabel, c);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(creatorField, c);
        
        c.gridx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 0;
        panel.add(descriptionLabel, c);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(descriptionField, c);
        
        c.gridx = 0;
        c.gridy++;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        panel.add(keywordsLabel, c);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(keywordsField, c);
        
        
        c.gridx = 0;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        // The meta tag label is left-aligned on its own row, above the table.
        panel.add(metaTagLabel, c);
        
        
        c.gridy++;

        // The table's scroll pane spans both columns and takes all spare space in both directions.
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 2;
        panel.add(new JScrollPane(metaTagTable), c);
   

        // The buttons sit side by side in a FlowLayout panel centered under the table; gridwidth
        // is still 2 from the table row.
        JPanel weePanel = new JPanel();
        weePanel.add(addButton);
        weePanel.add(deleteButton);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        panel.add(weePanel, c);
        
        
    }
    ActionListener actionListener = new ActionListener(){
        public void actionPerformed(ActionEvent e){
            Object src = e.getSource();
            // The edit is stopped before rows change so the typed text is stored in the model
            // first.
            if (metaTagTable.getCellEditor() != null) metaTagTable.getCellEditor().stopCellEditing();//commit any editing
            
            if (src == addButton){
                // New rows start as two empty strings; save skips a row only if both cells are
                // still empty.
                tableModel.addRow(new Object[]{"", ""});
                
            }else if (src == deleteButton){
                // With no selection getSelectedRow returns -1 and nothing is removed; in a
                // multi-row selection only the first selected row is removed.
                if (metaTagTable.getSelectedRow() >= 0)
                    tableModel.removeRow(metaTagTable.getSelectedRow());
            }
            
        }
    };
    
    
    
    
    
    public JPanel getPanel(){
        return panel;
    }
    

    public void load() throws Exception{
        
        //empty out table
        int rows = tableModel.getRowCount();
        if (rows > 0){
            // Rows are removed from the last to the first, so each index is still valid when it is
            // used.
            for (int i = rows -1; i >= 0; i--)
                tableModel.removeRow(i);
        }
        
        VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
        if (vcp != null){            
            VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
            
            // Values are cast to String; a missing value is null, which setText shows as an empty
            // field.
            titleField.setText((String)vcg.getValue(HTMLUtils.METATAG_TITLE_KEY));
            locationField.setText((String)vcg.getValue(HTMLUtils.METATAG_LOCATION_KEY));
            creatorField.setText((String)vcg.getValue(HTMLUtils.METATAG_CREATOR_KEY));
            descriptionField.setText((String)vcg.getValue(HTMLUtils.METATAG_DESCRIPTION_KEY));
            keywordsField.setText((String)vcg.getValue(HTMLUtils.METATAG_KEYWORDS_KEY));
           
            //metatag custom
            Hashtable customTags = vcg.getFamily(HTMLUtils.METATAG_CUSTOM_KEY);
            // A null family means no custom tags, and the table stays empty.
            if (customTags != null){
                Set keys = customTags.keySet();
                Object[] k = keys.toArray();
                // Hashtable key order is unspecified, so the row order after load need not match
                // the order the rows were saved in.
                for (int i = k.length - 1; i >= 0 ; i--){
                    String key = (String)k[i];
                    String value = (String)customTags.get(key);
                    // Removes the prefix and the following dot: a key made of the prefix, a dot
                    // and author loads as the name author, the same form that save builds.
                    key = key.substring(HTMLUtils.METATAG_CUSTOM_KEY.length()+1);
                    tableModel.addRow(new Object[]{key, value});
                }
            }
        }
    }
    
    public boolean isDirty(){
        // Changes are always reported; nothing is compared with the stored values.
        return true;
    }
    
    /** Save settings from this panel into the canvas group **/
    public boolean save() throws Exception{
        
        VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
        if (vcp != null){            
            VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
            
            //set the single value ones
            if (titleField.getText().length() > 0)
                vcg.setValue(HTMLUtils.METATAG_TITLE_KEY, titleField.getText());
            else
                vcg.setValue(HTMLUtils.METATAG_TITLE_KEY, null);
            // Every single-value field follows one rule: non-empty text is stored, and empty text
            // stores null instead of an empty string.
            if (locationField.getText().length() > 0)
                vcg.setValue(HTMLUtils.METATAG_LOCATION_KEY, locationField.getText());
            else
                vcg.setValue(HTMLUtils.METATAG_LOCATION_KEY, null);
            if (creatorField.getText().length() > 0)
                vcg.setValue(HTMLUtils.METATAG_CREATOR_KEY, creatorField.getText());
            else
                vcg.setValue(HTMLUtils.METATAG_CREATOR_KEY, null);
            if (descriptionField.getText().length() > 0)
                vcg.setValue(HTMLUtils.METATAG_DESCRIPTION_KEY, descriptionField.getText());
            else
                vcg.setValue(HTMLUtils.METATAG_DESCRIPTION_KEY, null);
            if (keywordsField.getText().length() > 0)
                vcg.setValue(HTMLUtils.METATAG_KEYWORDS_KEY, keywordsField.getText());
            else
                vcg.setValue(HTMLUtils.METATAG_KEYWORDS_KEY, null);          
            
            //remove all custom keys
            Hashtable customTags = vcg.getFamily(HTMLUtils.METATAG_CUSTOM_KEY);
            // Every stored custom key is nulled first, so rows deleted from the table are not left
            // in the canvas group; rows still present are written again below.
            if (customTags != null){
                Enumeration e = customTags.keys();
                while (e.hasMoreElements()){
                    String key = (String)e.nextElement();
                    vcg.setValue(key, null);
                }
            }
            
            
            // Repeats the commit that the buttons do, since a cell may still be in edit when save
            // runs.
            if (metaTagTable.getCellEditor() != null) metaTagTable.getCellEditor().stopCellEditing();//commit any editing
            
            int rows = tableModel.getRowCount();
            for (int r = 0; r < rows; r++){
                String name = (String)tableModel.getValueAt(r, 0);
                String content = (String)tableModel.getValueAt(r,1);
                // A row is skipped only when both cells are empty; a row with content but no name
                // is stored under the prefix and a trailing dot, and when two rows share a name
                // the later row is written last.
                if (name.length() > 0 || content.length() > 0)
                    vcg.setValue(HTMLUtils.METATAG_CUSTOM_KEY+"."+name, content);
            }
                
            
        }
        
        // Returns false whether or not anything was written.
        return false;
    }
    
    
    
    public void updatePreferenceLocale(Locale locale){
        // The shared table gets the new locale before any label is looked up again.
        WebBlender.strings.setLocale(locale);
            
            name = WebBlender.strings.get("sitePrefSiteInfo");
            group = WebBlender.strings.get("sitePrefSiteInfo");
            titleLabel.setText (WebBlender.strings.get("sitePrefSiteTitle"));
            locationLabel.setText (WebBlender.strings.get("sitePrefSiteLocation"));
            creatorLabel.setText (WebBlender.strings.get("sitePrefSiteCreator"));
            keywordsLabel.setText (WebBlender.strings.get("sitePrefSiteKeywords"));
            descriptionLabel.setText (WebBlender.strings.get("sitePrefSiteDescription"));
            metaTagLabel.setText (WebBlender.strings.get("sitePrefSiteMetaTag"));
            addButton.setText (WebBlender.strings.get("sitePrefSiteMetaTagAdd"));
            deleteButton.setText (WebBlender.strings.get("sitePrefSiteMetaTagDelete"));
            
        // setColumnIdentifiers with the same column count keeps the row data and changes only the
        // header names.
        tableModel.setColumnIdentifiers(new Object[]{strings.get("sitePrefSiteMetaTagName"), strings.get("sitePrefSiteMetaTagContent")});
    }
    
    
}
