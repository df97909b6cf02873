// Stand-in for the browser of the online picture service, which this machine
// cannot reach: it only tells the user the service is not available.
package com.t4l.swing;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.swing.resources.Messages;
import java.awt.event.ActionListener;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class P4LBrowser {
	/** A dialog saying the picture service is not available; no picture is ever chosen. */
	public static JDialog prepare(ApplicationFrame frame, ActionListener listener) {
		return new JOptionPane(Messages.getString("P4LBrowser.Unavailable"), JOptionPane.INFORMATION_MESSAGE)
		    .createDialog(frame, Messages.getString("P4LBrowser.Title"));
	}
}
