package com.ti.pagetableviewer.impl.common;

import com.ti.pagetableviewer.impl.PageTableViewer;

/**
 * A level of a page table.
 */
public class LevelPageTable {

	/**
	 * Reads the entries of a page table from the target.
	 */
	public interface IPageTableData{
		/**
		 * @return the value of the entry at the given target address
		 */
		public long getEntry(long entryAddress) throws PageTableViewer.TargetReadException;
	}
}
