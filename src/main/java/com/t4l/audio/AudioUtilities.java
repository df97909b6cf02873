package com.t4l.audio;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.SuffixFileFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

	/** The text spoken by the speech engine (espeak-ng) as WAV data; null without text or engine. */
	public static byte[] speak(String text) {
		if (text == null || text.trim().isEmpty())
			return null;
		File wav = null;
		try {
			wav = File.createTempFile("speech", ".wav");
			Process p = new ProcessBuilder("espeak-ng", "-b", "1", "--stdin", "-w", wav.getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			try (OutputStream o = p.getOutputStream()) {
				o.write(text.getBytes(StandardCharsets.UTF_8));
			}
			return p.waitFor() == 0 ? Files.readAllBytes(wav.toPath()) : null;
		} catch (Exception e) {
			System.err.println("AudioUtilities: no speech engine: " + e);
			return null;
		} finally {
			if (wav != null)
				wav.delete();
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
