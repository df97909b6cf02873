/*
 * Decodes an animated GIF into fully composed frames and plays them on a one-shot Swing timer.
 * Decoding draws each frame onto a shared canvas at its offset, stores a copy, then applies its
 * disposal method before the next frame is drawn. Playback moves the frame index, asks for a
 * repaint, and schedules the next tick with that frame's own delay. Painting scales the current
 * frame to the member's size.
 */
package com.t4l.visual.animation;

import com.t4l.visual.VisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.swing.Timer;

import org.w3c.dom.Node;

/**
 * An animated GIF. Its frames are read with ImageIO and composed as a browser shows them (frame
 * offsets and disposal methods), each with its delay.
 */
public class VisualGIFAnimationMember extends VisualAnimationMember {
	/**
	 * Each entry is a copy of the whole canvas, so it can be shown without its predecessors.
	 */
	protected BufferedImage[] frames;
	/** The delay after each frame, in milliseconds. */
	protected int[] delays;
	protected int frame;
	/**
	 * A one-shot timer, re-armed after every tick.
	 */
	private transient Timer timer;

	public VisualGIFAnimationMember() {
	}

	public VisualGIFAnimationMember(byte[] data) throws IOException {
		setData(data, "gif");
	}

	protected void setData(byte[] data, String suffix) throws IOException {
		Iterator<ImageReader> i = ImageIO.getImageReadersByFormatName("gif");
		ImageReader r = i.next();
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
			r.setInput(in);
			int n = r.getNumImages(true);
			// Without stream metadata this is null, and attr then falls back to 0 for the screen
			// size.
			Node screen = child(r.getStreamMetadata() == null ? null
					: r.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
			BufferedImage[] f = new BufferedImage[n];
			int[] d = new int[n];
			BufferedImage canvas = null;
			for (int a = 0; a < n; a++) {
				BufferedImage img = r.read(a);
				Node meta = r.getImageMetadata(a).getAsTree("javax_imageio_gif_image_1.0");
				Node desc = child(meta, "ImageDescriptor"), gce = child(meta, "GraphicControlExtension");
				if (canvas == null) {
					// The canvas is the larger of the logical screen and the first frame. For
					// example, a 100x80 screen with a 120x60 first frame gives 120x80.
					canvas = new BufferedImage(Math.max(attr(screen, "logicalScreenWidth", 0), img.getWidth()),
							Math.max(attr(screen, "logicalScreenHeight", 0), img.getHeight()), BufferedImage.TYPE_INT_ARGB);
				}
				int x = attr(desc, "imageLeftPosition", 0), y = attr(desc, "imageTopPosition", 0);
				String disposal = gce == null ? "none" : ((IIOMetadataNode) gce).getAttribute("disposalMethod");
				// For restoreToPrevious, a snapshot is taken before drawing and put back after the
				// frame is stored.
				BufferedImage before = disposal.equals("restoreToPrevious") ? copy(canvas) : null;
				Graphics2D g = canvas.createGraphics();
				g.drawImage(img, x, y, null);
				g.dispose();
				// The canvas is copied so that later drawing doesn't change a stored frame.
				f[a] = copy(canvas);
				// delayTime is in hundredths of a second. A value of 5 gives 50 ms and is kept; a
				// value of 1 or 0 gives 10 or 0 ms, which becomes 100 ms.
				int delay = attr(gce, "delayTime", 0) * 10;
				d[a] = delay <= 10 ? 100 : delay;
				if (before != null) {
					canvas = before;
				} else if (disposal.equals("restoreToBackgroundColor")) {
					g = canvas.createGraphics();
					g.setBackground(new Color(0, true));
					// restoreToBackgroundColor clears only this frame's rectangle to transparent.
					g.clearRect(x, y, img.getWidth(), img.getHeight());
					g.dispose();
				}
			}
			// With no frames the canvas is still null, so the read fails here before any field
			// changes.
			if (n == 0) {
				throw new IOException("No frames");
			}
			// The fields are set only after a full decode, so a failed read leaves the member as
			// it was.
			super.setData(data, suffix);
			frames = f;
			delays = d;
			frame = 0;
			width = canvas.getWidth();
			height = canvas.getHeight();
		} catch (RuntimeException e) {
			// Decoding errors become IOException, which createMember catches to fall back to a
			// broken member.
			throw new IOException(e);
		} finally {
			r.dispose();
		}
	}

	private static Node child(Node n, String name) {
		for (Node c = n == null ? null : n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * A missing attribute (an empty string) or a null node gives the default.
	 */
	private static int attr(Node n, String name, int otherwise) {
		String s = n == null ? "" : ((IIOMetadataNode) n).getAttribute(name);
		return s.isEmpty() ? otherwise : Integer.parseInt(s);
	}

	private static BufferedImage copy(BufferedImage bi) {
		BufferedImage c = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = c.createGraphics();
		g.drawImage(bi, 0, 0, null);
		g.dispose();
		return c;
	}

	public int getFrameCount() {
		return frames == null ? 0 : frames.length;
	}

	/** The composed frame i, as it is shown. */
	public BufferedImage getFrame(int i) {
		return frames[i];
	}

	public void start() {
		// A still image has nothing to play.
		if (getFrameCount() < 2) {
			return;
		}
		if (timer == null) {
			timer = new Timer(delays[frame], e -> nextFrame());
			timer.setRepeats(false);
		}
		// Restarting with the current frame's delay lets start resume after a pause.
		timer.setInitialDelay(delays[frame]);
		timer.restart();
	}

	private void nextFrame() {
		// Without looping, playback halts on the last frame. With three frames at frame 2, 2+1<3
		// fails and no further tick is scheduled; with looping, (2+1)%3 wraps to 0.
		if (frame + 1 < frames.length || looping) {
			frame = (frame + 1) % frames.length;
			repaint();
			timer.setInitialDelay(delays[frame]);
			timer.restart();
		}
	}

	public void pause() {
		if (timer != null) {
			timer.stop();
		}
	}

	/**
	 * Unlike pause, this returns to the first frame and repaints it.
	 */
	public void stop() {
		pause();
		frame = 0;
		repaint();
	}

	public void paint(Graphics2D g, boolean interactive) {
		if (frames != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.transform(transform);
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.scale(width / frames[frame].getWidth(), height / frames[frame].getHeight());
			g2.drawImage(frames[frame], 0, 0, null);
			g2.dispose();
			// Controls are left out only when the rendering hint says so.
			if (showingControls && g.getRenderingHint(VisualComponent.KEY_INCLUDE_CONTROLS) != VisualComponent.VALUE_INCLUDE_CONTROLS_FALSE) {
				paintControls(g);
			}
		}
		super.paint(g, interactive);
	}

	/** A player's bar along the bottom edge: a play button on a dark strip. */
	void paintControls(Graphics2D g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(transform);
		// The bar is 16 units tall, or the whole height for shorter members; the play triangle
		// spans 30% to 80% of it across.
		float h = Math.min(16, height);
		g2.setColor(new Color(0, 0, 0, 128));
		g2.fill(new java.awt.geom.Rectangle2D.Float(0, height - h, width, h));
		GeneralPath p = new GeneralPath();
		p.moveTo(h * .3f, height - h * .8f);
		p.lineTo(h * .8f, height - h * .5f);
		p.lineTo(h * .3f, height - h * .2f);
		p.closePath();
		g2.setColor(Color.white);
		g2.fill(p);
		g2.dispose();
	}

	public Object clone() {
		VisualGIFAnimationMember m = (VisualGIFAnimationMember) super.clone();
		// The copy gets no timer and starts at the first frame, so it never drives the original's
		// timer.
		m.timer = null;
		m.frame = 0;
		return m;
	}
}
