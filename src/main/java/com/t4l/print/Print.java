package com.t4l.print;

import com.t4l.awt.Paintable;
import com.t4l.doc.swing.ApplicationFrame;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Prints pages, one a sheet, each turned to suit its shape and made to fit the paper. */
public class Print {
	/**
	 * @param actualSize true to print the pages at their own size (1 unit = 1 point) instead of fitting them
	 * @param chooser whether the print dialog (printer and copies) is shown first
	 * @throws PrinterException when printing fails, for example with no printer
	 */
	public static void printPaintable(ApplicationFrame frame, Paintable[] pages, boolean actualSize, boolean chooser) throws PrinterException {
		print(frame, pages, null, actualSize, chooser);
	}

	/** @param format the paper and orientation of every page, or null to choose for each page */
	static void print(ApplicationFrame frame, Paintable[] pages, PageFormat format, final boolean actualSize, boolean chooser) throws PrinterException {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName(frame.getTitle());
		Book book = new Book();
		for (final Paintable p : pages) {
			PageFormat f = format;
			if (f == null) {
				f = job.defaultPage();
				f.setOrientation(p.getWidth() > p.getHeight() ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
			}
			book.append(new Printable() {
				public int print(Graphics g, PageFormat pf, int index) {
					Graphics2D g2 = (Graphics2D) g;
					double k = actualSize ? 1 : Math.min(pf.getImageableWidth() / p.getWidth(), pf.getImageableHeight() / p.getHeight());
					g2.translate(pf.getImageableX() + Math.max(0, (pf.getImageableWidth() - p.getWidth() * k) / 2), pf.getImageableY());
					g2.scale(k, k);
					g2.clipRect(0, 0, p.getWidth(), p.getHeight());
					p.paint(g2, false);
					return PAGE_EXISTS;
				}
			}, f);
		}
		job.setPageable(book);
		if (chooser && !job.printDialog())
			return;
		job.print();
	}
}
