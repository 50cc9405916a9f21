package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.logging.Logger;

/**
 * Base of the API objects of a {@link DebugSession}.
 */
public class APIContainer {
    
    protected ScriptingEnvironment environment;
    
    protected DebugSession session;
    
    /**
     * Set by the subclass.
     */
    protected Logger traceLog;
    
    APIContainer(ScriptingEnvironment environment, DebugSession session) {
        this.environment = environment;
        this.session = session;
    }
    
    /**
     * Released when the session's target halts. It waits with the session's timeout.
     */
    class OnHaltListener extends AbstractListener implements IObjectEventListener<Object> {
        
        OnHaltListener() {
            super(APIContainer.this.traceLog, APIContainer.this.session);
        }
        
        public void onEvent(Object data) {
            eventReceived();
        }
        
    }
    
    /**
     * Released when the session's target runs. It waits with the session's timeout.
     */
    class OnRunningListener extends AbstractListener implements ISimpleEventListener {
        
        OnRunningListener() {
            super(APIContainer.this.traceLog, APIContainer.this.session);
        }
        
        public void onEvent() {
            eventReceived();
        }
        
    }
    
}
