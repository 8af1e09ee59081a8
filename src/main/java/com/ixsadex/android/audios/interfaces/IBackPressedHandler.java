package com.ixsadex.android.audios.interfaces;

/**
 * A custom listener to track back pressed events
 */
public interface IBackPressedHandler {

	/**
	 *
	 * Back button pressed.
	 *
	 * @return
	 *      true if the event is handled, false otherwise
	 */
	public boolean onBackPressed();
}
