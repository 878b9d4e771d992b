package de.wellalix.tictactoe;

/**
 * Kandidat mit Position, Gewicht und Feld. Enthält Methoden zur Auswahl der
 * Kandidaten mit dem höchsten Gewicht bzw. der höchsten Position.
 */
public class Candidate 
{
	final int position;

	final int score;

	final Tile field;

	Candidate(int position, int score, Tile field)
	{
		this.position = position;
		this.score = score;
		this.field = field;
	}

	// maxWeight im zweidimensionalen Array aller Felder.
	static int maxWeight(Candidate[][] neighbours)
	{
		int max = 0;
		for (int i = 0; i < neighbours.length; i++)
		{
			for (int j = 0; j < neighbours[0].length; j++)
			{
				if (neighbours[i][j] != null) if (neighbours[i][j].score > max) max = neighbours[i][j].score;
			}
		}
		return max;
	}

	// maxWeight in eindimensionalem Array

	static int maxWeight(Candidate[] neighbours)
	{
		int max = 0;
		for (int i = 0; i < neighbours.length; i++)
		{
			if (neighbours[i] != null) if (neighbours[i].score > max) max = neighbours[i].score;
		}
		return max;
	}

	static Candidate[] bestCandidates(Candidate[][] neighbours)
	{
		int max = 0;
		int count = 0;

		// Benötigte Größe für eindimensionales Array, das nur Felder mit Gewicht im
		// höchsten Bereich enthalten soll, wird berechnet.
		for (int i = 0; i < neighbours.length; i++)
		{
			for (int j = 0; j < neighbours[0].length; j++)
			{
				if (neighbours[i][j] != null)
				{
					if (neighbours[i][j].score > max)
					{
						max = neighbours[i][j].score;
						count = 1;
					}
					else if (neighbours[i][j].score == max)
					{
						count++;
					}
				}
			}
		}

		Candidate[] bests = new Candidate[count];
		int j = 0;

		// Größtes (größte) Gewicht(e) werden gefüllt
		for (int i = 0; i < neighbours.length; i++)
		{
			for (int k = 0; k < neighbours[0].length; k++)
			{
				if (neighbours[i][k] != null) if (neighbours[i][k].score == max)
				{
					bests[j] = neighbours[i][k];
					j++;
				}
			}
		}
		return bests;
	}

	// bestMatching anhand eines gesuchten Gewichts und der höchsten Position
	static Candidate[] bestMatching(Candidate[] neighbours, int match)
	{
		int count = 0;
		int pos = 0;

		// Kandidaten mit Gewicht match und Position mit höchsten index
		for (int i = 0; i < neighbours.length; i++)
		{
			if (neighbours[i].score == match && neighbours[i].position > pos)
			{
				pos = neighbours[i].position;
				count = 1;
			}
			else if (neighbours[i].score == match && neighbours[i].position == pos)
			{
				count++;
			}

		}
		Candidate[] bests = new Candidate[count];

		int j = 0;

		// größte positionen werden gefüllt
		for (int i = 0; i < neighbours.length; i++)
		{
			if (neighbours[i].score == match && neighbours[i].position == pos)
			{
				bests[j] = neighbours[i];
				j++;
			}
		}
		return bests;
	}
}
