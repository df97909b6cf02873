/*
 * A modal dialog that gathers page options and hands them to Print.print. Auto leaves the format
 * null so each page is turned to its own shape; portrait or landscape forces one orientation onto
 * the chosen paper or the default page. Page setup lets the user pick paper and selects the radio
 * button that matches its orientation. Print closes the dialog and then shows the system print
 * dialog.
 */
package com.t4l.print;

import com.t4l.Tech4Learning;
import com.t4l.awt.Paintable;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.swing.MessageDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

/**
 * Page options before printing: the paper's orientation (or each page's own) and paper (the
 * system's page setup), and whether pages are printed at their own size; Print prints them.
 */
public class PrintPageDialog extends JDialog {
	/** The key of the folder of printing and saving dialogs. */
	public static final String PRINT_KEY = "print";

	/**
	 * Null until page setup is used; later setups start from it.
	 */
	PageFormat format;

	/** @param actualSize whether "actual size" starts checked */
	public PrintPageDialog(final ApplicationFrame frame, final Paintable[] pages, boolean actualSize) {
		super(frame, Tech4Learning.strings.get("PrintPageDialog.title"), true);
		final JRadioButton auto = new JRadioButton(Tech4Learning.strings.get("PrintPageDialog.auto"), true),
				portrait = new JRadioButton(Tech4Learning.strings.get("PrintPageDialog.portrait")),
				landscape = new JRadioButton(Tech4Learning.strings.get("PrintPageDialog.landscape"));
		final JCheckBox size = new JCheckBox(Tech4Learning.strings.get("PrintPageDialog.actualSize"), actualSize);
		JButton setup = new JButton(Tech4Learning.strings.get("PrintPageDialog.setup")), print = new JButton(Tech4Learning.strings.get("PrintPageDialog.print")),
				cancel = new JButton(Tech4Learning.strings.get("PrintPageDialog.cancel"));
		ButtonGroup g = new ButtonGroup();
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		for (JRadioButton b : new JRadioButton[] {auto, portrait, landscape}) {
			g.add(b);
			p.add(b);
		}
		p.add(size);
		setup.addActionListener(e -> {
			// Opens the system page setup on the last chosen format or on the default page.
			PageFormat f = PrinterJob.getPrinterJob().pageDialog(format != null ? format : PrinterJob.getPrinterJob().defaultPage());
			format = f;
			(f.getOrientation() == PageFormat.PORTRAIT ? portrait : landscape).setSelected(true);
		});
		cancel.addActionListener(e -> dispose());
		print.addActionListener(e -> {
			// The dialog closes before printing starts, so the system print dialog and any error
			// dialog appear without it.
			dispose();
			PageFormat f = null;
			if (!auto.isSelected()) {
				// The clone keeps the orientation set here from changing the stored format. For
				// example, landscape with no setup gives the default page turned to landscape.
				f = format != null ? (PageFormat) format.clone() : PrinterJob.getPrinterJob().defaultPage();
				f.setOrientation(portrait.isSelected() ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
			}
			try {
				// Passing true shows the system print dialog first; if the user cancels it,
				// nothing is printed.
				Print.print(frame, pages, f, size.isSelected(), true);
			} catch (Exception x) {
				// A failure, such as having no printer, is reported under this dialog's title.
				MessageDialog.showErrorDialog(getTitle(), x);
			}
		});
		JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		b.add(setup);
		b.add(cancel);
		b.add(print);
		getContentPane().add(p);
		getContentPane().add(b, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(print);
		// Escape closes the dialog the same way Cancel does.
		getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
		pack();
		setLocationRelativeTo(frame);
	}
}
