/*
 * Defines logger message types and components, each carrying a fixed integer code that getValue
 * returns. DSLogger passes these codes as plain ints to logMessage.
 */
package com.ti.logger;

public interface DSLoggerTypes
{
    public enum LogMessageType
    {
		/**
		 * The codes 0 to 5 follow declaration order.
		 */
		LOG_DEBUG(0),
		LOG_INFORMATION(1),
		LOG_CALL(2),
		LOG_RETURN(3),
		LOG_WARNING(4),
		LOG_ERROR(5);

        private int intVal;

        private LogMessageType(int val)
        {
        	this.intVal = val;
        }

        public int getValue()
        {
            return this.intVal;
        }
    }

	public enum LogComponent
	{
		LOG_JAVA_MEMORY_SERVER(30);

		private int intVal;

		private LogComponent(int val)
		{
			this.intVal = val;
		}

		public int getValue()
		{
			return this.intVal;
		}
	}

}
