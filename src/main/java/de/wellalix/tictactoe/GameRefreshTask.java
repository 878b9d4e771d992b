/*
 * Refreshes the screen's status every 200 ms until the game starts or running clears, skipping
 * refreshes while a confirmation is armed.
 */
package de.wellalix.tictactoe;

class GameRefreshTask implements Runnable {

	final GameScreen owner;

	GameRefreshTask(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (!GameManager.isGameStarted() && owner.running) {
			if (!owner.confirmArmed)
				owner.updateStatus(false);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
