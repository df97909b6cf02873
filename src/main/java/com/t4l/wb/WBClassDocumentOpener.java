package com.t4l.wb;

import com.t4l.doc.OpenDocumentManager;
import com.t4l.registrar.TrialPeriodRegistrar;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Opens the documents the Mac hands over by constructing the main class with them (its File[]
 * constructor), which opens them in the running window.
 */
public class WBClassDocumentOpener implements OpenDocumentManager.DocumentOpener {
	/** Time in ms of the last open request; start-up waits until requests stop coming. */
	public static double lastOpenCalledAt;

	private final TrialPeriodRegistrar registrar;

	private final Constructor constructor;

	public WBClassDocumentOpener(TrialPeriodRegistrar registrar, Class mainClass) throws NoSuchMethodException {
		this.registrar = registrar;
		constructor = mainClass.getConstructor(File[].class);
	}

	/** Nothing is opened once the trial is over. The main class is built off the event thread. */
	public void openDocuments(final File[] files) {
		lastOpenCalledAt = System.currentTimeMillis();
		if (registrar.isLockedDown()) {
			return;
		}
		new Thread(() -> {
			try {
				constructor.newInstance((Object) files);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
