package com.t4l.swing;

import javax.swing.JButton;

/**
 * A button showing a picture of the online picture service; the address of the full picture is
 * its client property "src".
 */
public class ImageButton extends JButton {
}
