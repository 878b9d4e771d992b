package de.raltaria;

/**
 * Interface for a method to react after an event
 *
 */
public interface OnFinished
{
	/**
	 * Method called after an event
	 */
	public void onFinished();
}
