/*
 * Runnable, run on its own thread, that tints one tile's background cyan, sleeps the given
 * milliseconds, then restores green even if interrupted.
 */
package de.wellalix.tictactoe;

class FlashTask implements Runnable {
	
	final Tile tile;
	private final int delay;
	
	FlashTask(Tile tile, int delay) {
		
		this.tile = tile;
		this.delay = delay;
		
	}
	
	@Override
	public void run() {
		
		tile.highlightBackground();
		
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		tile.resetBackground();
		
	}
	
}
