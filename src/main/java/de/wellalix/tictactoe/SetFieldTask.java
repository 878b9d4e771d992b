/*
 * Handles a SET_FELD move that arrived before the board existed. It polls every 50 ms until the
 * tiles are built, then places the current player's symbol and passes the move to GameManager.
 */
package de.wellalix.tictactoe;

class SetFieldTask implements Runnable {
	
	final NetworkClient client;
	private final String[] message;
	
	SetFieldTask(NetworkClient client, String[] part) {
		this.client = client;
		this.message = part;
	}
	
	@Override
	public void run() {
		while (GameBoard.getTiles() == null)
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		Tile[][] feld = GameBoard.getTiles();
		
		int feld_x = Integer.valueOf(message[1]);
		int feld_y = Integer.valueOf(message[2]);
		
		// On a 3x3 board, "SET_FELD 3 0" is dropped, since 3 is not below the first dimension 3.
		if (feld_x < 0 || feld_x >= feld.length || feld_y < 0 || feld_y >= feld[feld_x].length)
			return;
		
		feld[feld_x][feld_y].placeAndFlash(500, GameManager.getCurrentPlayer());
		GameManager.makeMove(feld_x, feld_y);
	}
}
