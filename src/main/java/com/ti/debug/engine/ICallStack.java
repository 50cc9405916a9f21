package com.ti.debug.engine;

/**
 * Call stack of a task; its text (toString) has one line per frame, innermost frame first.
 */
public interface ICallStack
{
	/**
	 * Frame pointer and program counter that pick out one stack frame.
	 */
	public class FrameInfo
	{
		private final IDspValue fp;
		private final IDspValue pc;

		public FrameInfo(IDspValue fp, IDspValue pc)
		{
			this.fp = fp;
			this.pc = pc;
		}

		public IDspValue getFP()
		{
			return fp;
		}

		public IDspValue getPC()
		{
			return pc;
		}
	}
}
