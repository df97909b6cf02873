package com.t4l.audio;

import com.t4l.io.MiscIO;
import com.t4l.tree.SelectableObject;
import com.t4l.xml.XMLTag;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * A page's sound (kept as the page's AudioUtilities.KEY_AUDIO value): the bytes of a sound file
 * and their suffix, a name and whether it loops. It is saved into the project through
 * toXML and the (XMLTag, Hashtable) constructor. Sounds the Java sound system can play (WAV,
 * AIFF, AU) are played here; others stay quiet.
 */
public class AudioEntry {
	protected byte[] data;
	protected String suffix;
	protected String name;
	protected boolean looping;
	private transient Clip clip;

	protected AudioEntry() {
	}

	/** A sound from a file, for a media back end (this machine has none: the file is kept as it is). */
	public AudioEntry(int source, File file, String name) throws IOException {
		this(source, file, name, 0);
	}

	/** A sound from a file, kept as it is. */
	public AudioEntry(int source, File file, String name, int format) throws IOException {
		data = Files.readAllBytes(file.toPath());
		suffix = MiscIO.getSuffix(file).toLowerCase();
		this.name = name;
	}

	/** Reads a sound written by toXML; media maps entry names to URLs. */
	public AudioEntry(XMLTag tag, Hashtable media) throws IOException {
		name = tag.getAttribute("name");
		looping = "true".equals(tag.getAttribute("loop"));
		String entry = tag.getAttribute("media");
		if (entry != null) {
			try (InputStream in = ((URL) media.get(entry)).openStream()) {
				data = in.readAllBytes();
			}
			suffix = MiscIO.getSuffix(entry).toLowerCase();
		}
	}

	/** The sound as a tag named "sound"; the file's bytes go into media. */
	public XMLTag toXML(Hashtable<String, byte[]> media) {
		XMLTag tag = new XMLTag("sound");
		tag.setAttribute("name", name);
		tag.setAttribute("loop", Boolean.toString(looping));
		if (data != null) {
			tag.setAttribute("media", SelectableObject.addMedia(media, "sound." + suffix, data));
		}
		return tag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean b) {
		looping = b;
	}

	/**
	 * Plays the sound from its start, at the given time (in milliseconds, as
	 * System.currentTimeMillis), looping if it loops. Any earlier playing stops.
	 */
	public void play(boolean first, long when) {
		stopPlaying();
		if (data == null) {
			return;
		}
		try {
			final Clip c = AudioSystem.getClip();
			c.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
			clip = c;
			Thread t = new Thread("AudioEntry: " + name) {
				public void run() {
					try {
						Thread.sleep(Math.max(0, when - System.currentTimeMillis()));
					} catch (InterruptedException e) {
						return;
					}
					if (clip == c) {
						if (looping) {
							c.loop(Clip.LOOP_CONTINUOUSLY);
						} else {
							c.start();
						}
					}
				}
			};
			t.setDaemon(true);
			t.start();
		} catch (Exception e) {
			// not a format (or no device) the Java sound system can play: stays quiet
		}
	}

	/** Stops playing and lets go of the sound device. */
	public void stop() {
		stopPlaying();
	}

	public void stopPlaying() {
		Clip c = clip;
		clip = null;
		if (c != null) {
			c.stop();
			c.close();
		}
	}
}
