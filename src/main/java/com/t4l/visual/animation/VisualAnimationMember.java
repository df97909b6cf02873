package com.t4l.visual.animation;

import com.t4l.Tech4Learning;
import com.t4l.awt.Repaintable;
import com.t4l.io.MiscIO;
import com.t4l.io.SuffixFileFilter;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.xml.XMLTag;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * An animation on a page (a GIF or Flash file). It keeps the bytes of its file, which are saved
 * into the project and published as they are, and the settings of the published player: loop,
 * show controls and play automatically. While the preview plays, animations that can be shown
 * here run their frames and ask their Repaintable to repaint them.
 */
public class VisualAnimationMember extends VisualMember {
	static final String[] SUFFIXES = {"gif", "swf"};

	public static final FilenameFilter FILE_FILTER = new SuffixFileFilter(SUFFIXES,
			Tech4Learning.strings.get("VisualAnimationMember.Files"));

	protected byte[] data;
	protected String suffix;
	protected boolean looping = true, showingControls = false, autoplay = true;
	protected transient Repaintable repaintable;

	public VisualAnimationMember() {
	}

	/**
	 * Reads an animation file. A GIF with one frame becomes a VisualImage, and a file that can't
	 * be shown here a VisualBrokenAnimationMember. The monitor is finished when the file is read.
	 */
	public static VisualMember createMember(File file, Repaintable r, FeedbackMonitor monitor) throws IOException {
		VisualMember m = createMember(Files.readAllBytes(file.toPath()), file, r);
		if (monitor != null) {
			monitor.finish();
		}
		return m;
	}

	public static VisualMember createMember(URL url, Repaintable r, FeedbackMonitor monitor) throws IOException {
		byte[] data;
		try (InputStream in = url.openStream()) {
			data = in.readAllBytes();
		}
		VisualMember m = createMember(data, new File(url.getPath()), r);
		if (monitor != null) {
			monitor.finish();
		}
		return m;
	}

	static VisualMember createMember(byte[] data, File file, Repaintable r) throws IOException {
		String suffix = MiscIO.getSuffix(file).toLowerCase();
		VisualMember m;
		VisualAnimationMember a = null;
		try {
			a = suffix.equals("gif") ? new VisualGIFAnimationMember(data) : null;
		} catch (IOException e) {
		}
		if (a != null && ((VisualGIFAnimationMember) a).getFrameCount() == 1) {
			m = new VisualImage(data, suffix);
		} else {
			if (a == null) {
				a = new VisualBrokenAnimationMember(data, suffix, file);
			}
			a.setRepaintable(r);
			m = a;
		}
		m.setName(file.getName());
		return m;
	}

	/** Whether animations are supported and the file has an animation suffix. */
	public static boolean supportsFile(File file) {
		return SUPPORT_ANIMATIONS && FILE_FILTER.accept(file.getParentFile(), file.getName());
	}

	/** @param type a suffix such as "gif" */
	public static boolean supportsReadingFileType(String type) {
		return SUPPORT_ANIMATIONS && ((SuffixFileFilter) FILE_FILTER).acceptsExtension(type);
	}

	/** Keeps the file's bytes; subclasses also decode them. */
	protected void setData(byte[] data, String suffix) throws IOException {
		this.data = data;
		this.suffix = suffix;
	}

	public boolean isAutoplay() {
		return autoplay;
	}

	public void setAutoplay(boolean b) {
		autoplay = b;
		changed("autoplay");
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean b) {
		looping = b;
		changed("looping");
	}

	public boolean isShowingControls() {
		return showingControls;
	}

	public void setShowingControls(boolean b) {
		showingControls = b;
		changed("controls");
	}

	/** Where the frames are shown, asked to repaint this member when its frame changes. */
	public void setRepaintable(Repaintable r) {
		repaintable = r;
	}

	protected void repaint() {
		if (repaintable != null) {
			repaintable.repaint(new Object[] {this});
		}
	}

	/** Plays the animation (from where it was paused). */
	public void start() {
	}

	/** Holds the current frame. */
	public void pause() {
	}

	/** Stops and goes back to the first frame. */
	public void stop() {
	}

	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("media", addMedia(media, "animation." + suffix, data));
		tag.setAttribute("loop", Boolean.toString(looping));
		tag.setAttribute("controls", Boolean.toString(showingControls));
		tag.setAttribute("autoplay", Boolean.toString(autoplay));
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		looping = !"false".equals(tag.getAttribute("loop"));
		showingControls = "true".equals(tag.getAttribute("controls"));
		autoplay = !"false".equals(tag.getAttribute("autoplay"));
		String entry = tag.getAttribute("media");
		try (InputStream in = ((URL) media.get(entry)).openStream()) {
			setData(in.readAllBytes(), MiscIO.getSuffix(entry).toLowerCase());
		} catch (Exception e) {
			throw new RuntimeException("Animation not read: " + entry, e);
		}
	}
}
