package cn.touchmagic.window;

import cn.galmevex.game.main.FormActivity;

/**
 * A window that owns a pop-up form and answers it.
 */
public interface IWindow {
	/**
	 * Called when the form's OK button is tapped.
	 * 
	 * @return null when the form is accepted, else the message to show
	 */
	String formCallback(FormActivity form);
}
