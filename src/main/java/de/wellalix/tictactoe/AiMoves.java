/*
 * Chooses a computer player's next cell on a grid of Tile objects, where getPlayer() gives a mark
 * number or -1 for an empty cell, and GameManager.getWinCondition() equal marks in a line win.
 * makeMove rolls a percentage for each strategy and tries them in a fixed order: a depth-limited
 * minimax search in two-player games, completing its own line, blocking another player's line,
 * building an open line, cutting off another player's open line, a score-based pick from
 * GameBoard, and finally a random empty cell. The line finders scan every row, column and both
 * diagonal directions of the shared static board. Each scan makes two passes: one for straight
 * runs and one for runs joined across a single empty gap that findGapIndices locates. setBoard has
 * to run before any finder, and makeMove ends by passing the chosen tile to setHighlight instead
 * of returning it.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * All members are static, so every caller shares one board, one Random and the scratch fields
 * candidateCount and ownMark.
 */
public class AiMoves {

    /**
     * Grid indexed as board[x][y], with x below GameManager.getLengthX() and y below getLengthY();
     * every finder reads it, and the returned Tile objects are its own elements.
     */
    static Tile[][] board;
    /**
     * Single source for the strategy rolls, the coin flips between run ends and every uniform pick
     * among tied candidates.
     */
    static Random random = new Random();
    static long counter;
    /**
     * Size of findBlockingMove's candidate list from its latest call, duplicates included;
     * countBlockingMoves reads it right after calling findBlockingMove.
     */
    private static int candidateCount;
    /**
     * Mark of the player that findMinimaxMove searches for; minimaxScore uses it to decide between
     * maximising and minimising and which winner counts as positive.
     */
    private static byte ownMark;

    /**
     * Stores the reference itself, so later changes to the tiles are seen by every finder without
     * another call.
     */
    static void setBoard(Tile[][] tiles) {
        board = tiles;
    }

    /**
     * Runs the move on a new thread so the caller returns at once; the delay and chances go to
     * AiMoveTask unchanged.
     */
    static void startMoveThread(int delay, byte player, int finisherChance, int finisher2Chance,
                                int defferChance, int deffer2Chance, int preferChance, int weighOpponentChance,
                                int nearestDefferChance, boolean minimax) {
        // The arguments follow AiMoveTask's constructor order, which puts nearestDefferChance
        // before weighOpponentChance and player last, unlike this method's parameter list.
        new Thread(new AiMoveTask(delay, finisherChance, finisher2Chance, defferChance, deffer2Chance, preferChance, nearestDefferChance, weighOpponentChance, minimax, player)).start();
    }

    /**
     * Picks one tile with the first strategy that both passes its roll and finds a cell, then
     * highlights it with the given colour; player is the mark moving now.
     */
    static void makeMove(Color highlight, byte player, int finisherChance, int finisher2Chance, int defferChance, int deffer2Chance, int preferChance, int weighOpponentChance, int nearestDefferChance, boolean useMinimax) {
        Tile move = null;
        // chance - r + 1 > 0 with r in 0..99 holds when r <= chance, so the odds are (chance + 1)
        // in 100: chance 50 is true for r = 0..50, which is 51 of 100. A chance of 99 or more
        // always passes and a negative one never does. All seven rolls are drawn on every call,
        // whichever strategy ends up used.
        boolean fir = finisherChance - random.nextInt(100) + 1 > 0;
        boolean fir2 = finisher2Chance - random.nextInt(100) + 1 > 0;
        boolean dir = defferChance - random.nextInt(100) + 1 > 0;
        boolean dir2 = deffer2Chance - random.nextInt(100) + 1 > 0;
        boolean pir = preferChance - random.nextInt(100) + 1 > 0;
        boolean nir = nearestDefferChance - random.nextInt(100) + 1 > 0;
        boolean mir = weighOpponentChance - random.nextInt(100) + 1 > 0;

        // Minimax runs only for two players because opponent() knows only marks 0 and 1; when it
        // is chosen, no roll applies.
        if (useMinimax && GameManager.getPlayerCount() == 2) {
            move = findMinimaxMove(player, GameManager.getMinimaxDepth());
            // A null result means the search was stopped, so the method leaves without
            // highlighting anything and the later strategies are not tried.
            if (move == null) {
                return;
            }
            System.out.println("KI: minimax(" + move.indexX + "|" + move.indexY +')');
        }

        // Winning comes before blocking, so a line that can be completed this turn is always
        // preferred over stopping another player's.
        if (move == null && fir) {
            move = findWinningMove(player);
            if (move != null) {
                System.out.println("KI: finisher(" + move.indexX + "|" + move.indexY + ')');
            }
        }

        // nir decides whether blocking keeps only the candidates with the smallest distanceTo
        // value or picks among all of them.
        if (move == null && dir) {
            move = findBlockingMove(player, nir);
            if (move != null) {
                System.out.println("KI: deffer(" + move.indexX + "|" + move.indexY + ')');
            }
        }

        // Building an open line is tried only after both immediate win and immediate block have
        // found nothing or failed their rolls.
        if (move == null && fir2) {
            move = findSplitWinningMove(player);
            if (move != null) {
                System.out.println("KI: finisher2(" + move.indexX + "|" + move.indexY + ')');
            }
        }

        // Cutting off another player's open line comes after building one's own.
        if (move == null && dir2) {
            move = findSplitBlockingMove(player);
            if (move != null) {
                System.out.println("KI: deffer2(" + move.indexX + "|" + move.indexY + ')');
            }
        }

        // mir decides whether the score-based pick also weighs the opponent's scores.
        if (move == null && pir) {
            move = findBestMove(player, mir);
            if (move != null) {
                System.out.println("KI: prefer(" + move.indexX + "|" + move.indexY + ')');
            }
        }

        // Fallback when every roll failed or every chosen finder returned null, so some tile is
        // always set.
        if (move == null) {
            move = randomEmptyCell();
            System.out.println("KI: random(" + move.indexX + "|" + move.indexY + ')');
        }

        // Indexes board with the tile's own coordinates, which gives the same tile each finder
        // returned.
        board[move.indexX][move.indexY].setHighlight(highlight);
    }

    /**
     * Draws coordinates until an empty tile turns up, so it needs at least one empty cell; on a
     * nearly full board it may draw many times before finding one.
     */
    static Tile randomEmptyCell() {
        int x, y;
        do {
            x = random.nextInt(GameManager.getLengthX());
            y = random.nextInt(GameManager.getLengthY());
        } while (board[x][y].getPlayer() != -1);
        return board[x][y];
    }

    /**
     * Returns the positions of empty inner cells whose two neighbours hold the same non-empty
     * mark, of any player. For [0,-1,0,1,-1,1,-1] the result is [1,4]; index 6 is skipped because
     * the first and last cells have only one neighbour.
     */
    private static byte[] findGapIndices(byte[] allBytes) {
        int gaps = 0;
        for (int i = 0; i < allBytes.length; i++) {
            // Excluding the first and last index keeps i - 1 and i + 1 inside the array.
            if ((i != 0 && i != allBytes.length - 1) && allBytes[i] == -1) {
                if (allBytes[i - 1] != -1 && allBytes[i - 1] == allBytes[i + 1]) {
                    gaps++;
                }
            }
        }
        // The first pass only counts, so the second can fill an array of exactly that size in the
        // same left-to-right order.
        byte[] indices = new byte[gaps];
        for (int i = 0, j = 0; i < allBytes.length; i++) {
            if ((i != 0 && i != allBytes.length - 1) && allBytes[i] == -1) {
                if (allBytes[i - 1] != -1 && allBytes[i - 1] == allBytes[i + 1]) {
                    // Each position is stored as a byte, so it holds its value only for lines
                    // shorter than 128 cells; longer positions wrap to negative numbers.
                    indices[j] = (byte) i;
                    j++;
                }
            }
        }
        return indices;
    }

    /**
     * Returns a cell that completes getWinCondition() marks of forClosePlayer in a row, column or
     * either diagonal, or null. Each line is checked first for a straight run one short with an
     * empty end, then for a single inner gap that joins marks into a full run. The first hit in
     * scan order is returned.
     */
    static Tile findWinningMove(byte forClosePlayer) {
        // test horizontal
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            // counterInRow is the length of the current unbroken run of forClosePlayer and
            // rowStartY its first cell; any other cell, empty or not, resets both.
            int counterInRow = 0;
            int rowStartY = -1;
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (board[x][y].getPlayer() != forClosePlayer) {
                    counterInRow = 0;
                    rowStartY = -1;
                    continue;
                }
                counterInRow++;
                if (rowStartY == -1) {
                    rowStartY = y;
                }
                // The equality holds once per run, at the cell where the run reaches one short of
                // a win. The cell before the run is checked first, then the cell after it. With a
                // win condition of 3 and row [-1,0,0,-1], the run reaches 2 at y = 2 and cell 0 is
                // returned.
                if (counterInRow == GameManager.getWinCondition() - 1) {
                    int posY = rowStartY - 1;
                    if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                        return board[x][posY];
                    }
                    posY = y + 1;
                    if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                        return board[x][posY];
                    }
                }
            }

            // The second pass copies the row's marks so findGapIndices can list every cell flanked
            // by two equal marks.
            byte[] arr = new byte[GameManager.getLengthY()];
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                arr[y] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInRow = 0;
                for (int y = 0; y < GameManager.getLengthY(); y++) {
                    // For one gap at a time, the gap counts as a forClosePlayer cell and every
                    // other cell that is not forClosePlayer breaks the run. A gap between other
                    // players' marks therefore never reaches a count above one.
                    if (board[x][y].getPlayer() != forClosePlayer && y != gaps[g]) {
                        counterInRow = 0;
                        continue;
                    }
                    counterInRow++;
                    // The run through the gap is already long enough to win, so filling the gap
                    // wins. For a win condition of 3 and row [0,-1,0], the count reaches 3 at y =
                    // 2 and cell 1 is returned.
                    if (counterInRow >= GameManager.getWinCondition()) {
                        return board[x][gaps[g]];
                    }
                }
            }
        }

        // test vertical
        for (int y = 0; y < GameManager.getLengthY(); y++) {
            // The same two passes as for rows, with x and y swapped: runs go down a column and the
            // ends are one cell above and below.
            int counterInColumn = 0;
            int columnStartX = -1;
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                if (board[x][y].getPlayer() != forClosePlayer) {
                    counterInColumn = 0;
                    columnStartX = -1;
                    continue;
                }
                counterInColumn++;
                if (columnStartX == -1) {
                    columnStartX = x;
                }
                if (counterInColumn == GameManager.getWinCondition() - 1) {
                    int posX = columnStartX - 1;
                    if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                        return board[posX][y];
                    }
                    posX = x + 1;
                    if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                        return board[posX][y];
                    }
                }
            }

            byte[] arr = new byte[GameManager.getLengthX()];
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                arr[x] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInColumn = 0;
                for (int x = 0; x < GameManager.getLengthX(); x++) {
                    if (board[x][y].getPlayer() != forClosePlayer && x != gaps[g]) {
                        counterInColumn = 0;
                        continue;
                    }
                    counterInColumn++;
                    if (counterInColumn >= GameManager.getWinCondition()) {
                        return board[gaps[g]][y];
                    }
                }
            }
        }

        // test diagonal (/)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x;
            int y;
            // Diagonals where x - y stays constant are numbered by d. The first getLengthX() of
            // them start on row y = 0 at x = d, the rest on column x = 0 at y = d - lengthX + 1.
            // On a 3 by 3 board d = 0..4 starts at (0,0), (1,0), (2,0), (0,1) and (0,2), so each
            // diagonal is visited once.
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = 0;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            // length counts the cells from the start until either coordinate leaves the board; on
            // a 3 by 3 board the starts above give lengths 3, 2, 1, 2 and 1.
            while (x + length < GameManager.getLengthX() && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            for (int i = 0; i < length; i++) {
                if (board[x + i][y + i].getPlayer() != forClosePlayer) {
                    counterInDiagonal = 0;
                    diagonalStartX = -1;
                    diagonalStartY = -1;
                    continue;
                }
                counterInDiagonal++;
                // The run's first cell is recorded for x and y separately, and both reset together
                // when the run breaks.
                if (diagonalStartX == -1) {
                    diagonalStartX = x + i;
                }
                if (diagonalStartY == -1) {
                    diagonalStartY = y + i;
                }
                if (counterInDiagonal == GameManager.getWinCondition() - 1) {
                    // The cell before the run is one step back on both axes, and the cell after it
                    // is one step past the current cell; each needs its own bounds check.
                    int posX = diagonalStartX - 1;
                    int posY = diagonalStartY - 1;
                    if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        return board[posX][posY];
                    }
                    posX = x + i + 1;
                    posY = y + i + 1;
                    if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                        return board[posX][posY];
                    }
                }
            }

            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x + i][y + i].getPlayer();
            }
            // gaps holds positions along this diagonal, so a gap at position g is the board cell
            // (x + g, y + g).
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInDiagonal = 0;
                for (int i = 0; i < length; i++) {
                    if (board[x + i][y + i].getPlayer() != forClosePlayer && i != gaps[g]) {
                        counterInDiagonal = 0;
                        continue;
                    }
                    counterInDiagonal++;
                    if (counterInDiagonal >= GameManager.getWinCondition()) {
                        return board[x + gaps[g]][y + gaps[g]];
                    }
                }
            }
        }

        // test diagonal (\)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x, y;
            // Anti-diagonals with constant x + y are numbered by d, which equals that sum. The
            // first ones start on row 0 at x = d, the rest on the last column at y = d - lengthX +
            // 1, and each walks to (x - i, y + i).
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = GameManager.getLengthX() - 1;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            // Stops when x - i would drop below 0 or y + i would reach the last row.
            while (x - length >= 0 && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            for (int i = 0; i < length; i++) {
                if (board[x - i][y + i].getPlayer() != forClosePlayer) {
                    counterInDiagonal = 0;
                    diagonalStartX = -1;
                    diagonalStartY = -1;
                    continue;
                }
                counterInDiagonal++;
                if (diagonalStartX == -1) {
                    diagonalStartX = x - i;
                }
                if (diagonalStartY == -1) {
                    diagonalStartY = y + i;
                }
                if (counterInDiagonal == GameManager.getWinCondition() - 1) {
                    // On this direction the cell before the run is (startX + 1, startY - 1) and
                    // the cell after it is (x - i - 1, y + i + 1).
                    int posX = diagonalStartX + 1;
                    int posY = diagonalStartY - 1;
                    if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        return board[posX][posY];
                    }
                    posX = x - i - 1;
                    posY = y + i + 1;
                    if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                        return board[posX][posY];
                    }
                }
            }

            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x - i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInDiagonal = 0;
                for (int i = 0; i < length; i++) {
                    if (board[x - i][y + i].getPlayer() != forClosePlayer && i != gaps[g]) {
                        counterInDiagonal = 0;
                        continue;
                    }
                    counterInDiagonal++;
                    if (counterInDiagonal >= GameManager.getWinCondition()) {
                        // A gap at position g lies at (x - g, y + g) on this direction.
                        return board[x - gaps[g]][y + gaps[g]];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty cell that turns forClosePlayer's marks into a run one short of a win with
     * empty cells at both ends, or null. The first pass extends a run two short of a win, the
     * second joins two stretches across one gap. Scan order and coin flips decide which of several
     * such cells is returned.
     */
    static Tile findSplitWinningMove(byte forClosePlayer) {
        // test horizontal
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            int counterInRow = 0;
            int rowStartY = -1;
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (board[x][y].getPlayer() != forClosePlayer) {
                    counterInRow = 0;
                    rowStartY = -1;
                    continue;
                }
                counterInRow++;
                if (rowStartY == -1) {
                    rowStartY = y;
                }
                // The run has to reach exactly win condition minus 2, and both end cells have to
                // be empty before a side is picked.
                if (counterInRow == GameManager.getWinCondition() - 2 && board[x][y].getPlayer() == forClosePlayer) {
                    int posY = rowStartY - 1;
                    if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                        posY = y + 1;
                        if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                            // The coin decides which end is tried first. An end is returned only
                            // if the cell beyond it is empty as well, so the new run keeps room to
                            // grow. For a win condition of 4 and row [-1,-1,0,0,-1,-1], both ends
                            // 1 and 4 are empty; a true coin with cell 0 empty returns cell 1.
                            if (random.nextBoolean()) {
                                posY = rowStartY - 2;
                                if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                                    return board[x][rowStartY - 1];
                                }
                                posY = y + 2;
                                if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                                    return board[x][y + 1];
                                }
                                // Moves on to the next cell of the row, the same as when the
                                // branch below finds no side.
                                continue;
                            }
                            posY = y + 2;
                            if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                                return board[x][y + 1];
                            }
                            posY = rowStartY - 2;
                            if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                                return board[x][rowStartY - 1];
                            }
                        }
                    }
                }
            }

            byte[] arr = new byte[GameManager.getLengthY()];
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                arr[y] = board[x][y].getPlayer();
            }
            // Second pass: a gap between forClosePlayer marks is tested as if filled.
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                for (int y = 0; y < GameManager.getLengthY(); y++) {
                    if (board[x][y].getPlayer() != forClosePlayer && y != gaps[g]) {
                        counterInSequence = 0;
                        start = -1;
                        continue;
                    }
                    if (start == -1) {
                        start = y;
                    }
                    counterInSequence++;
                    // Returns the gap once the joined run is one short of a win and the cells just
                    // before its start and just after the current cell are both empty. For a win
                    // condition of 4 and row [-1,0,-1,0,-1], the run 0, gap, 0 spans cells 1..3
                    // and cells 0 and 4 are empty, so cell 2 is returned.
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start - 1 >= 0 && board[x][start - 1].getPlayer() == -1) {
                            if (y + 1 <= GameManager.getLengthY() - 1 && board[x][y + 1].getPlayer() == -1) {
                                return board[x][gaps[g]];
                            }
                        }
                    }
                }
            }
        }

        // test vertical
        for (int y = 0; y < GameManager.getLengthY(); y++) {
            int counterInColumn = 0;
            int columnStartX = -1;
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                if (board[x][y].getPlayer() != forClosePlayer) {
                    counterInColumn = 0;
                    columnStartX = -1;
                    continue;
                }
                counterInColumn++;
                if (columnStartX == -1) {
                    columnStartX = x;
                }
                // Column form of the run check above, with ends at x - 1 and x + 1 and second
                // cells at x - 2 and x + 2.
                if (counterInColumn == GameManager.getWinCondition() - 2 && board[x][y].getPlayer() == forClosePlayer) {
                    int posX = columnStartX - 1;
                    if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                        posX = x + 1;
                        if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posX = columnStartX - 2;
                                if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                                    return board[columnStartX - 1][y];
                                }
                                posX = x + 2;
                                if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                                    return board[x + 1][y];
                                }
                                continue;
                            }
                            posX = x + 2;
                            if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                                return board[x + 1][y];
                            }
                            posX = columnStartX - 2;
                            if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                                return board[columnStartX - 1][y];
                            }
                        }
                    }
                }
            }

            // Column form of the gap pass; both cells around the joined run have to be empty and
            // inside the column.
            byte[] arr = new byte[GameManager.getLengthX()];
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                arr[x] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                for (int x = 0; x < GameManager.getLengthX(); x++) {
                    if (board[x][y].getPlayer() != forClosePlayer && x != gaps[g]) {
                        counterInSequence = 0;
                        start = -1;
                        continue;
                    }
                    if (start == -1) {
                        start = x;
                    }
                    counterInSequence++;
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start - 1 >= 0 && board[start - 1][y].getPlayer() == -1) {
                            if (x + 1 <= GameManager.getLengthX() - 1 && board[x + 1][y].getPlayer() == -1) {
                                return board[gaps[g]][y];
                            }
                        }
                    }
                }
            }
        }

        // test diagonal (/)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x;
            int y;
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = 0;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            while (x + length < GameManager.getLengthX() && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            for (int i = 0; i < length; i++) {
                if (board[x + i][y + i].getPlayer() != forClosePlayer) {
                    counterInDiagonal = 0;
                    diagonalStartX = -1;
                    diagonalStartY = -1;
                    continue;
                }
                counterInDiagonal++;
                if (diagonalStartX == -1) {
                    diagonalStartX = x + i;
                }
                if (diagonalStartY == -1) {
                    diagonalStartY = y + i;
                }
                // Diagonal form: the ends are one step past the run on both axes, and the second
                // cells are two steps past.
                if (counterInDiagonal == GameManager.getWinCondition() - 2 && board[x + i][y + i].getPlayer() == forClosePlayer) {
                    int posX = diagonalStartX - 1;
                    int posY = diagonalStartY - 1;
                    if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        posX = x + i + 1;
                        posY = y + i + 1;
                        if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posX = diagonalStartX - 2;
                                posY = diagonalStartY - 2;
                                if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                    return board[diagonalStartX - 1][diagonalStartY - 1];
                                }
                                posX = x + i + 2;
                                posY = y + i + 2;
                                if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                    return board[x + i + 1][y + i + 1];
                                }
                                continue;
                            }
                            posX = x + i + 2;
                            posY = y + i + 2;
                            if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                return board[x + i + 1][y + i + 1];
                            }
                            posX = diagonalStartX - 2;
                            posY = diagonalStartY - 2;
                            if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                return board[diagonalStartX - 1][diagonalStartY - 1];
                            }
                        }
                    }
                }
            }

            // The copy follows the (x + i, y + i) walk, so gap positions map back with the same
            // offset.
            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x + i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                int startY = -1;
                for (int i = 0; i < length; i++) {
                    if (board[x + i][y + i].getPlayer() != forClosePlayer && i != gaps[g]) {
                        counterInSequence = 0;
                        start = -1;
                        startY = -1;
                        continue;
                    }
                    if (start == -1) {
                        start = x + i;
                    }
                    if (startY == -1) {
                        startY = y + i;
                    }
                    counterInSequence++;
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        // The cell before the joined run is (start - 1, startY - 1) and the cell
                        // after it is (x + i + 1, y + i + 1); both need bounds and emptiness
                        // checks.
                        if (start - 1 >= 0 && startY - 1 >= 0 && board[start - 1][startY - 1].getPlayer() == -1) {
                            if (x + i + 1 <= GameManager.getLengthX() - 1 && y + i + 1 <= GameManager.getLengthY() - 1) {
                                if (board[x + i + 1][y + i + 1].getPlayer() == -1) {
                                    return board[x + gaps[g]][y + gaps[g]];
                                }
                            }
                        }
                    }
                }
            }
        }

        // test diagonal (\)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x, y;
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = GameManager.getLengthX() - 1;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            while (x - length >= 0 && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            for (int i = 0; i < length; i++) {
                if (board[x - i][y + i].getPlayer() != forClosePlayer) {
                    counterInDiagonal = 0;
                    diagonalStartX = -1;
                    diagonalStartY = -1;
                    continue;
                }
                counterInDiagonal++;
                if (diagonalStartX == -1) {
                    diagonalStartX = x - i;
                }
                if (diagonalStartY == -1) {
                    diagonalStartY = y + i;
                }
                // On the anti-diagonal the run's front end is (startX + 1, startY - 1) and its far
                // end is (x - i - 1, y + i + 1), with second cells one more step out.
                if (counterInDiagonal == GameManager.getWinCondition() - 2 && board[x - i][y + i].getPlayer() == forClosePlayer) {
                    int posX = diagonalStartX + 1;
                    int posY = diagonalStartY - 1;
                    if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        posX = x - i - 1;
                        posY = y + i + 1;
                        if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posX = diagonalStartX + 2;
                                posY = diagonalStartY - 2;
                                if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                    return board[diagonalStartX + 1][diagonalStartY - 1];
                                }
                                posX = x - i - 2;
                                posY = y + i + 2;
                                if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                    return board[x - i - 1][y + i + 1];
                                }
                                continue;
                            }
                            posX = x - i - 2;
                            posY = y + i + 2;
                            if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                return board[x - i - 1][y + i + 1];
                            }
                            posX = diagonalStartX + 2;
                            posY = diagonalStartY - 2;
                            if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                return board[diagonalStartX + 1][diagonalStartY - 1];
                            }
                        }
                    }
                }
            }

            // Anti-diagonal gap pass: the cell before the run is (start + 1, startY - 1) and the
            // gap sits at (x - g, y + g).
            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x - i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                int startY = -1;
                for (int i = 0; i < length; i++) {
                    if (board[x - i][y + i].getPlayer() != forClosePlayer && i != gaps[g]) {
                        counterInSequence = 0;
                        start = -1;
                        startY = -1;
                        continue;
                    }
                    if (start == -1) {
                        start = x - i;
                    }
                    if (startY == -1) {
                        startY = y + i;
                    }
                    counterInSequence++;
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start + 1 < GameManager.getLengthX() && startY - 1 >= 0 && board[start + 1][startY - 1].getPlayer() == -1) {
                            if (x - i - 1 >= 0 && y + i + 1 <= GameManager.getLengthY() - 1) {
                                if (board[x - i - 1][y + i + 1].getPlayer() == -1) {
                                    return board[x - gaps[g]][y + gaps[g]];
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects every empty cell where a player other than forCloseOthers could complete a line
     * next turn, and returns one of them or null. onlyTakeNearest limits the choice to candidates
     * with the lowest distanceTo value.
     */
    static Tile findBlockingMove(byte forCloseOthers, boolean onlyTakeNearest) {

        // Candidates from all four directions and both passes go into one list; a cell found from
        // several lines appears several times, which raises its odds in the random pick.
        List<CellDistance> list = new ArrayList<>();

        // test horizontal
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            int counterInRow = 0;
            int rowStartY = -1;
            byte prevPlayer = -1;
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                // The run restarts whenever the mark changes, so a run holds a single player's
                // marks; rowStartY is the first cell of the current stretch of equal cells.
                if (prevPlayer != board[x][y].getPlayer()) {
                    counterInRow = 0;
                    rowStartY = y;
                }
                // Only marks of players other than forCloseOthers add to the count, so runs of
                // empty cells and of its own marks stay at zero.
                if (board[x][y].getPlayer() != -1 && board[x][y].getPlayer() != forCloseOthers) {
                    counterInRow++;
                }
                // When another player's run reaches one short of a win, both empty ends are added,
                // not just one, so an open run gives two entries.
                if (counterInRow == GameManager.getWinCondition() - 1) {
                    int posY = rowStartY - 1;
                    if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                        // prevPlayer is still the previous cell's mark here; for a run of two or
                        // more that is the run's own player, who is stored with the cell.
                        list.add(new CellDistance(board[x][posY], prevPlayer));
                    }
                    posY = y + 1;
                    if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                        list.add(new CellDistance(board[x][posY], prevPlayer));
                    }
                }
                prevPlayer = board[x][y].getPlayer();
            }

            byte[] arr = new byte[GameManager.getLengthY()];
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                arr[y] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInRow = 0;
                int start = -1;
                prevPlayer = -1;
                for (int y = 0; y < GameManager.getLengthY(); y++) {
                    // In the gap pass, the gap neither resets the run nor updates prevPlayer, so
                    // the marks on both sides count as one run through it.
                    if (prevPlayer != board[x][y].getPlayer() && y != gaps[g]) {
                        counterInRow = 0;
                        start = y;
                    }
                    if ((board[x][y].getPlayer() != -1 && board[x][y].getPlayer() != forCloseOthers) || y == gaps[g]) {
                        counterInRow++;
                    }
                    // Once the joined run is long enough to win, the gap is added. The check
                    // repeats on each later cell while the count stays there, so one long run can
                    // add the same gap several times.
                    if (counterInRow >= GameManager.getWinCondition()) {
                        list.add(new CellDistance(board[x][gaps[g]], prevPlayer));
                    }
                    // Skipping the gap here keeps prevPlayer at the mark before the gap, so the
                    // matching mark after it does not reset the run.
                    if (y != gaps[g]) {
                        prevPlayer = board[x][y].getPlayer();
                    }
                }
            }
        }

        // test vertical
        for (int y = 0; y < GameManager.getLengthY(); y++) {
            int counterInColumn = 0;
            int columnStartX = -1;
            byte prevPlayer = -1;
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                if (prevPlayer != board[x][y].getPlayer()) {
                    counterInColumn = 0;
                    columnStartX = x;
                }
                if (board[x][y].getPlayer() != -1 && board[x][y].getPlayer() != forCloseOthers) {
                    counterInColumn++;
                }
                if (counterInColumn == GameManager.getWinCondition() - 1) {
                    int posX = columnStartX - 1;
                    if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                        list.add(new CellDistance(board[posX][y], prevPlayer));
                    }
                    posX = x + 1;
                    if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                        list.add(new CellDistance(board[posX][y], prevPlayer));
                    }
                }
                prevPlayer = board[x][y].getPlayer();
            }

            byte[] arr = new byte[GameManager.getLengthX()];
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                arr[x] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInColumn = 0;
                int start = -1;
                prevPlayer = -1;
                for (int x = 0; x < GameManager.getLengthX(); x++) {
                    if (prevPlayer != board[x][y].getPlayer() && x != gaps[g]) {
                        counterInColumn = 0;
                        start = y;
                    }
                    if ((board[x][y].getPlayer() != -1 && board[x][y].getPlayer() != forCloseOthers) || x == gaps[g]) {
                        counterInColumn++;
                    }
                    if (counterInColumn >= GameManager.getWinCondition()) {
                        list.add(new CellDistance(board[gaps[g]][y], prevPlayer));
                    }
                    if (x != gaps[g]) {
                        prevPlayer = board[x][y].getPlayer();
                    }
                }
            }
        }

        // test diagonal (/)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x;
            int y;
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = 0;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            while (x + length < GameManager.getLengthX() && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            byte prevPlayer = -1;
            for (int i = 0; i < length; i++) {
                // Diagonal form of the straight pass; the start coordinates are taken at each
                // change of mark.
                if (prevPlayer != board[x+i][y+i].getPlayer()) {
                    counterInDiagonal = 0;
                    diagonalStartX = x + i;
                    diagonalStartY = y + i;
                }
                if (board[x+i][y+i].getPlayer() != -1 && board[x+i][y+i].getPlayer() != forCloseOthers) {
                    counterInDiagonal++;
                }
                if (counterInDiagonal == GameManager.getWinCondition() - 1) {
                    int posX = diagonalStartX - 1;
                    int posY = diagonalStartY - 1;
                    if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        list.add(new CellDistance(board[posX][posY], prevPlayer));
                    }
                    posX = x + i + 1;
                    posY = y + i + 1;
                    if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                        list.add(new CellDistance(board[posX][posY], prevPlayer));
                    }
                }
                prevPlayer = board[x+i][y+i].getPlayer();
            }

            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x + i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInDiagonal = 0;
                prevPlayer = -1;
                for (int i = 0; i < length; i++) {
                    // Diagonal gap pass without start tracking; only the count decides whether the
                    // gap is added.
                    if (prevPlayer != board[x+i][y+i].getPlayer() && i != gaps[g]) {
                        counterInDiagonal = 0;
                    }
                    if ((board[x+i][y+i].getPlayer() != -1 && board[x+i][y+i].getPlayer() != forCloseOthers) || i == gaps[g]) {
                        counterInDiagonal++;
                    }
                    if (counterInDiagonal >= GameManager.getWinCondition()) {
                        list.add(new CellDistance(board[x+gaps[g]][y+gaps[g]], prevPlayer));
                    }
                    if (i != gaps[g]) {
                        prevPlayer = board[x + i][y + i].getPlayer();
                    }
                }
            }
        }

        // test diagonal (\)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x, y;
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = GameManager.getLengthX() - 1;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            while (x - length >= 0 && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            byte prevPlayer = -1;
            for (int i = 0; i < length; i++) {
                if (prevPlayer != board[x-i][y+i].getPlayer()) {
                    counterInDiagonal = 0;
                    diagonalStartX = x - i;
                    diagonalStartY = y + i;
                }
                if (board[x-i][y+i].getPlayer() != -1 && board[x-i][y+i].getPlayer() != forCloseOthers) {
                    counterInDiagonal++;
                }
                if (counterInDiagonal == GameManager.getWinCondition() - 1) {
                    int posX = diagonalStartX + 1;
                    int posY = diagonalStartY - 1;
                    if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        list.add(new CellDistance(board[posX][posY], prevPlayer));
                    }
                    posX = x - i - 1;
                    posY = y + i + 1;
                    if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                        list.add(new CellDistance(board[posX][posY], prevPlayer));
                    }
                }
                prevPlayer = board[x - i][y + i].getPlayer();
            }

            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x - i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                counterInDiagonal = 0;
                prevPlayer = -1;
                for (int i = 0; i < length; i++) {
                    if (prevPlayer != board[x-i][y+i].getPlayer() && i != gaps[g]) {
                        counterInDiagonal = 0;
                    }
                    if ((board[x-i][y+i].getPlayer() != -1 && board[x-i][y+i].getPlayer() != forCloseOthers) || i == gaps[g]) {
                        counterInDiagonal++;
                    }
                    if (counterInDiagonal >= GameManager.getWinCondition()) {
                        list.add(new CellDistance(board[x-gaps[g]][y+gaps[g]], prevPlayer));
                    }
                    if (i != gaps[g]) {
                        prevPlayer = board[x - i][y + i].getPlayer();
                    }
                }
            }
        }
        // Stored before any entries are removed, so countBlockingMoves sees the full number of
        // candidates, duplicates included.
        candidateCount = list.size();
        if (list.size() == 1) {
            return list.get(0).cell;
        } else if (list.size() > 0) {
            if (onlyTakeNearest) {
                // best starts at 8 and falls to the lowest distanceTo value found below that.
                int best = 8;
                for (int i = 0; i < list.size(); i++) {
                    int distance = list.get(i).distanceTo(forCloseOthers);
                    if (distance < best) {
                        best = distance;
                    }
                }
                for (int i = 0; i <= list.size() - 1; i++) {
                    if (list.get(i).distanceTo(forCloseOthers) != best) {
                        // After a removal the next entry shifts into index i, so i steps back to
                        // test it too.
                        list.remove(i);
                        i--;
                    }
                }
            }
            // Uniform pick among the remaining entries; duplicates make a cell more likely.
            return list.get(random.nextInt(list.size())).cell;
        }
        return null;
    }

    /**
     * Returns an empty cell that stops another player from forming a run one short of a win with
     * both ends open, or null. It mirrors findSplitWinningMove, but its straight pass looks at
     * runs of marks other than forClosePlayer's.
     */
    static Tile findSplitBlockingMove(byte forClosePlayer) {
        // test horizontal
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            int counterInRow = 0;
            int rowStartY = -1;
            byte prevPlayer = -1;
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (prevPlayer != board[x][y].getPlayer()) {
                    counterInRow = 0;
                    rowStartY = y;
                }
                // prevPlayer is updated before counting here, so every non-empty cell adds to the
                // run of its own mark and empty cells leave the count at 0.
                prevPlayer = board[x][y].getPlayer();
                if (prevPlayer != -1) {
                    counterInRow++;
                }
                // Only a run whose current mark is not forClosePlayer's is treated. For a win
                // condition of 5 and row [-1,-1,1,1,1,-1,-1] with forClosePlayer 0, the run of
                // three ends at y = 4; ends 1 and 5 are empty, and cell 1 is returned when the
                // coin is true and cell 0 is empty.
                if (counterInRow == GameManager.getWinCondition() - 2 && board[x][y].getPlayer() != forClosePlayer) {
                    int posY = rowStartY - 1;
                    if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                        posY = y + 1;
                        if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posY = rowStartY - 2;
                                if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                                    return board[x][rowStartY - 1];
                                }
                                posY = y + 2;
                                if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                                    return board[x][y + 1];
                                }
                                continue;
                            }
                            posY = y + 2;
                            if (posY < GameManager.getLengthY() && board[x][posY].getPlayer() == -1) {
                                return board[x][y + 1];
                            }
                            posY = rowStartY - 2;
                            if (posY >= 0 && board[x][posY].getPlayer() == -1) {
                                return board[x][rowStartY - 1];
                            }
                        }
                    }
                }
            }

            byte[] arr = new byte[GameManager.getLengthY()];
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                arr[y] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                prevPlayer = -1;
                for (int y = 0; y < GameManager.getLengthY(); y++) {
                    // In this gap pass, any non-empty mark forms a run and the gap counts as part
                    // of it, so forClosePlayer's own marks are counted the same way as others'.
                    if (prevPlayer != board[x][y].getPlayer() && y != gaps[g]) {
                        counterInSequence = 0;
                        start = y;
                    }
                    if (board[x][y].getPlayer() != -1 || y == gaps[g]) {
                        counterInSequence++;
                    }
                    // A joined run one short of a win with empty cells before its start and after
                    // the current cell makes the gap the returned cell.
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start - 1 >= 0 && board[x][start - 1].getPlayer() == -1) {
                            if (y + 1 <= GameManager.getLengthY() - 1 && board[x][y + 1].getPlayer() == -1) {
                                return board[x][gaps[g]];
                            }
                        }
                    }
                    if (y != gaps[g]) {
                        prevPlayer = board[x][y].getPlayer();
                    }
                }
            }
        }

        // test vertical
        for (int y = 0; y < GameManager.getLengthY(); y++) {
            int counterInColumn = 0;
            int columnStartX = -1;
            byte prevPlayer = -1;
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                if (prevPlayer != board[x][y].getPlayer()) {
                    counterInColumn = 0;
                    columnStartX = x;
                }
                prevPlayer = board[x][y].getPlayer();
                if (prevPlayer != -1) {
                    counterInColumn++;
                }
                if (counterInColumn == GameManager.getWinCondition() - 2 && board[x][y].getPlayer() != forClosePlayer) {
                    int posX = columnStartX - 1;
                    if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                        posX = x + 1;
                        if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posX = columnStartX - 2;
                                if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                                    return board[columnStartX - 1][y];
                                }
                                posX = x + 2;
                                if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                                    return board[x + 1][y];
                                }
                                continue;
                            }
                            posX = x + 2;
                            if (posX < GameManager.getLengthX() && board[posX][y].getPlayer() == -1) {
                                return board[x + 1][y];
                            }
                            posX = columnStartX - 2;
                            if (posX >= 0 && board[posX][y].getPlayer() == -1) {
                                return board[columnStartX - 1][y];
                            }
                        }
                    }
                }
            }

            byte[] arr = new byte[GameManager.getLengthX()];
            for (int x = 0; x < GameManager.getLengthX(); x++) {
                arr[x] = board[x][y].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                prevPlayer = -1;
                for (int x = 0; x < GameManager.getLengthX(); x++) {
                    if (prevPlayer != board[x][y].getPlayer() && x != gaps[g]) {
                        counterInSequence = 0;
                        start = x;
                    }
                    if (board[x][y].getPlayer() != -1 || x == gaps[g]) {
                        counterInSequence++;
                    }
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start - 1 >= 0 && board[start - 1][y].getPlayer() == -1) {
                            if (x + 1 <= GameManager.getLengthX() - 1 && board[x + 1][y].getPlayer() == -1) {
                                return board[gaps[g]][y];
                            }
                        }
                    }
                    if (x != gaps[g]) {
                        prevPlayer = board[x][y].getPlayer();
                    }
                }
            }
        }

        // test diagonal (/)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x, y;
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = 0;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            while (x + length < GameManager.getLengthX() && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            byte prevPlayer = -1;
            for (int i = 0; i < length; i++) {
                if (prevPlayer != board[x + i][y + i].getPlayer()) {
                    counterInDiagonal = 0;
                    diagonalStartX = x + i;
                    diagonalStartY = y + i;
                }
                prevPlayer = board[x + i][y + i].getPlayer();
                if (prevPlayer != -1) {
                    counterInDiagonal++;
                }
                if (counterInDiagonal == GameManager.getWinCondition() - 2 && board[x + i][y + i].getPlayer() != forClosePlayer) {
                    int posX = diagonalStartX - 1;
                    int posY = diagonalStartY - 1;
                    if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        posX = x + i + 1;
                        posY = y + i + 1;
                        if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posX = diagonalStartX - 2;
                                posY = diagonalStartY - 2;
                                if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                    return board[diagonalStartX - 1][diagonalStartY - 1];
                                }
                                posX = x + i + 2;
                                posY = y + i + 2;
                                if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                    return board[x + i + 1][y + i + 1];
                                }
                                continue;
                            }
                            posX = x + i + 2;
                            posY = y + i + 2;
                            if (posX < GameManager.getLengthX() && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                return board[x + i + 1][y + i + 1];
                            }
                            posX = diagonalStartX - 2;
                            posY = diagonalStartY - 2;
                            if (posX >= 0 && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                return board[diagonalStartX - 1][diagonalStartY - 1];
                            }
                        }
                    }
                }
            }

            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x + i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                int startY = -1;
                // Starting prevPlayer at -2, which no cell holds, forces a reset at the first
                // cell, so start and startY are always set before they are read.
                prevPlayer = -2;
                for (int i = 0; i < length; i++) {
                    if (prevPlayer != board[x + i][y + i].getPlayer() && i != gaps[g]) {
                        counterInSequence = 0;
                        start = x + i;
                        startY = y + i;
                    }
                    if (board[x + i][y + i].getPlayer() != -1 || i == gaps[g]) {
                        counterInSequence++;
                    }
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start - 1 >= 0 && startY - 1 >= 0 && board[start - 1][startY - 1].getPlayer() == -1) {
                            if (x + i + 1 <= GameManager.getLengthX() - 1 && y + i + 1 <= GameManager.getLengthY() - 1) {
                                if (board[x + i + 1][y + i + 1].getPlayer() == -1) {
                                    return board[x + gaps[g]][y + gaps[g]];
                                }
                            }
                        }
                    }
                    if (i != gaps[g]) {
                        prevPlayer = board[x + i][y + i].getPlayer();
                    }
                }
            }
        }

        // test diagonal (\)
        for (int d = 0; d < GameManager.getLengthX() + GameManager.getLengthY() - 1; d++) {
            int x, y;
            if (d < GameManager.getLengthX()) {
                x = d;
                y = 0;
            } else {
                x = GameManager.getLengthX() - 1;
                y = 1 + d - GameManager.getLengthX();
            }
            int length = 0;
            while (x - length >= 0 && y + length < GameManager.getLengthY()) {
                length++;
            }
            int counterInDiagonal = 0;
            int diagonalStartX = -1;
            int diagonalStartY = -1;
            byte prevPlayer = -1;
            for (int i = 0; i < length; i++) {
                if (prevPlayer != board[x - i][y + i].getPlayer()) {
                    counterInDiagonal = 0;
                    diagonalStartX = x - i;
                    diagonalStartY = y + i;
                }
                prevPlayer = board[x - i][y + i].getPlayer();
                if (prevPlayer != -1) {
                    counterInDiagonal++;
                }
                if (counterInDiagonal == GameManager.getWinCondition() - 2 && board[x - i][y + i].getPlayer() != forClosePlayer) {
                    int posX = diagonalStartX + 1;
                    int posY = diagonalStartY - 1;
                    if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                        posX = x - i - 1;
                        posY = y + i + 1;
                        if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                            if (random.nextBoolean()) {
                                posX = diagonalStartX + 2;
                                posY = diagonalStartY - 2;
                                if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                    return board[diagonalStartX + 1][diagonalStartY - 1];
                                }
                                posX = x - i - 2;
                                posY = y + i + 2;
                                if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                    return board[x - i - 1][y + i + 1];
                                }
                                continue;
                            }
                            posX = x - i - 2;
                            posY = y + i + 2;
                            if (posX >= 0 && posY < GameManager.getLengthY() && board[posX][posY].getPlayer() == -1) {
                                return board[x - i - 1][y + i + 1];
                            }
                            posX = diagonalStartX + 2;
                            posY = diagonalStartY - 2;
                            if (posX < GameManager.getLengthX() && posY >= 0 && board[posX][posY].getPlayer() == -1) {
                                return board[diagonalStartX + 1][diagonalStartY - 1];
                            }
                        }
                    }
                }
            }

            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = board[x - i][y + i].getPlayer();
            }
            byte[] gaps = findGapIndices(arr);
            for (int g = 0; g < gaps.length; g++) {
                int counterInSequence = 0;
                int start = -1;
                int startY = -1;
                // Same -2 start as the other diagonal, so the first cell always sets start and
                // startY.
                prevPlayer = -2;
                for (int i = 0; i < length; i++) {
                    if (prevPlayer != board[x - i][y + i].getPlayer() && i != gaps[g]) {
                        counterInSequence = 0;
                        start = x - i;
                        startY = y + i;
                    }
                    if (board[x - i][y + i].getPlayer() != -1 || i == gaps[g]) {
                        counterInSequence++;
                    }
                    if (counterInSequence >= GameManager.getWinCondition() - 1) {
                        if (start + 1 < GameManager.getLengthX() && startY - 1 >= 0 && board[start + 1][startY - 1].getPlayer() == -1) {
                            if (x - i - 1 >= 0 && y + i + 1 <= GameManager.getLengthY() - 1) {
                                if (board[x - i - 1][y + i + 1].getPlayer() == -1) {
                                    return board[x - gaps[g]][y + gaps[g]];
                                }
                            }
                        }
                    }
                    if (i != gaps[g]) {
                        prevPlayer = board[x - i][y + i].getPlayer();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks a cell from GameBoard.computeScores scores. bestCandidates needs at least one
     * entry. On an empty board it takes a random cell with the top score. With weighOpponent and
     * two players it also weighs the opponent's scores; otherwise it takes a random best candidate.
     */
    static Tile findBestMove(byte player, boolean weighOpponent) {
        // candidates holds this player's score per cell; bestCandidates is read as the set of
        // top-scoring cells, and bestCandidates[0].score serves as the own best score below.
        Candidate[][] candidates = GameBoard.computeScores(player);
        Candidate[] bestCandidates = Candidate.bestCandidates(candidates);

        // On an empty board only cells sharing the first best candidate's score are kept, and one
        // of them is taken at random.
        if (GameBoard.isBoardEmpty()) {
            Candidate[] first = Candidate.bestMatching(bestCandidates, bestCandidates[0].score);
            if (first.length == 1) {
                return first[0].field;
            }
            return first[random.nextInt(first.length)].field;
        }

        if (weighOpponent && GameManager.getPlayerCount() == 2) {
            Candidate[][] candidates2 = GameBoard.computeScores(opponent(player));
            int highestAtEnemy = Candidate.maxWeight(candidates2);
            // Only when some opponent cell scores strictly higher than the own best does the move
            // go to the opponent's strongest cell. For example, an own best of 5 against an
            // opponent high of 7 takes a cell with 7 on the opponent's grid.
            if (highestAtEnemy > bestCandidates[0].score) {
                int count = 0;
                for (int x = 0; x < candidates2.length; x++) {
                    for (int y = 0; y < candidates2[0].length; y++) {
                        if (candidates2[x][y] != null && candidates2[x][y].score == highestAtEnemy) {
                            count++;
                        }
                    }
                }
                // The first loop counts the opponent's top cells and the second returns the rd-th
                // of them in x-then-y order, skipping null entries, which makes each top cell
                // equally likely.
                int rd = random.nextInt(count);
                int aktu = 0;
                for (int x = 0; x < candidates2.length; x++) {
                    for (int y = 0; y < candidates2[0].length; y++) {
                        if (candidates2[x][y] == null) {
                            continue;
                        }
                        if (candidates2[x][y].score == highestAtEnemy && rd == aktu) {
                            return candidates2[x][y].field;
                        } else if (candidates2[x][y].score == highestAtEnemy) {
                            aktu++;
                        }
                    }
                }
            }

            // Pairs each own best candidate with the opponent's score at the same cell, to find
            // which of the tied best moves also takes the most from the opponent.
            Candidate[] matchingAtEnemy = new Candidate[bestCandidates.length];
            for (int i = 0; i < matchingAtEnemy.length; i++) {
                // field.indexX and field.indexY index the candidate grid as they index board. Each
                // best candidate needs a non-null entry here for the score reads below.
                matchingAtEnemy[i] = candidates2[bestCandidates[i].field.indexX][bestCandidates[i].field.indexY];
            }

            // Among the own best cells, those with the highest opponent score win. For example,
            // with own best cells A and B and opponent scores 2 at A and 4 at B, B is returned.
            int highestAtEnemy2 = Candidate.maxWeight(matchingAtEnemy);
            System.out.println("highest at enemy = " + highestAtEnemy2);
            int count2 = 0;
            for (int i = 0; i < matchingAtEnemy.length; i++) {
                if (matchingAtEnemy[i].score == highestAtEnemy2) {
                    count2++;
                }
            }
            // Uniform pick among the matching cells, counted in bestCandidates order.
            int rd2 = random.nextInt(count2);
            int aktu2 = 0;
            for (int i = 0; i < bestCandidates.length; i++) {
                if (matchingAtEnemy[i].score == highestAtEnemy2 && aktu2 == rd2) {
                    return matchingAtEnemy[i].field;
                } else if (matchingAtEnemy[i].score == highestAtEnemy2) {
                    aktu2++;
                }
            }

        } else {
            // Without weighing, or with more than two players, any best candidate is equally
            // likely.
            return bestCandidates[random.nextInt(bestCandidates.length)].field;
        }
        // impossibility
        return null;
    }

    /**
     * Scores every empty cell by placing ownMark there and searching replies up to depth further
     * moves, then returns a random cell among those with the highest score. It returns null when
     * the search was stopped.
     */
    static Tile findMinimaxMove(byte forPlayer, int depth) {
        ownMark = forPlayer;
        // The search works on a copy of the marks, so the live Tiles are not changed while moves
        // are tried.
        byte[][] newTable = new byte[GameManager.getLengthX()][GameManager.getLengthY()];
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                newTable[x][y] = board[x][y].getPlayer();
            }
        }
        // One score per empty cell, filled in x-then-y order, the same order the later pick loop
        // walks.
        int[] scores = new int[GameBoard.countEmptyIn(newTable)];
        int count = 0;
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (newTable[x][y] == -1) {
                    newTable[x][y] = ownMark;
                    // clone() copies only the outer array, so the rows are shared with the
                    // recursion; each level restores its cell before returning, which keeps the
                    // table intact for the next try.
                    scores[count] = minimaxScore(opponent(ownMark), newTable.clone(), x, y, 0, depth);
                    newTable[x][y] = -1; // undo move
                    count++; // DO NOT forget!
                    // Reports progress as a whole percent of top-level moves done; with 9 empty
                    // cells the third move reports 33.
                    GameManager.updateView(count * 100 / scores.length);
                }
            }
        }
        // Finds the top score and how many cells share it. For example, scores [0,98,98,-99] give
        // 98 twice.
        int highest = Integer.MIN_VALUE;
        int count2 = 0;
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] > highest) {
                highest = scores[i];
                count2 = 1;
            } else if (highest == scores[i]) {
                count2++;
            }
        }

        // Integer.MAX_VALUE is what minimaxScore returns once GameManager reports the game is not
        // started, so it is read as a stopped search.
        if (highest == Integer.MAX_VALUE) {
            return null;
        }
        // Picks the rand-th tied cell. newTable has all its cells restored, so its empty cells
        // appear in the same order as when scores was filled.
        int rand = random.nextInt(count2);
        int akt = 0;
        int it = 0;
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (newTable[x][y] == -1) {
                    if (highest == scores[it] && akt == rand) {
                        return board[x][y];
                    } else if (highest == scores[it]) {
                        akt++;
                    }
                    it++;
                }
            }
        }
        // impossibility
        return null;
    }

    /**
     * Maps 0 to 1 and every other mark to 0, so it only fits two-player games with marks 0 and 1;
     * opponent(2) gives 0.
     */
    private static byte opponent(byte player) {
        if (player == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the score of the position after a move at (lastPlayedX, lastPlayedY), with
     * forNextPlayer to move. Wins for ownMark are positive and losses negative, with a larger
     * magnitude the sooner they occur; a draw or the depth limit gives 0.
     */
    private static int minimaxScore(byte forNextPlayer, byte[][] table, int lastPlayedX, int lastPlayedY, int depth, int maxDepth) {
        // depth: zero based
        int value = 0;

        // Tested first on every call, so a stopped game ends the whole search quickly, with
        // Integer.MAX_VALUE as the stop marker.
        if (!GameManager.isGameStarted()) {
            return Integer.MAX_VALUE;
        }

        // Only the last placed cell is passed in. This code reads -1 as no result, -2 as a draw
        // and any other value as the winning mark.
        int w = GameBoard.findWinnerIn(table, lastPlayedX, lastPlayedY, false);
        if (w != -1) {
            if (w == -2) {
                value = 0;
            } else if (w == ownMark) {
                // Subtracting depth prefers quicker wins: a win right after the root move scores
                // 100, and one found at depth 2 scores 98.
                value = 100 - depth;
            } else {
                // Adding depth makes later losses less bad: a loss at depth 1 scores -99, and one
                // at depth 3 scores -97.
                value = -100 + depth;
            }
            return value;
        }

        // The winner test runs before this cutoff, so a line completed exactly at maxDepth still
        // counts.
        if (depth == maxDepth) {
            return 0;
        }

        // Every empty cell is tried for forNextPlayer. On an empty 3 by 3 board with depth 2 and
        // no early result, the search reaches 9 × 8 × 7 = 504 calls at depth 2.
        int[] scores = new int[GameBoard.countEmptyIn(table)];
        int count = 0;
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (table[x][y] == -1) {
                    table[x][y] = forNextPlayer;
                    // The child is searched for the other player one level deeper; the shared rows
                    // are restored right after.
                    scores[count] = minimaxScore(opponent(forNextPlayer), table.clone(), x, y, depth + 1, maxDepth);
                    table[x][y] = -1; // undo move
                    count++; // DO NOT forget!
                }
            }
        }

        int it = 0;
        int initial;
        // It maximises when ownMark is to move and minimises when the opponent is, so each side is
        // assumed to take its own best reply.
        if (forNextPlayer == ownMark) {
            initial = Integer.MIN_VALUE;
        } else {
            initial = Integer.MAX_VALUE;
        }
        // select scores (max or min)
        for (int i = 0; i < scores.length; i++) {
            if (forNextPlayer == ownMark && scores[i] > initial) {
                initial = scores[i];
            } else if (forNextPlayer != ownMark && scores[i] < initial) {
                initial = scores[i];
            }
        }
        value = initial;

        return value;
    }

    /**
     * Runs findBlockingMove without the nearest filter only for its side effect on candidateCount.
     * The returned number counts every candidate entry, so an open run adds two and a cell found
     * from several lines adds one per line. It also draws from the shared random when there are
     * several candidates.
     */
    static int countBlockingMoves(int player) {
        findBlockingMove((byte) player, false);
        return candidateCount;
    }
}
