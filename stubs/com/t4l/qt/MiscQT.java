// Stand-in for the QuickTime audio tools, which this machine does not have.
package com.t4l.qt;

import com.t4l.audio.AudioEntry;

public class MiscQT {
	public static void resampleAudioEntry(AudioEntry entry, String quality) {
		throw new IllegalStateException("QuickTime is not available");
	}
}
