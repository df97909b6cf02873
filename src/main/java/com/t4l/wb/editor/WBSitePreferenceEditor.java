/*
 * Adds a site-preferences command to the object menu and, when a VisualCanvas is right-clicked, to
 * the contextual menu. Both items share one listener that refreshes the dialog's locale, loads its
 * values and shows it. The single PreferenceDialog is built once in the constructor with info,
 * publishing and hyperlink pages, and every opening reuses it. The editor has no inspector panel
 * of its own, so getPanel returns null.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.prefs.PreferenceDialog;
import com.t4l.visual.VisualCanvas;
import com.t4l.wb.WebBlender;
import com.t4l.wb.preferences.HyperlinkSitePreference;
import com.t4l.wb.preferences.InfoSitePreference;
import com.t4l.wb.preferences.PublishingSitePreference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class WBSitePreferenceEditor extends Editor {

  ApplicationFrame frame;
  JMenuItem menuItem;
  JMenuItem contextualMenuItem;

  PreferenceDialog sitePrefDialog;

  public WBSitePreferenceEditor(ApplicationFrame frame) {
    super(frame.getSelectionModel());
    this.frame = frame;

    // Two separate items are built because a Swing component can sit in only one parent, so the
    // object menu and the popup menu each need their own.
    menuItem = makeMenuItem(
        WebBlender.strings.get("sitePrefs"),
        null, true, WebBlender.strings, "sitePrefs");
    menuItem.addActionListener(actionListener);

    contextualMenuItem = makeMenuItem(
        WebBlender.strings.get("sitePrefs"),
        null, true, WebBlender.strings, "sitePrefs");
    contextualMenuItem.addActionListener(actionListener);

    sitePrefDialog = new PreferenceDialog(frame);
    sitePrefDialog.addPreference(new InfoSitePreference(frame));
    sitePrefDialog.addPreference(new PublishingSitePreference(frame));
    sitePrefDialog.addPreference(new HyperlinkSitePreference(frame));
  }

  /**
   * Although it is declared after the constructor, this field initializer runs before the
   * constructor body, so the listener is already non-null when it is attached above.
   */
  ActionListener actionListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      showPreference();
    }
  };

  public boolean acceptsObject(Object obj) {
    return (obj instanceof VisualCanvas);
  }

  public JPanel getPanel() { return null; }
  public boolean shouldShow() { return true; }
  public void updatePanel() { }

  private void showPreference(){
    try {
      // The locale is refreshed before load so that the pages show texts for the current default
      // locale.
      sitePrefDialog.updateLocale(Locale.getDefault());
      sitePrefDialog.load();
    } catch (Exception e){
      // the dialog is shown even if loading fails
    }
    sitePrefDialog.showDialog(frame, WebBlender.strings.get("sitePreferencesTitle"));
  }


  public void updateObjectMenu(JMenu objectMenu) {
    // A separator is added only when the menu already holds items, so an empty menu does not start
    // with one.
    if( objectMenu.getItemCount() > 0 ){
      objectMenu.addSeparator();
    }
    objectMenu.add(menuItem);
  }


  public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
    if( !(clickedObject instanceof VisualCanvas) ){
      return;
    }
    if( menu.getComponentCount() > 0 ){
      menu.addSeparator();
    }
      menu.add(contextualMenuItem);
  }

  /**
   * Both casts require makeMenuItem to have returned a LocalizedMenuItem; any other type would
   * throw ClassCastException here.
   */
  public void updateEditorLocale(Locale l) {
    ((LocalizedMenuItem)menuItem).updateLocale(l);
    ((LocalizedMenuItem)contextualMenuItem).updateLocale(l);
  }

}
