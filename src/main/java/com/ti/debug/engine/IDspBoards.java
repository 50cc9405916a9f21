package com.ti.debug.engine;

/**
 * The boards of the configuration.
 */
public interface IDspBoards {
	public int getCount();

	public IDspBoard getItem(int index);
}
