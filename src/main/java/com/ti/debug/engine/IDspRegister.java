package com.ti.debug.engine;

/**
 * Register bank seen through the memory interface. The ID changes only through
 * changeFirstRegister.
 */
public interface IDspRegister extends IDspMemory
{
	/**
	 * Select the id of the first register
	 */
	public void changeFirstRegister(int id);

	/**
	 * Get the ID of the register.
	 * There is no setID.  Use <code>changeFirstRegister</code>.
	 */
	public int getID();
}
