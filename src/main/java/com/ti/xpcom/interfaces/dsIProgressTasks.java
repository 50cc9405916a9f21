package com.ti.xpcom.interfaces;

/**
 * Raises an event when the debug server starts a long-running task.
 */
public interface dsIProgressTasks extends nsISupports {
   public static final String DSIPROGRESSTASKS_IID = "{25dd797e-b119-4666-8fdb-5b197ba07c6e}";

   public dsIObjectEvent onTaskStart();
}
