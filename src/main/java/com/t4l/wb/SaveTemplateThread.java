/*
 * Saves the selected document as a template on a background thread after setting a 300 by 300
 * large-preview size on the first canvas. The current saved file is recorded as the last saved
 * file and then cleared before saving. A user cancel ends quietly, and any other exception is
 * printed.
 */
package com.t4l.wb;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;

import java.awt.Dimension;
import java.io.File;

final class SaveTemplateThread extends Thread {
	final WebBlenderFrame owner;

	SaveTemplateThread(WebBlenderFrame frame) {
		super();
		owner = frame;
	}

	public void run() {
		try {
			owner.getGroup().getCanvas(0).setTransientValue("export.large.preview", new Dimension(300, 300));
			WebBlenderFrame.WebBlenderFileDocumentEditor docEditor = (WebBlenderFrame.WebBlenderFileDocumentEditor) owner.documentManager.getSelectedDocumentEditor();
			File prevSavedFile = docEditor.getSavedFile();
			docEditor.setLastSavedFile(prevSavedFile);
			docEditor.setTemplate(true);
			docEditor.setSavedFile(null);
			try {
				docEditor.saveFile(Tech4Learning.WEBBLENDER_TEMPLATE);
			} catch (UserCancelledException retToEdit) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
