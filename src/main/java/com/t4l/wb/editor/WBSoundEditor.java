/*
 * Edits the sound attached to the selected page canvas, which can be none, a file or recorded
 * sound, or text-to-speech read from a text box on that canvas. WBSoundEditor is an Editor that
 * shows only when the selection is non-empty and holds only VisualCanvas objects, and it hands out
 * a SimplePanel whose combo box switches cards in a CardLayout. Each change to the audio is sent
 * as a SetAudio action through the selected document editor's action manager. The document manager
 * then notifies this editor, which rebuilds the controls from the canvas's KEY_AUDIO value while
 * adjustingControls keeps the listener from re-entering. Playback runs on its own thread and
 * shares the volatile stopSoundRunning flag with the panel.
 */
package com.t4l.wb.editor;

import com.t4l.Misc;
import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.audio.tts.TTSEntry;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.ds.DSMiddleMan;
import com.t4l.editor.Editor;
import com.t4l.error.ErrorManager;
import com.t4l.i18n.LocalizedPanel;
import com.t4l.io.MiscIO;
import com.t4l.qt.MiscQT;
import com.t4l.qt.QTMiddleMan;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetAudio;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

public class WBSoundEditor extends Editor {

	/**
	 * Localized label text, read once here; updateLocale reloads the strings into these same
	 * fields, so they are not final and hold whichever locale was set last.
	 */
	String NONE = WebBlender.strings.get("soundEditorNone");
	String SOUND = WebBlender.strings.get("soundEditorSound");
	String TTSSTRING = WebBlender.strings.get("soundEditorTTS");
  	String UNSUPPORTEDSTRING = WebBlender.strings.get("soundEditorUnsupported");
	String CATEGORY = WebBlender.strings.get("soundEditorCategoryLabel");
	String TTSOBJECTSTRING = WebBlender.strings.get("soundEditorTextObjectLabel");
	String TTSTEXT = WebBlender.strings.get("soundEditorTextLabel");
	String SOUNDPLAY = WebBlender.strings.get("soundEditorPlayButtonLabel");
	String SOUNDSTOP = WebBlender.strings.get("soundEditorStopButtonLabel");
	String SOUNDLOOP = WebBlender.strings.get("soundEditorLoopLabel");
	String TTSPLAY = WebBlender.strings.get("soundEditorPreviewButtonlabel");

	/**
	 * Key of a transient value on the canvas that keeps the last file or recorded entry, so
	 * picking the sound option again after choosing none can restore it.
	 */
	protected static final String CACHED_LAST_SELECTED_SOUND = "wbSoundEditorLastSelectedSound";
	String RECORDEDSOUND = WebBlender.strings.get("soundEditorRecrodedSoundLabel");

	String RECORDSTRING = WebBlender.strings.get("soundEditorRecoordButtonLabel");
	String BROWSESTRING = WebBlender.strings.get("soundEditorBrowseButtonLabel");
	String CURSTRING = WebBlender.strings.get("soundEditorCurrentSoundLabel");

	/**
	 * Card names in changingPanel's CardLayout; the constructor adds one card under each key, and
	 * every cardLayout.show call must use one of them.
	 */
	private static final String noneKey = "none";
	private static final String soundKey = "sound";
	private static final String ttsKey = "tts";

	WebBlenderFrame frame;
	/**
	 * Passed as the last argument of every SetAudio this class builds.
	 */
	Object eventKey;
	/**
	 * Runs in parallel with ttsComboBox: item i of the combo box is the cut text of a text box,
	 * and element i here is that box's ID as a Long. updatePanel clears and refills both together,
	 * and setTTSEntry depends on this index pairing.
	 */
	Vector ttsIDs = new Vector();

	/**
	 * Refreshes the panel from the canvas whenever a mouse button is released over the component
	 * that this listener is added to.
	 */
	MouseListener eventKeyMouseListener = new MouseListener() {
		public void mouseClicked(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {
			updatePanel();
		}
	};

	/**
	 * Refreshes the panel on each typed key of the component that this listener is added to.
	 */
	KeyListener eventKeyKeyListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {
			updatePanel();
		}
		public void keyReleased(KeyEvent e) {}
	};

	SimplePanel simplePanel; // will be instantiated in constr.
	DocumentManager docManager;
	SelectionModel selectionModel;

	/**
	 * Wraps updatePanel so it can be handed on wherever a Runnable is needed.
	 */
	Runnable updateRunnable = new Runnable() {
		public void run() {
			updatePanel();
		}
	};

	/**
	 * The docManager listener is added before simplePanel exists; updatePanel checks simplePanel
	 * for null, so an event that arrives in between does nothing.
	 */
	public WBSoundEditor(SelectionModel selectionModel, DocumentManager docManager, WebBlenderFrame frame) {
		super(selectionModel);
		this.frame = frame;
		this.selectionModel = selectionModel;
		this.docManager = docManager;
		docManager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every performed SetAudio, including the ones this panel performs itself,
				// triggers a refresh. The cast means a source that is not an Action throws
				// ClassCastException.
				Action action = (Action)e.getSource();
				if (action instanceof SetAudio) {
					updatePanel();
				}
			}
		});
		simplePanel = new SimplePanel(this);
	}

	/**
	 * Generic helper function to get the audio entry for a VisualComponent.
	 */
	public static AudioEntry getAudioEntry(VisualComponent c) {
		// Returns null when the component has no audio value; any other non-null value must be an
		// AudioEntry, or the cast throws.
		Object obj = c.getValue(AudioUtilities.KEY_AUDIO);
		if (obj != null) {
			return (AudioEntry)obj;
		} else {
			return null;
		}
	}

	/**
	 * Caches the currently selected audio entry on the selected VisualComponent.
	 */
	protected static void cacheSelectedAudioEntry(VisualComponent c) {
		// Copies whatever entry the component holds at the moment of the call, so callers invoke
		// it right after a new sound has been set.
		c.setTransientValue(CACHED_LAST_SELECTED_SOUND, getAudioEntry(c));
	}

	/**
	 * Returns the cached audio entry for the currently selected VisualComponent, so
	 * a sound can be restored after the audio was set to none.
	 */
	protected static AudioEntry getCachedSelectedAudioEntry(VisualComponent c) {
		return (AudioEntry)c.getTransientValue(CACHED_LAST_SELECTED_SOUND);
	}

	/**
	 * Written by the event thread (Play toggle, updatePanel, shouldShow) and read by the playback
	 * thread's poll loop; volatile makes each write visible there. True tells a running playback
	 * loop to exit.
	 */
	volatile boolean stopSoundRunning = false;

	/**
	 * Static nested panel, so it reaches the editor's strings, flags and managers only through the
	 * explicit editor field.
	 */
	static class SimplePanel extends LocalizedPanel {
		JLabel soundLabel;
		JLabel ttsLabel;
		JCheckBox soundLoopCheckbox;
		JComboBox comboBox;
		JComboBox ttsComboBox;
		CardLayout cardLayout;
		JPanel changingPanel;
		JPanel soundPanel;
		JPanel ttsPanel;
		JButton soundPlay;
		JButton soundStop;
    	JButton soundRecord;
		JButton soundBrowse;
		JLabel currentLabel;
		JLabel currentSound;
		JLabel noneOptionLabel;
		JLabel soundOptionLabel;
		JLabel ttsOptionLabel;
		JLabel unsupportedOptionLabel;
		Runnable playSoundRunnable;
		ActionListener actionListener;

		final WBSoundEditor editor;

		/**
		 * Sets the canvas audio to text-to-speech for the text box at index i of ttsIDs. An index
		 * past the end, as with setTTSEntry(0) on an empty list, returns without any change. A
		 * scroll pane found under the ID is unwrapped to its first child; anything other than a
		 * text box raises IllegalArgumentException.
		 */
		final void setTTSEntry(int i) {
			if (i >= editor.ttsIDs.size()) return;
			VisualCanvas vc = editor.frame.getCanvas();
			long ttsid = ((Long)editor.ttsIDs.get(i)).longValue();
			VectorSelectableNode node = vc.getObjectID(ttsid);
			if (node instanceof VisualScrollPane) {
				node = (VectorSelectableNode) ((VisualScrollPane) node).getChildAt(0);
			}
			if (node instanceof VisualTextBox) {
				// The entry stores the canvas root and the box ID rather than the text, which is
				// why updatePanel later resolves it again with getTextBox(canvas).
				TTSEntry ttsent = new TTSEntry();
				ttsent.setTextBoxRoot(vc);
				ttsent.setLooping(false);
				ttsent.setTextBoxID(((VisualTextBox)node).getID());
				try {
					DocumentEditor docEditor = editor.docManager.getSelectedDocumentEditor();
					SetAudio action = new SetAudio(
						null,
						new Object[] { vc },
						docEditor.getSelectionModel(),
						ttsent,
						editor.eventKey
					);
					docEditor.getActionManager().perform(action);
					soundPlay.setEnabled(true);
					soundLoopCheckbox.setEnabled(true);
				} catch (Exception e) {}
			} else {
				throw new IllegalArgumentException(WebBlender.strings.get("soundEditorTTSTextObjectError")+node.getClass());
			}
		}

		/**
		 * Builds every control, wires all of them to the single actionListener, then lays out the
		 * selector row, the card area and the Play button.
		 */
		public SimplePanel(final WBSoundEditor editor) {
			super(new GridBagLayout());
			this.editor = editor;

			soundLabel = new JLabel(editor.SOUND+":");
			ttsLabel = new JLabel(editor.TTSOBJECTSTRING);
			soundLoopCheckbox = new JCheckBox(editor.SOUNDLOOP);
			currentLabel = new JLabel(editor.CURSTRING);
			currentSound = new JLabel();

			// Runs on its own thread (see soundPlay) and polls every 100 ms until stopSoundRunning
			// is set. getNaturalDuration is scaled by 1000. For a file, a value of 2.5 gives 2500,
			// so the play ends or restarts about 2600 ms after it starts. TTS keeps duration at -1
			// and never ends on its own here; only the stop button or a refresh flag ends the
			// loop.
			playSoundRunnable = new Runnable() {
				public void run() {
					// The entry is read when the thread starts, so it plays whatever audio the
					// canvas holds at that moment.
					AudioEntry ae = getAudioEntry(editor.frame.getCanvas());

					if (ae != null) {
						boolean isTTS = ae instanceof TTSEntry;

						long start = System.currentTimeMillis();
						double duration = -1;
						if (!isTTS) {
							duration = 1000*AudioUtilities.getNaturalDuration(ae);
						}
						// The extra 100 ms matches the sleep interval below. For TTS the value
						// (start + 99) is never compared, because both checks are skipped when
						// isTTS is true.
						double endtime = start+duration+100;

						ae.play(true, System.currentTimeMillis());
						soundPlay.setText(editor.SOUNDSTOP);
						soundPlay.setToolTipText(WebBlender.strings.get("WBSoundEditor.StopSoundButtonToolTip"));
						// Clears any earlier stop request so that the loop below keeps running.
						editor.stopSoundRunning = false;

						while (!editor.stopSoundRunning) {
							if (!isTTS) {
								// restart a looping sound once its duration has passed
								if (ae.isLooping()) {
									if (endtime < System.currentTimeMillis()) {
										start = System.currentTimeMillis();
										endtime = start+duration+100;
										ae.play(false, System.currentTimeMillis());
									}
								} else {
									if (endtime < System.currentTimeMillis()) {
										editor.stopSoundRunning = true;
										break;
									}
								}
							}
							try {
								Thread.sleep(100);
							} catch(InterruptedException ie) {
								Thread.yield();
							}
						}
						// Runs on every exit path of the loop: it marks playback as stopped, stops
						// the entry and puts the button back to its Play label and tooltip.
						editor.stopSoundRunning = true;
						ae.stopPlaying();
						soundPlay.setText(editor.SOUNDPLAY);
						soundPlay.setToolTipText(WebBlender.strings.get("WBSoundEditor.PlaySoundButtonToolTip"));
					}
				}
			};

			// One listener for every control, dispatched by comparing the event source by
			// identity. It returns at once while adjustingControls is true, so selections made by
			// updatePanel do not perform actions.
			actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (editor.adjustingControls) {
						return;
					}
					Object source = e.getSource();
					if (source == comboBox) {
						// Any audio that is playing is stopped before the audio type changes.
						AudioEntry ae = getAudioEntry(editor.frame.getCanvas());
						if (ae != null) {
							ae.stopPlaying();
						}
						Object obj = comboBox.getSelectedItem();
						// Identity comparison works because the combo box items are these exact
						// JLabel instances.
						if (obj == noneOptionLabel) {
							cardLayout.show(changingPanel, noneKey);
							soundPlay.setVisible(false);
							soundLoopCheckbox.setVisible(false);
							try {
								DocumentEditor docEditor = editor.docManager.getSelectedDocumentEditor();
								// A SetAudio with a null entry clears the canvas audio. On failure
								// the panel is rebuilt from the canvas, so the combo box shows the
								// audio that is actually set.
								SetAudio action = new SetAudio(
									null,
									new Object[] { editor.frame.getCanvas() },
									null,
									null,
									editor.eventKey
								);
								docEditor.getActionManager().perform(action);
							} catch (Exception ex) {
								ErrorManager.showErrorDialog(ex);
								editor.updatePanel();
							}
						} else if (obj == soundOptionLabel) {
							cardLayout.show(changingPanel, soundKey);
							// Play is shown only when QuickTime or DirectShow audio support
							// reports that it works.
							soundPlay.setVisible(QTMiddleMan.isQTJavaWorking() || DSMiddleMan.isDSJavaWorking());
							soundLoopCheckbox.setVisible(true);
							// With nothing cached, the sound card appears with an empty name until
							// Browse or Record sets a sound.
							AudioEntry lastSelectedSound = getCachedSelectedAudioEntry(editor.frame.getCanvas());
							if (lastSelectedSound != null) {
								try {
									SetAudio action = new SetAudio(
										null,
										new Object[] { editor.frame.getCanvas() },
										editor.docManager.getSelectedDocumentEditor().getSelectionModel(),
										lastSelectedSound,
										editor.eventKey
									);
									editor.docManager.getSelectedDocumentEditor().getActionManager().perform(action);
									currentSound.setText(lastSelectedSound.getName());
									soundPlay.setEnabled(true);
									soundLoopCheckbox.setEnabled(true);
								} catch (Exception ex) {
									ErrorManager.printOnce(ex);
									currentSound.setText("");
									soundPlay.setEnabled(false);
									soundLoopCheckbox.setEnabled(false);
								}
							}
						} else if (obj == ttsOptionLabel) {
							cardLayout.show(changingPanel, ttsKey);
							soundPlay.setVisible(true);
							soundLoopCheckbox.setVisible(true);
							// Switching to TTS picks the first listed text box unless TTS is
							// already set. If the list is empty, setTTSEntry(0) returns and the
							// audio stays as it was.
							AudioEntry currentAudio = getAudioEntry(editor.frame.getCanvas());
							if (!(currentAudio instanceof TTSEntry)) {
								setTTSEntry(0);
							}
						}
					} else if (source == soundPlay) {
						AudioEntry ae = getAudioEntry(editor.frame.getCanvas());
						if (ae != null) {
							// The button's text doubles as the play state: text equal to SOUNDPLAY
							// starts a new playback thread; any other text sets the stop flag, and
							// the running thread exits at its next 100 ms poll.
							if (soundPlay.getText().equals(editor.SOUNDPLAY)) {
								Thread play = new Thread(playSoundRunnable);
								play.start();
							} else {
								editor.stopSoundRunning = true;
								ae.stopPlaying();
								soundPlay.setText(editor.SOUNDPLAY);
							}
						}
					} else if (source == soundStop) {
						AudioEntry ae = getAudioEntry(editor.frame.getCanvas());
						if (ae != null) {
							ae.stopPlaying();
						}
					} else if (source == soundBrowse) {
						AudioEntry ae = getAudioEntry(editor.frame.getCanvas());
						if (ae != null) {
							ae.stopPlaying();
						}
						// Cancelling the dialog throws UserCancelledException out of
						// actionPerformed; the earlier audio is only stopped, not changed.
						File file = MiscIO.openFileDialog(
							null,
							editor.frame,
							WebBlender.SUPPORTED_AUDIO_FILES,
							WebBlender.strings.get("soundEditorAudioFilesFilter")
						);
						if (file == null) {
							throw new UserCancelledException();
						} else {
							// The label and the cache are updated only when addAudio returns true.
							// The cache reads the canvas afterwards, so it holds whatever entry
							// addAudio stored.
							if (editor.frame.addAudio(file, file.getName())) {
								currentSound.setText(file.getName());
								soundPlay.setEnabled(true);
								soundLoopCheckbox.setEnabled(true);
								cacheSelectedAudioEntry(editor.frame.getCanvas());
							}
						}
					} else if (source == soundLoopCheckbox) {
						AudioEntry ae = getAudioEntry(editor.frame.getCanvas());
						if (ae != null) {
							boolean wasLooping = ae.isLooping();
							// No action is performed when the checkbox already matches the entry.
							// The flag is set on the entry before the action, so on failure both
							// the entry and the checkbox are set back to wasLooping.
							if (wasLooping != soundLoopCheckbox.isSelected()) {
								try {
									ae.setLooping(soundLoopCheckbox.isSelected());
                                    DocumentEditor docEditor = editor.docManager.getSelectedDocumentEditor();
                                    SetAudio action = new SetAudio(
                                        null,
                                        new Object[] { editor.frame.getCanvas() },
                                        docEditor.getSelectionModel(),
                                        ae,
                                        editor.eventKey
                                    );
                                    docEditor.getActionManager().perform(action);
                                } catch (Exception exc) {
                                    ae.setLooping(wasLooping);
                                    soundLoopCheckbox.setSelected(wasLooping);
                                    ErrorManager.showErrorDialog(exc);
                                }
							}
						}
					} else if (source == soundRecord) {
						// A null result leaves the audio unchanged. With QuickTime working, the
						// recording is resampled to low quality before it is stored.
						AudioEntry recorded = AudioUtilities.record(editor.frame);
						if (recorded != null) {
							recorded.setName(editor.RECORDEDSOUND);
							recorded.setLooping(false);
							if (QTMiddleMan.isQTJavaWorking()) {
								MiscQT.resampleAudioEntry(recorded, AudioUtilities.VALUE_QUALITY_LOW);
							}
                            try {
                                DocumentEditor docEditor = editor.docManager.getSelectedDocumentEditor();
                                SetAudio action = new SetAudio(
                                    null,
                                    new Object[] { editor.frame.getCanvas() },
                                    docEditor.getSelectionModel(),
                                    recorded,
                                    editor.eventKey
                                );
                                docEditor.getActionManager().perform(action);
                                currentSound.setText(recorded.getName());
                                soundPlay.setEnabled(true);
                                soundLoopCheckbox.setEnabled(true);
                                cacheSelectedAudioEntry(editor.frame.getCanvas());
                            } catch (Exception ex) {
                                ErrorManager.showErrorDialog(ex);
                            }
						}
					} else if (source == ttsComboBox) {
						// An index of -1 means nothing is selected and is skipped.
						int i = ttsComboBox.getSelectedIndex();
						if (i >= 0) {
							setTTSEntry(i);
						}
					}
				}
			};

			noneOptionLabel = new JLabel(editor.NONE, Tech4Learning.getIcon("wb/resources/blankIcon.png"), JLabel.LEADING);
			soundOptionLabel = new JLabel(editor.SOUND, Tech4Learning.getIcon("wb/resources/soundIcon.png"), JLabel.LEADING);
			ttsOptionLabel = new JLabel(editor.TTSSTRING, Tech4Learning.getIcon("wb/resources/ttsIcon.png"), JLabel.LEADING);
  			unsupportedOptionLabel = new JLabel("<"+editor.UNSUPPORTEDSTRING+">");
  			unsupportedOptionLabel.setFont(unsupportedOptionLabel.getFont().deriveFont(Font.ITALIC));
			comboBox = new JComboBox();
			comboBox.setToolTipText(WebBlender.strings.get("WBSoundEditor.PulldownToolTip"));
			noneOptionLabel.setFont(preferedFont);
			soundOptionLabel.setFont(preferedFont);
			ttsOptionLabel.setFont(preferedFont);
			comboBox.setFont(preferedFont);
			comboBox.addItem(noneOptionLabel);
			comboBox.addItem(soundOptionLabel);
			// The TTS option is offered only on Windows; updatePanel also fills the text box list
			// only there.
			if (OSTricks.usingWindows) {
				comboBox.addItem(ttsOptionLabel);
			}
			// The renderer draws the JLabel items with their icons and fonts, not their toString
			// text.
			comboBox.setRenderer(getLabelCellRenderer());
			comboBox.addActionListener(actionListener);

			soundRecord = new JButton(editor.RECORDSTRING);
			soundRecord.setToolTipText(WebBlender.strings.get("WBSoundEditor.RecordSoundButtonToolTip"));
			soundBrowse = new JButton(editor.BROWSESTRING);
			soundBrowse.setToolTipText(WebBlender.strings.get("WBSoundEditor.BrowseButtonToolTip"));
			soundBrowse.addActionListener(actionListener);
			soundRecord.addActionListener(actionListener);
			currentSound.setToolTipText(WebBlender.strings.get("WBSoundEditor.CurrentSoundLabelToolTip"));

			ttsComboBox = new JComboBox();
			ttsComboBox.setToolTipText(WebBlender.strings.get("WBSoundEditor.TTSPulldownToolTip"));
			ttsComboBox.setFont(preferedFont);
			ttsComboBox.addActionListener(actionListener);

			soundPlay = new JButton(editor.SOUNDPLAY);
			soundPlay.setToolTipText(WebBlender.strings.get("WBSoundEditor.PlaySoundButtonToolTip"));
			soundPlay.addActionListener(actionListener);
			soundLoopCheckbox.addActionListener(actionListener);

			GridBagConstraints c = new GridBagConstraints();

			// Selector row: label, combo box, then an empty panel with weightx 1.0 that takes the
			// spare width and keeps the combo box at the left.
			JPanel mini = new JPanel(new GridBagLayout());
				c.weightx = 0.0;
				c.weighty = 1.0;
				c.fill = GridBagConstraints.NONE;
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 0;
				c.gridy = 0;
				c.insets = normalInsets;
				mini.add(soundLabel, c);

				c.gridx++;
				mini.add(comboBox, c);

				c.gridx++;
				c.weightx = 1.0;
				c.fill = GridBagConstraints.HORIZONTAL;
				mini.add(new JPanel(), c);

			// The same constraints object is reused for every panel below; each section resets
			// only some fields, and the rest carry over. For example, the card area keeps gridx 0
			// and weightx 1.0 from these lines.
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.NONE;
			c.insets = new Insets(0,0,0,0);
			c.anchor = GridBagConstraints.WEST;
			add(mini, c);

			c.gridy++;
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			cardLayout = new CardLayout();
			changingPanel = new JPanel(cardLayout);
			add(changingPanel, c);
				// The none card is an empty panel; the sound and tts cards are added further down,
				// after the Play button is placed.
				changingPanel.add(new JPanel(), noneKey);
				// The "sound" panel must be built below.
				// The "tts" panel must be built below.

			c.gridy++;
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.NONE;
			// Play sits at the right and spans the rest of its row.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.insets = new Insets(0,0,0,0);
			add(soundPlay, c);

			// Empty filler under the Play button with a 3 px top and 23 px bottom inset.
			c.insets = new Insets(3,0,23,0);
			add(new JPanel(), c); // filler below the play button

				// Sound card: the current sound name on the first row, then Browse and, only when
				// QuickTime or DirectShow works, Record, side by side in one grid row.
				soundPanel = new JPanel(new GridBagLayout());

					c.anchor = GridBagConstraints.WEST;
					c.insets = new Insets(0,0,0,0);
					c.gridx = 0;
					c.gridy = 0;
					c.weightx = 0.0;
					c.weighty = 1.0;
					c.insets = normalInsets;
					c.gridwidth = 1;
					soundPanel.add(currentLabel, c);

					c.gridx++;
					c.gridwidth = GridBagConstraints.REMAINDER;
					c.anchor = GridBagConstraints.WEST;
					c.fill = GridBagConstraints.HORIZONTAL;
					c.weightx = 1.0;
					c.insets = normalInsets;
					soundPanel.add(currentSound, c);

					c.gridy++;
					c.gridx = 0;
					c.weighty = 1.0;
					c.insets = normalInsets;
					c.gridwidth = 1;

					c.gridwidth = GridBagConstraints.REMAINDER;
					c.anchor = GridBagConstraints.CENTER;
					c.fill = GridBagConstraints.NONE;
					c.weighty = 2.0;
					JPanel weepanel = new JPanel(new GridLayout(1,0));
					weepanel.add(soundBrowse);
					if (QTMiddleMan.isQTJavaWorking() || DSMiddleMan.isDSJavaWorking()) {
						weepanel.add(soundRecord);
					}
					soundPanel.add(weepanel, c);

				changingPanel.add(soundPanel, soundKey);

				// TTS card: a label, the indented text box combo box, then a filler with weighty
				// 2.0 that takes the spare height.
				ttsPanel = new JPanel(new GridBagLayout());

					c.anchor = GridBagConstraints.WEST;
					c.gridx = 0;
					c.gridy = 0;
					c.weightx = 0.0;
					c.weighty = 1.0;
					c.insets = normalInsets;
					c.gridwidth = 1;
					ttsPanel.add(ttsLabel, c);

					c.gridy++;
					c.gridwidth = GridBagConstraints.REMAINDER;
					c.anchor = GridBagConstraints.WEST;
					c.fill = GridBagConstraints.HORIZONTAL;
					c.insets = indentInsets;
					ttsPanel.add(ttsComboBox, c);

					c.gridy++;
					c.gridx = 0;
					c.weightx = 0.0;
					c.weighty = 1.0;
					c.insets = normalInsets;
					c.gridwidth = 1;

					c.gridwidth = GridBagConstraints.REMAINDER;
					c.anchor = GridBagConstraints.EAST;
					c.fill = GridBagConstraints.BOTH;
					c.weightx = 1.0;
					c.weighty = 2.0;
					ttsPanel.add(new JPanel(), c); // takes up the extra space

				changingPanel.add(ttsPanel, ttsKey);

			// Starting visibility only; the first updatePanel sets both controls from the canvas
			// audio.
			soundPlay.setVisible(true);
			soundLoopCheckbox.setVisible(false);

			soundLabel.setFont(preferedFont);
			ttsLabel.setFont(preferedFont);
			soundRecord.setFont(preferedFont);
			soundPlay.setFont(preferedFont);
			soundLoopCheckbox.setFont(preferedFont);
			soundBrowse.setFont(preferedFont);
			currentSound.setFont(preferedFont);
			currentLabel.setFont(preferedFont);
		}

		/**
		 * Does nothing while no document editor is open. Otherwise it stops any running playback,
		 * rebuilds the TTS list, then selects the option and card that match the canvas audio, all
		 * with adjustingControls set.
		 */
		public void updatePanel() {
			if (editor.docManager.getDocumentEditorCount() == 0) {
				return;
			}
			editor.adjustingControls = true;

			currentSound.setText("");
			soundPlay.setText(editor.SOUNDPLAY);
			// A running playback thread sees this at its next poll and stops.
			editor.stopSoundRunning = true;
			VisualCanvas canvas = editor.frame.getCanvas();

			if (canvas != null) {

				// Both lists are cleared together so that their indices stay paired.
				ttsComboBox.removeAllItems();
				editor.ttsIDs.clear();
				// Combo labels are cut to fit: at maxChar 24, a 30-character text becomes its
				// first 21 characters plus "..." (24 in all); at 17 on Mac it becomes 14 plus
				// "...". The TTS case below repeats this cut so setSelectedItem can match the item
				// by equals. Two boxes whose cut texts are equal both match, and the first one is
				// selected.
				int maxChar = 24;
				if (Misc.usingMac) {
					maxChar = 17;
				}
				if (OSTricks.usingWindows) {

					VisualMember [] members = canvas.getMembers();

					// Members are scanned in canvas order. A scroll pane is unwrapped to its first
					// child; a text box adds one item, a table adds each text box cell in cell
					// order (unwrapping scroll-pane cells), and any other member adds nothing.
					for (int i=0; i<members.length; i++) {
						VisualMember m = members[i];
						if (m instanceof VisualScrollPane) {
							m = (VisualMember) m.getChildAt(0);
						}
						VisualTextBox [] t = null;
						if (m instanceof VisualTextBox) {
							t = new VisualTextBox[] { (VisualTextBox)m };
						} else if (m instanceof VisualTable) {
							Vector v = new Vector();
							TreeNode[] cells = ((VisualTable)m).getChildArray();
							for (int j=0; j<cells.length; j++) {
								TreeNode node = cells[j];
								if (node instanceof VisualScrollPane) {
									node = node.getChildAt(0);
								}
								if (node instanceof VisualTextBox) {
									v.add(node);
								}
							}
							if (v.size() > 0) {
								t = (VisualTextBox[])v.toArray(new VisualTextBox[v.size()]);
							}
						}

						if (t != null && t.length > 0) {
							for (int j=0; j<t.length; j++) {
								String s = t[j].getTextBox().getText();
								// Because the test is >=, a text of exactly 24 characters is also
								// cut, to 21 characters plus "...".
								if (s.length() >= maxChar) {
									s = s.substring(0, maxChar-3) + "...";
								}
								ttsComboBox.addItem(s);
								long ttsid = t[j].getID();
								editor.ttsIDs.add(new Long(ttsid));
							}
						}
					}
				}

  				// Removed on every refresh and added back only in the non-Windows TTS case, so the
  				// list never holds it twice.
  				comboBox.removeItem(unsupportedOptionLabel);

				// Get the current page sound
				AudioEntry ae = getAudioEntry(canvas);
				// A TTS entry whose text box can no longer be found on the canvas is shown as no
				// audio; the canvas value itself is left unchanged here.
				if (ae != null && ae instanceof TTSEntry) {
					VisualMember ttsMember = ((TTSEntry)ae).getTextBox(canvas);
					if (ttsMember == null) {
						ae = null;
					}
				}
				if (ae != null) {
					soundPlay.setEnabled(true);
					ae.stopPlaying();
					if (ae instanceof TTSEntry) { // is TTS
						String s = ((TTSEntry)ae).getTTS();
						if (OSTricks.usingWindows) {
							if (s != null) {
								cardLayout.show(changingPanel, ttsKey);
								soundPlay.setVisible(true);
								soundLoopCheckbox.setVisible(true);
								soundLoopCheckbox.setEnabled(true);
								soundLoopCheckbox.setSelected(ae.isLooping());
								comboBox.setSelectedItem(ttsOptionLabel);
								if (s.length() >= maxChar) {
									s = s.substring(0, maxChar-3) + "...";
								}
								// Selection matches by equals, so the text is cut exactly as the
								// items were.
								ttsComboBox.setSelectedItem(s);
							} else {
								// A TTS entry with no text is cleared straight on the canvas with
								// setValue, not through a SetAudio action.
								System.err.println("Error: Trying to get text from TTSEntry: "+ae);
								cardLayout.show(changingPanel, noneKey);
								soundPlay.setVisible(false);
								soundLoopCheckbox.setVisible(false);
								comboBox.setSelectedItem(noneOptionLabel);
								soundLoopCheckbox.setEnabled(false);
								canvas.setValue(AudioUtilities.KEY_AUDIO, null);
							}
						} else {
							// Outside Windows a TTS entry cannot be edited: the unsupported item
							// is appended and selected, and the empty none card is shown.
							cardLayout.show(changingPanel, noneKey);
							soundPlay.setVisible(false);
							soundLoopCheckbox.setVisible(false);
  							comboBox.addItem(unsupportedOptionLabel);
  							comboBox.setSelectedItem(unsupportedOptionLabel);
						}
					} else { // not TTS
						cardLayout.show(changingPanel, soundKey);
						soundPlay.setVisible(QTMiddleMan.isQTJavaWorking() || DSMiddleMan.isDSJavaWorking());
						soundLoopCheckbox.setVisible(true);
						comboBox.setSelectedItem(soundOptionLabel);
						if (ae != null) {
							currentSound.setText(ae.getName());
							// Keeps this file or recorded entry so the sound option can restore it
							// after the user picks none.
							cacheSelectedAudioEntry(editor.frame.getCanvas());
							soundLoopCheckbox.setEnabled(true);
							soundLoopCheckbox.setSelected(ae.isLooping());
						} else {
							soundLoopCheckbox.setEnabled(false);
							soundLoopCheckbox.setSelected(false);
						}
					}
				} else { // ae == null
					// No audio, or a TTS entry without its text box: show none and hide Play and
					// the loop checkbox.
					cardLayout.show(changingPanel, noneKey);
					soundPlay.setVisible(false);
					soundPlay.setEnabled(false);
					soundLoopCheckbox.setVisible(false);
					comboBox.setSelectedItem(noneOptionLabel);
					soundLoopCheckbox.setEnabled(false);
				}
			}
			editor.adjustingControls = false;
		}

		/**
		 * Switches the shared string table to the new locale, reloads every label string into the
		 * editor's fields, then pushes the new text and tooltips into the controls. Play is set
		 * back to its Play text.
		 */
		public void updateLocale(Locale l) {
			WebBlender.strings.setLocale(l);

			editor.NONE = WebBlender.strings.get("soundEditorNone");
			editor.SOUND = WebBlender.strings.get("soundEditorSound");
			editor.TTSSTRING = WebBlender.strings.get("soundEditorTTS");
			editor.CATEGORY = WebBlender.strings.get("soundEditorCategoryLabel");
			editor.TTSOBJECTSTRING = WebBlender.strings.get("soundEditorTextObjectLabel");
			editor.TTSTEXT = WebBlender.strings.get("soundEditorTextLabel");
			editor.SOUNDPLAY = WebBlender.strings.get("soundEditorPlayButtonLabel");
			editor.SOUNDSTOP = WebBlender.strings.get("soundEditorStopButtonLabel");
			editor.SOUNDLOOP = WebBlender.strings.get("soundEditorLoopLabel");
			editor.TTSPLAY = WebBlender.strings.get("soundEditorPreviewButtonlabel");
			editor.RECORDEDSOUND = WebBlender.strings.get("soundEditorRecrodedSoundLabel");
			editor.RECORDSTRING = WebBlender.strings.get("soundEditorRecoordButtonLabel");
			editor.BROWSESTRING = WebBlender.strings.get("soundEditorBrowseButtonLabel");
			editor.CURSTRING = WebBlender.strings.get("soundEditorCurrentSoundLabel");
			editor.UNSUPPORTEDSTRING = WebBlender.strings.get("soundEditorUnsupported");

			soundLabel.setText(editor.SOUND+":");
			soundLoopCheckbox.setText(editor.SOUNDLOOP);
			ttsLabel.setText(editor.TTSOBJECTSTRING);
			currentLabel.setText(editor.CURSTRING);

			noneOptionLabel.setText(editor.NONE);
			soundOptionLabel.setText(editor.SOUND);
			ttsOptionLabel.setText(editor.TTSSTRING);
			unsupportedOptionLabel.setText("<"+editor.UNSUPPORTEDSTRING+">");
			comboBox.setToolTipText(WebBlender.strings.get("WBSoundEditor.PulldownToolTip"));

			soundRecord.setText(editor.RECORDSTRING);
			soundRecord.setToolTipText(WebBlender.strings.get("WBSoundEditor.RecordSoundButtonToolTip"));
			soundBrowse.setText(editor.BROWSESTRING);
			soundBrowse.setToolTipText(WebBlender.strings.get("WBSoundEditor.BrowseButtonToolTip"));
			currentSound.setToolTipText(WebBlender.strings.get("WBSoundEditor.CurrentSoundLabelToolTip"));
			ttsComboBox.setToolTipText(WebBlender.strings.get("WBSoundEditor.TTSPulldownToolTip"));
			soundPlay.setText(editor.SOUNDPLAY);
			soundPlay.setToolTipText(WebBlender.strings.get("WBSoundEditor.PlaySoundButtonToolTip"));
		}

	}

	/**
	 * True only when the selection holds at least one object and every object is a VisualCanvas;
	 * an empty selection gives false. It also clears the stop flag before checking.
	 */
	public boolean shouldShow() {
		stopSoundRunning = false;
		Object obj[] = getSelectionModel().getSelection();
		for (int i=0; i<obj.length; i++) {
			if (!acceptsObject(obj[i])) {
				return false;
			}
		}
		return obj.length > 0;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualCanvas;
	}


	public JPanel getPanel() {
		return simplePanel;
	}

	/**
	 * True while the controls are being set from the canvas; the panel's listener ignores events
	 * during that time.
	 */
	boolean adjustingControls = false;

	/**
	 * The panel sets and clears the same flag itself. When the panel returns early because no
	 * document is open, this method still clears the flag.
	 */
	public void updatePanel() {
		adjustingControls = true;
		if (simplePanel != null) {
			simplePanel.updatePanel();
		}
		adjustingControls = false;
	}

}
