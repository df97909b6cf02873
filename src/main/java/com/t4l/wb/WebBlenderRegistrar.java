/*
 * Supplies the application-specific settings of a trial-period registrar through a single shared
 * instance: image, version, name and completion address. It adds an upgrade step to committing a
 * registration. A valid upgrade code is accepted only after the user enters a code that
 * Code.isOldCode accepts for an older version, and the registration dialog is hidden while that
 * prompt is shown.
 */
package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.awt.SimpleTextBox;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.registrar.Code;
import com.t4l.registrar.TrialPeriodRegistrar;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.SimpleTextBoxComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class WebBlenderRegistrar extends TrialPeriodRegistrar {
	public static final WebBlenderRegistrar global = new WebBlenderRegistrar();
	public BufferedImage getImage() {
		return Tech4Learning.getImage("wb/resources/regdialog.png");
	}
	public int getApplicationVersion() {
		return 2;
	}
	public String getApplicationName() {
		return "WebBlender";
	}
	public String getCompletionURL() {
		return "http://register.vendor.example/webblender.php?regcode=";
	}
	/**
	 * A non-committing call just validates through the superclass, which returns null when the
	 * code is valid; a committing call first runs that check.
	 */
	public String register(String serialNumber, String name, boolean commit) {
		if (!commit) {
			return super.register(serialNumber, name, commit);
		}
		String r = this.register(serialNumber, name, false);
		boolean isValid = r == null;
		if (!isValid) {
			// Invalid codes are committed through the superclass anyway so that it produces its
			// own error result.
			return super.register(serialNumber, name, commit);
		} 
		String ret = "Missing or invalid code";
		// An upgrade code is only accepted together with a valid code from an older version
		if (Code.isUpgradeCode(serialNumber)) {
			JDialog d = getDialog();
			// The registration dialog is hidden so the input prompt is not covered, and it is
			// shown again if the old code is rejected.
			if (d != null && d.isVisible()) {
				d.setVisible(false);
			}
			Font font = new Font("Dialog", Font.PLAIN, 12);
			// The font size comes from the non-roaming preference "dialog.font.size", 12 points
			// when unset.
			font = font.deriveFont(PreferenceManager.nonroaming.getFloat("dialog.font.size", 12.0f));
			String msg = WebBlender.strings.get("regUpgradeMessage");
			SimpleTextBox stb = new SimpleTextBox(font, msg, Color.black, true);
			stb.setAlignment(0);
			SimpleTextBoxComponent stbc = new SimpleTextBoxComponent(stb, 350.0f);
			String ocode = JOptionPane.showInputDialog(null, stbc);
			// A cancelled prompt returns null and is handled like a rejected code.
			if (ocode != null && Code.isOldCode(ocode, 10)) {
				ret = super.register(serialNumber, name, commit);
				if (registerOnline()) {
					String url = getCompletionURL();
					// When online registration applies, the serial number is appended to the
					// completion address and opened.
					OSTricks.openURL(url+serialNumber);
				}
				return ret;
			} else {
				String err = WebBlender.strings.get("regUpgradeError");
				MessageDialog.showErrorDialog(null, err);
				if (d != null) {
					d.setVisible(true);
				}
			}
		} else {		
			return super.register(serialNumber, name, commit);
		}
		// Reached only after a rejected or cancelled old-code prompt, returning the fixed error
		// text.
		return ret;
	}
	/**
	 * Looks first at a fixed per-platform path, then searches by file name, and returns null if
	 * neither finds the file.
	 */
	private String digupOldRegCode() {
		String path = null;
		if (OSTricks.usingMac) {
			path = "/Applications/ImageBlender/imageblender.ini";
		} else {
			path = "C:\\Program Files\\Vendor\\ImageBlender\\imageblender.ini";
		}
		File f = new File(path);
		if (!f.exists()) {
			f = MiscIO.findFile("imageblender.ini", null);
			if (f == null || !f.exists()) {
				return null;
			}
		}
		String objectData = null;
		try {
			BufferedReader in = new BufferedReader(new FileReader(f));
			String line;
			while ((line = in.readLine()) != null) {
				// Each matching line overwrites the previous one, so the last "Registration Code"
				// line in the file is the one parsed.
				if (line.startsWith("Registration Code")) {
					objectData = line;
				}
			}
			in.close();
		} catch (IOException e) {}
		String code = null;
		if (objectData != null && objectData.length() > 1) {
			// The kept line is parsed as a key-value table and the code read under the same key.
			Hashtable hash = MiscIO.readTable(objectData);
			code = (String)hash.get("Registration Code");
		}			
		return code;
	}
}
