package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Event data translator for the start of a progress task.
 */
public class ProgressTasksTranslator extends AEventDataTranslator<IEventData<IProgressTask>> {
  @Override
  public IEventData<IProgressTask> translate(nsISupports task) {
    return new IEventData<IProgressTask>() {
    };
  }
}
