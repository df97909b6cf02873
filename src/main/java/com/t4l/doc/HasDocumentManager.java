package com.t4l.doc;

import com.t4l.prefs.PreferenceManager;

/**
 * A window that owns a {@link SimpleDocumentManager}. The window creates the manager on first
 * request, so it exists already while its superclass constructor runs.
 */
public interface HasDocumentManager {
	SimpleDocumentManager getSimpleDocumentManager();

	/** The preferences the window's documents read. */
	PreferenceManager getPreferenceManager();
}
