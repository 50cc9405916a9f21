package com.ti.debug.engine;

import com.ti.debug.engine.events.IErrorOutput;
import com.ti.debug.engine.events.IMessageDialogEvents;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.io.IOException;

/**
 * Entry point to the server. Besides the members here it inherits progress tasks, error output and
 * message dialog events. The event codes 1 to 4 run from fatal down to informational, and
 * listeners compare against these constants.
 */
public interface IApplication extends IProgressTasks, IServerObject, IErrorOutput, IMessageDialogEvents {
	/**
	 * This event is returned to listeners when the Application encounters a system fatal error. 
	 */
	public final static int EVENT__ON_SYSTEM_FATAL = 1;
	
	/**
	 * This event is returned to listeners when the Application encounters a system error. 
	 */
	public final static int EVENT__ON_SYSTEM_ERROR = 2;

	/**
	 * This event is returned to listeners when the Application encounters a system warning. 
	 */
	public final static int EVENT__ON_SYSTEM_WARNING = 3;
	
	/**
	 * This event is returned to listeners when the Application encounters a system information. 
	 */
	public final static int EVENT__ON_SYSTEM_INFO = 4;

	public IDspBoards getDspBoards() ;
	
	/**
	 * Exception class used to notify listeners that the initialization was not successful 
	 */
	public class InitializationException extends Exception {
		/**
		 * Fixed so that serialized instances stay compatible. Changing it makes instances written
		 * earlier fail to deserialize.
		 */
		private static final long serialVersionUID = -5937005613118423852L;
		/**
		 * Flag to indicate if the message has been seen by the user  
		 */
		private final boolean userHasSeenMessage;
		
		/**
		 * userHasSeenMessage lets handlers tell a message already shown to the user from one that
		 * has not been reported yet.
		 */
		public InitializationException(String message, boolean userHasSeenMessage) {
			// The message becomes the detail text returned by getMessage.
			super(message);
			// The field is final, so the flag is fixed at construction.
			this.userHasSeenMessage = userHasSeenMessage;
		}
		
		/**
		 * Returns the flag given to the constructor.
		 */
		public boolean UserHasSeenMessage() {
			return userHasSeenMessage;
		}
	}
	
	/**
	 * Initializes the Server side configuration as described by the configuration identifier 
	 * @param configuration Identifier of the Server configuration to be applied to the Server
	 * @throws InitializationException  - Type Exception class used to notify listeners that the initialization was not successful
	 */
	public void initialize(String configuration) throws InitializationException;
	
	/**
	 * Configures the Server side as described by the configuration identifier
	 * @param configuration Identifier of the Server configuration to be applied to the Server
	 * @param eventListener Callback object the caller wishes notified upon initialization completion
	 * @return ICancelable object that can be used to cancel the Initialization task 
	 */
	public ICancelable configure(String configuration, IObjectEventListener<InitializationException> eventListener);

	/**
	 * Returns the Profile Data Server which is used to communicate with the Profiling data 
	 * @return IProfDataServer object used to communicate with the hosted Profiling data 
	 */
	public IProfDataServer getProfileDataServer();
	
	/**
	 * Returns the Activity Provider Server which is used to communicate with the Kernel Awareness data 
	 * @return IActivityProviderServer object used to communicate with the hosted Activity Providers
	 */
	public IActivityProviderServer getActivityProviderServer();

	/**
	 * Creates an IGenericComponent on the Server side
	 * @param taskName Full path name of the task the Component belongs to
	 * @param componentName Name of the Component
	 * @return IGenericComponent object requested
	 */
	public IGenericComponent getComponent(String taskName, String componentName);

	/**
	 * @return Server event that is triggered when the Server goes away   
	 */
	public ISimpleEvent onDispose();

	/**
	 * De-Configures the Server so it is ready to re-configure  
	 * @param eventListener Callback object the caller wishes notified upon De-Configuration completion
	 * @return ICancelable object that can be used to cancel the De-Configuring task
	 */
	public ICancelable deConfigure(ISimpleEventListener eventListener);
	
	/**
	 * @return True if a configuration has been applied to the app
	 */
	public boolean isConfigured();
	
	/**
	 * @param ccxmlFile target configuration file to test
	 * @param connectionNumber number of the connection to test
	 * @param commandLine command line of the test process
	 * @return Process object that is completed when the test is finished
	 */
	public Process testConnection(String ccxmlFile, int connectionNumber, String commandLine) throws IOException;

	/**
	 * @return String Identifier of the configuration last identified to this Server 
	 */
	public String getConfiguration();

	/**
	 * Creates a Transaction for debug target access locking
	 * @return ITransaction object triggered when the server is ready for an atomic action
	 */
	public ITransaction beginDebuggerAccess();
	
	/** 
	 * Creates IActionGroup object
	 * @return IActionGroup object
	 */
	public IActionGroup createActionGroup();
	/** 
	 * Creates ISynchronousGroup object
	 * @return ISynchronousGroup object
	 */
	public ISynchronousGroup createSynchronousGroup();
}
