package com.t4l.audio.tts;

import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTextBox;
import com.t4l.xml.XMLTag;

import java.io.IOException;
import java.util.Hashtable;

/**
 * A page sound that speaks the text of a text box on the page (text to speech). It names the
 * text box by its ID; playing, saving and publishing it speak the text anew (AudioUtilities.speak).
 */
public class TTSEntry extends AudioEntry {
	protected long textBoxID;
	protected transient VisualCanvas textBoxRoot;
	/** True until the ID read from a file is matched to the text box's new ID. */
	private transient boolean savedID;

	public TTSEntry() {
	}

	/** Reads an entry written by toXML. */
	public TTSEntry(XMLTag tag, Hashtable media) throws IOException {
		super(tag, media);
		textBoxID = Long.parseLong(tag.getAttribute("textbox"));
		savedID = true;
	}

	/** Adds the text box's ID (as saved with the page); the spoken text is the sound file. */
	public XMLTag toXML(Hashtable<String, byte[]> media) {
		speak();
		XMLTag tag = super.toXML(media);
		tag.setAttribute("textbox", Long.toString(textBoxID));
		return tag;
	}

	/** Speaks the text into the entry's sound (WAV data). */
	void speak() {
		data = AudioUtilities.speak(getTTS());
		suffix = "wav";
	}

	public void play(boolean first, long when) {
		speak();
		super.play(first, when);
	}

	/** The text spoken: the text box's text, or null when the text box is gone. */
	public String getTTS() {
		VisualMember m = textBoxRoot == null ? null : getTextBox(textBoxRoot);
		return m instanceof VisualTextBox ? ((VisualTextBox) m).getText() : null;
	}

	/**
	 * The text box on the page, found by its ID or, in a page read from a file, by the ID it was
	 * saved with (the entry then takes its new ID); null if it is not there.
	 */
	public VisualMember getTextBox(VisualCanvas canvas) {
		VectorSelectableNode n = find(canvas);
		if (n == null) {
			return null;
		}
		textBoxID = n.getID();
		savedID = false;
		textBoxRoot = canvas;
		return (VisualMember) n;
	}

	private VectorSelectableNode find(VectorSelectableNode n) {
		if (savedID ? Long.valueOf(textBoxID).equals(n.getTransientValue("xml.id")) : n.getID() == textBoxID) {
			return n;
		}
		for (VectorSelectableNode c : n.getChildArray()) {
			VectorSelectableNode f = find(c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	public void setTextBoxID(long id) {
		textBoxID = id;
		savedID = false;
	}

	public void setTextBoxRoot(VisualCanvas canvas) {
		textBoxRoot = canvas;
	}
}
