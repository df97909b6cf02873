package com.t4l.audio;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.SuffixFileFilter;

import java.io.FilenameFilter;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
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

	/** The length of the sound in whole seconds (rounded up); 0 when the sound system can't tell. */
	public static int getNaturalDuration(AudioEntry entry) {
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(entry.data));
			return (int) Math.max(0, Math.ceil(in.getFrameLength() / in.getFormat().getFrameRate()));
		} catch (Exception e) {
			return 0;
		}
	}

	public static AudioEntry record(ApplicationFrame frame) {
		throw new UnsupportedOperationException();
	}
}
