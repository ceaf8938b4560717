package com.dortavex.template;

import java.util.TimerTask;

/**
 * This class implements the task for scheduled repaints of the game canvas.
 *
 */

final class RepaintTask extends TimerTask {

	private GameCanvas canvas;
	
	public RepaintTask(GameCanvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * Only requests a repaint; painting happens later on the UI thread.
	 */
	public final void run() {
		canvas.repaint();
	}

}
