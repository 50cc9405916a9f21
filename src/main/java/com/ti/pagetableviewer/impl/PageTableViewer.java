package com.ti.pagetableviewer.impl;

/**
 * The page table viewer; its target side lives in the target package.
 */
public class PageTableViewer {

	/**
	 * A register or memory read of the target failed or was interrupted.
	 */
	public static class TargetReadException extends Exception {
		private static final long serialVersionUID = 1L;

		public TargetReadException(String message){
			super(message);
		}
	}
}
