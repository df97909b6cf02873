package com.t4l.audio;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.SuffixFileFilter;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.TalkingTooltipsPreference;
import com.t4l.swing.MessageDialog;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.HierarchyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JToolTip;

/**
 * Sound helpers.
 */
public class AudioUtilities {
	/** the key of a page's sound (an AudioEntry) */
	public static final String KEY_AUDIO = "audio";
	public static final String VALUE_QUALITY_LOW = "low";

	static final String[] SOUND_SUFFIXES = {"wav", "mp3", "mid", "aif", "aiff", "au"};

	/** the sound tool tips are spoken into */
	static final AudioEntry tooltip = new AudioEntry();

	/**
	 * Loads the sound system, so the first sound plays without delay, and speaks each tool tip
	 * that shows while "Read tooltips aloud" (TalkingTooltipsPreference) is on.
	 */
	public static void initialize() {
		try {
			AudioSystem.getMixerInfo();
		} catch (Throwable t) {
			System.err.println("AudioUtilities: no sound system: " + t);
		}
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			HierarchyEvent h = (HierarchyEvent) e;
			if (h.getComponent() instanceof JToolTip && (h.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && h.getComponent().isShowing()
					&& PreferenceManager.roaming.getBoolean(TalkingTooltipsPreference.KEY, false)) {
				String text = ((JToolTip) h.getComponent()).getTipText();
				new Thread(() -> {
					synchronized (tooltip) {
						tooltip.data = speak(text);
						tooltip.play(true, 0);
					}
				}).start();
			}
		}, AWTEvent.HIERARCHY_EVENT_MASK);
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

	/**
	 * Records from the sound input until the user stops it, as a WAV sound; null when cancelled, or
	 * (with a message) when there is no input line.
	 */
	public static AudioEntry record(ApplicationFrame frame) {
		AudioFormat f = new AudioFormat(22050, 16, 1, true, false);
		TargetDataLine line;
		try {
			line = AudioSystem.getTargetDataLine(f);
			line.open(f);
		} catch (Exception e) {
			MessageDialog.showErrorDialog(frame, Tech4Learning.strings.get("AudioUtilities.noInput"));
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Thread t = new Thread(() -> {
			byte[] b = new byte[4096];
			for (int n; (n = line.read(b, 0, b.length)) > 0;)
				out.write(b, 0, n);
		});
		line.start();
		t.start();
		String[] options = {Tech4Learning.strings.get("AudioUtilities.stop"), Tech4Learning.strings.get("dialogCancel")};
		boolean stop = MessageDialog.showQuestionDialog(frame, Tech4Learning.strings.get("AudioUtilities.recording"), options, null) == 0;
		line.stop();
		try {
			t.join();
			line.close();
			if (!stop)
				return null;
			AudioEntry r = new AudioEntry();
			ByteArrayOutputStream wav = new ByteArrayOutputStream();
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(out.toByteArray()), f, out.size() / 2), AudioFileFormat.Type.WAVE, wav);
			r.data = wav.toByteArray();
			r.suffix = "wav";
			return r;
		} catch (Exception e) {
			return null;
		}
	}
}
