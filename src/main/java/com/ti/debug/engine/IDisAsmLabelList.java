package com.ti.debug.engine;

/**
 * The labels defined at the address of one disassembly line.
 */
public interface IDisAsmLabelList
{
	/**
	 * @return the text of the labels at the line
	 */
	public String getText();

	/**
	 * @return the number of labels
	 */
	public int getCount();

	/**
	 * @param index 0 .. getCount() - 1
	 * @return the name of the label
	 */
	public String getLabel(int index);
}
