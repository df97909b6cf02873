package com.t4l.audio;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.SuffixFileFilter;

import java.io.FilenameFilter;

import javax.sound.sampled.AudioSystem;

/**
 * Sound helpers.
 */
public class AudioUtilities {
	/** the key of a page's sound (an AudioEntry) */
	public static final String KEY_AUDIO = "audio";
	public static final String VALUE_QUALITY_LOW = "low";

	static final String[] SOUND_SUFFIXES = {"wav", "mp3", "mid", "aif", "aiff", "au"};

	/** Loads the sound system, so the first sound plays without delay. */
	public static void initialize() {
		try {
			AudioSystem.getMixerInfo();
		} catch (Throwable t) {
			System.err.println("AudioUtilities: no sound system: " + t);
		}
	}

	/** Sound files. */
	public static FilenameFilter getFilenameFilter() {
		return new SuffixFileFilter(SOUND_SUFFIXES);
	}

	public static int getNaturalDuration(AudioEntry entry) {
		throw new UnsupportedOperationException();
	}

	public static AudioEntry record(ApplicationFrame frame) {
		throw new UnsupportedOperationException();
	}
}
