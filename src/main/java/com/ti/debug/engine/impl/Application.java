/*
 * Adapts a native debug-server component, created through the XPCOM runtime, to IApplication, and
 * wraps its progress, dialog, error-output and configure events in managed event objects.
 * Configuration is asynchronous. configure attaches a one-shot listener to the configured and
 * configure-failed events, starts the native configure and wakes the shared polling thread. A
 * separate thread then checks the result and creates a debug session for each task. postConfigure
 * and shutdown both take postConfigureLock around the isConfigured flag, the generic component map
 * and the activity providers, and deConfigure reports completion through the deconfigured event,
 * which also invalidates the cached board list.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IGenericComponent;
import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.profileactivities.ActivityProviderServer;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.debug.engine.xpcom.event.impl.MessageDialogEventTranslator;
import com.ti.debug.engine.xpcom.event.impl.ProgressTasksTranslator;
import com.ti.logger.IDSLogger;
import com.ti.logger.impl.DSLogger;
import com.ti.utility.filesystem.DirectoryService;
import com.ti.xpcom.interfaces.dsIDebugger;
import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIMessageDialogs;
import com.ti.xpcom.interfaces.dsIProgressTasks;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Represents a single instance of the debugging engine.
 * An application is configured with the path to an XML file describing the target configuration connected to
 * the host.
 */
public class Application extends AComparableDisposable<dsIDebugger> implements IApplication {

  /**
   * Constructor
   */
  public Application() {
    // The debug server component is created by contract ID and becomes wrappedObject; the
    // progress, dialog and error-output interfaces below are all obtained from it with
    // queryInterface.
    super((dsIDebugger) com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent( NS_XDEBUGSERVERCONTRACTID,
        dsIDebugger.DSIDEBUGGER_IID ));
    bUsingXPCOMRuntime = true;

    wrappedActivityProvider = ActivityProviderServer.getActivityProviderServer();

    wrappedProgressTasks = (dsIProgressTasks) wrappedObject.queryInterface(dsIProgressTasks.DSIPROGRESSTASKS_IID);
    // Native progress task events pass through ProgressTasksTranslator, so listeners receive
    // IEventData<IProgressTask> values.
    managedOnTaskStart =
        new ManagedObjectEvent<IEventData<IProgressTask>>(wrappedProgressTasks.onTaskStart(),
            new ProgressTasksTranslator());

    wrappedMessageDialogs = (dsIMessageDialogs) wrappedObject.queryInterface(dsIMessageDialogs.DSIMESSAGEDIALOGS_IID);
    managedOnMessageDialog =
        new ManagedObjectEvent<IBaseDialog>(wrappedMessageDialogs.onMessageDialog(),
            new MessageDialogEventTranslator());

    wrappedErrorOutput = (dsIErrorOutput) wrappedObject.queryInterface(dsIErrorOutput.DSIERROROUTPUT_IID);
    managedOnFatal = new ManagedStringEvent(wrappedErrorOutput.onFatal());
    managedOnError = new ManagedStringEvent(wrappedErrorOutput.onError());
    managedOnWarning = new ManagedStringEvent(wrappedErrorOutput.onWarning());
    managedOnInfo = new ManagedStringEvent(wrappedErrorOutput.onInfo());

    // These three events drive configuration: configure listens on the first two, while
    // deConfigure and the board cache depend on the third.
    managedOnConfigureFailed = new ManagedSimpleEvent(wrappedObject.onConfigureFailed());
    managedOnConfigured = new ManagedSimpleEvent(wrappedObject.onConfigured());
    managedOnDeConfigured = new ManagedSimpleEvent(wrappedObject.onDeConfigured());

    // The board list is cached and tied to managedOnDeConfigured through InvalidateOn;
    // fetchUncachedValue builds a new DspBoards from the wrapped devices whenever the cache needs
    // a value.
    boardsCache = new FunctionResultCache<IDspBoards>() {
      {
        InvalidateOn(managedOnDeConfigured);
      }

      @Override
      protected IDspBoards fetchUncachedValue() {
        return new DspBoards(wrappedObject.getDevices());
      }
    };
  }

  @Override
  public IDspBoards getDspBoards() {
    // createActionGroup and initializeGenericComponents also read the boards through this cache.
    return boardsCache.fetch();
  }

  /*
   * @see com.ti.debug.engine.IApplication#getProfileDataServer()
   */
  @Override
  public IProfDataServer getProfileDataServer() {
    // Each call wraps the native profile data server in a new ProfileDataServer object.
    return new ProfileDataServer(wrappedObject.getProfileDataServer());
  }

  /*
   * @see com.ti.debug.engine.IApplication#getActivityProviderServer()
   */
  @Override
  public IActivityProviderServer getActivityProviderServer() {
    return wrappedActivityProvider;
  }

  /*
   * @see com.ti.debug.engine.IApplication#initialize(java.lang.String)
   */
  @Override
  public void initialize(String systemSetupXmlPath) throws InitializationException {
    // Turns the asynchronous configure callback into a blocking call: onEvent stores the result
    // and wakes go(), which waits on the same lock until the event has arrived.
    class WaitForConfigure implements IObjectEventListener<InitializationException> {
      private InitializationException exception = null;
      /**
       * Completion is marked by gotEvent rather than by exception, because a null exception means
       * success.
       */
      private boolean gotEvent = false;
      private final Object lock = new Object();

      @Override
      public void onEvent(InitializationException data) {
        synchronized (lock) {
          exception = data;
          gotEvent = true;
          // onEvent and go() take the same lock, so a notify cannot fall between go() checking
          // gotEvent and calling wait.
          lock.notify();
        }
      }

      private void go() throws InitializationException {
        synchronized (lock) {
          boolean interrupted = false;
          // The loop guards against spurious wakeups; an interrupt is recorded and restored after
          // the result arrives instead of ending the wait, so initialize always waits for the
          // outcome.
          while (!gotEvent)
            try {
              lock.wait();
            } catch (InterruptedException e) {
              interrupted = true;
            }
          if (interrupted)
            Thread.currentThread().interrupt();

          // A failure delivered through the callback is rethrown on the caller's thread.
          if (null != exception)
            throw exception;
        }
      }
    }

    WaitForConfigure waitForConfigure = new WaitForConfigure();

    // The callback may already have run before go() starts, for example when the path is rejected
    // synchronously through returnWithError; go() then sees gotEvent set and returns at once.
    configure(systemSetupXmlPath, waitForConfigure, true);
    waitForConfigure.go();
  }

  /*
   * @see com.ti.debug.engine.IApplication#configure(java.lang.String, com.ti.debug.engine.events.types.IObjectEventListener)
   */
  @Override
  public ICancelable configure(String systemSetupXmlPath,
      IObjectEventListener<InitializationException> callback) {
    // The public overload always initializes generic components.
    return configure(systemSetupXmlPath, callback, true);
  }

  /**
   * Used for failures found before any asynchronous work starts: the callback gets the result at
   * once on the calling thread, and the returned handle never cancels anything.
   */
  private ICancelable returnWithError(IObjectEventListener<InitializationException> callback,
      InitializationException exception) {
    if (null != callback)
      callback.onEvent(exception);

    return new ICancelable() {

      @Override
      public boolean cancel() {
        return false;
      }
    };
  }

  protected ICancelable configure(String systemSetupXmlPath,
      final IObjectEventListener<InitializationException> callback,
      final boolean initializeGenericComponents) {

    // ctools are not disabled unless the four-argument overload is called with true.
    return configure(systemSetupXmlPath,callback,initializeGenericComponents,false);
  }


  protected ICancelable configure(String systemSetupXmlPath,
      final IObjectEventListener<InitializationException> callback,
      final boolean initializeGenericComponents,boolean disableCtools) {

    // Non-ASCII paths are rejected before the native side is touched; each offending character is
    // appended to the message on its own line, so a path containing é ends with a newline followed
    // by é.
    if (!com.ti.debug.engine.xpcom.Runtime.isASCII(systemSetupXmlPath)) {
      String message =
          "The target configuration path: " + systemSetupXmlPath + " contains invalid characters: ";

      for (int i = 0; i < systemSetupXmlPath.length(); i++) {
        // Characters above 127 are exactly those outside 7-bit ASCII.
        if (systemSetupXmlPath.charAt(i) > 127) {
          message += "\n" + systemSetupXmlPath.charAt(i);
        }
      }

      return returnWithError(callback, new InitializationException(message, false));
    }

    // While configured, the same file counts as success and is reported through a null exception,
    // and any other file is an error. File.equals compares abstract path names, so two different
    // spellings of one file are treated as different files.
    if (isConfigured()) {

      //if it's already configured, there's not much we can do unless
      //we're configuring it with the same file.
      if (currentConfiguration.equals(new File(systemSetupXmlPath)) )
        return returnWithError(callback,null);

      String message =
          "The target configuration " + systemSetupXmlPath
              + " is not compatible with the current target configuration " + currentConfiguration;
      return returnWithError(callback, new InitializationException(message, false));
    }

    // Recorded before the native configure starts; getConfiguration exposes it only once
    // isConfigured is true.
    currentConfiguration = new File(systemSetupXmlPath);

    // A single listener serves both success and failure, and it removes itself from both events
    // first, so it runs once per configure call. postConfigure tells the two cases apart by asking
    // wrappedObject.getInitialized.
    onConfigureListener = new ISimpleEventListener() {
      @Override
      public void onEvent() {
        managedOnConfigured.removeISimpleEventListener(this);
        managedOnConfigureFailed.removeISimpleEventListener(this);

        // now that the configure has finished, start up a thread out of here to finish
        // initialization (check the result & spin up generic components)
        Thread postConfigure = new Thread("Post configure operations") {
          @Override
          public void run() {
            try {
              // The callback gets null on success or the InitializationException on failure; other
              // runtime exceptions from postConfigure are not caught here, and then the callback
              // is not called.
              postConfigure(initializeGenericComponents);
              if (null != callback)
                callback.onEvent(null);
            } catch (InitializationException e) {
              if (null != callback)
                callback.onEvent(e);
            }
          }
        };
        postConfigure.start();
      }
    };

    // The listeners are attached before the native configure is invoked, so a completion event
    // cannot fire before anyone is listening.
    managedOnConfigured.addISimpleEventListener(onConfigureListener);
    managedOnConfigureFailed.addISimpleEventListener(onConfigureListener);
    wrappedObject.configure(systemSetupXmlPath,disableCtools);
    // Does nothing while the static pollingThread is null.
    kickPolling();

    // Cancelling works only before configuration completes: it deconfigures synchronously and
    // returns true. Once isConfigured is set, it returns false and changes nothing.
    return new ICancelable() {
      @Override
      public boolean cancel() {
        if (!isConfigured()) {
          deConfigure();
          return true;
        } else {
          return false;
        }
      }
    };
  }


  /**
   * postConfigure and shutdown both lock on this object, so a deconfigure cannot interleave with
   * component creation. isConfigured() reads the flag without taking the lock.
   */
  private Object postConfigureLock = new Object();
  private boolean isConfigured = false;

  private void postConfigure(boolean initializeGenericComponents)
      throws InitializationException {
    synchronized (postConfigureLock) {
      // On failure, the exception carries the native side's error message and whether the user has
      // already seen it.
      if (!wrappedObject.getInitialized()) {
        throw getInitializationException();
      }

      // Activity providers are created before the generic components, and shutdown destroys them
      // only when isConfigured was true.
      ProfileActivityProviderFactory.getFactory().generateActivityProviders(this);

      try {
        if (initializeGenericComponents)
          initializeGenericComponents();

        // isConfigured becomes true only after every component has been created, and only when no
        // exception occurred.
        isConfigured = true;
      } catch (Exception e) {
        // deConfigure reaches shutdown, which locks postConfigureLock again on this same thread;
        // Java monitors are reentrant, so that succeeds. The original failure is then rethrown as
        // an InitializationException carrying only the message.
        deConfigure();
        throw new InitializationException(e.getMessage(), false);
      }
    }
   }
  private InitializationException getInitializationException() {
    // The one-element array serves as an output parameter that the native call fills in.
    boolean[] hasUserSeenError = new boolean[1];
    String message = wrappedObject.getInitError(hasUserSeenError);
    return new InitializationException(message, hasUserSeenError[0]);
  }

  /*
   * @see com.ti.debug.engine.IApplication#createSynchronousGroup()
   */
  @Override
  public ISynchronousGroup createSynchronousGroup() {
    // Returns the same object createActionGroup builds, cast to ISynchronousGroup.
    return (ISynchronousGroup) createActionGroup();
  }

  /*
   * @see com.ti.debug.engine.IApplication#createActionGroup()
   */
  @Override
  public IActionGroup createActionGroup() {
    // Each action group receives the board list from the cache.
    return new ActionGroup(wrappedObject.createActionGroup(), getDspBoards());
  }

  /*
   * @see com.ti.debug.engine.IApplication#onError()
   */
  @Override
  public IStringEvent onError() {
    return managedOnError;
  }

  /*
   * @see com.ti.debug.engine.IApplication#onFatal()
   */
  @Override
  public IStringEvent onFatal() {
    return managedOnFatal;
  }

  /*
   * @see com.ti.debug.engine.IApplication#onInfo()
   */
  @Override
  public IStringEvent onInfo() {
    return managedOnInfo;
  }

  /*
   * @see com.ti.debug.engine.IApplication#onWarning()
   */
  @Override
  public IStringEvent onWarning() {
    return managedOnWarning;
  }

  /*
   * @see com.ti.debug.engine.ITaskController#onTaskStart()
   */
  @Override
  public IObjectEvent<IEventData<IProgressTask>> onTaskStart() {
    return managedOnTaskStart;
  }

  /**
   * Keys are the task's full path name followed by the session class's toString(). For a task path
   * "Board/CPU" the key is "Board/CPUclass com.ti.debug.engine.scripting.DebugSession".
   * getComponent concatenates its two arguments the same way, so its component name must have that
   * class-string form.
   */
  private final Map<String, IGenericComponent> genericComponents =
      new HashMap<String, IGenericComponent>();

  private void initializeGenericComponents() throws ClassNotFoundException, NoSuchMethodException,
      InstantiationException, IllegalAccessException, InvocationTargetException {
    // Sessions are created for both the debug tasks and the non-debug tasks of every board.
    IDspBoards boards = getDspBoards();
    int boardCount = boards.getCount();
    for (int curBoard = 0; curBoard < boardCount; curBoard++) {
      IDspBoard board = boards.getItem(curBoard);
      IDspTasks tasks = board.getDspTasks();
      addComponents(tasks);

      tasks = board.getNonDebugTasks();
      addComponents(tasks);
    }
  }

  private void addComponents(IDspTasks tasks) throws ClassNotFoundException, NoSuchMethodException,
      InstantiationException, IllegalAccessException, InvocationTargetException {
    int taskCount = tasks.getCount();
    for (int curTask = 0; curTask < taskCount; curTask++) {
      IDspTask task = tasks.getItem(curTask);
      IGenericComponent debugSession = createDebugSession(task);

      // A task whose key repeats replaces the earlier entry in the map.
      genericComponents.put(task.getFullPathName() + debugSession.getClass().toString(),
          debugSession);
    }
  }

  private IGenericComponent createDebugSession(IDspTask task) throws ClassNotFoundException,
      NoSuchMethodException, InstantiationException, IllegalAccessException,
      InvocationTargetException {
    // The session class is loaded by name through reflection and needs a public constructor taking
    // (IApplication, IDspTask). Any reflective failure propagates, and postConfigure converts it
    // to an InitializationException.
    Class sessionDefinition = Class.forName("com.ti.debug.engine.scripting.DebugSession");
    Class[] constructorSignature = new Class[] { IApplication.class, IDspTask.class };
    Constructor sessionConstructor = sessionDefinition.getConstructor(constructorSignature);
    Object[] constructorArgs = new Object[] { this, task };

    return (IGenericComponent) sessionConstructor.newInstance(constructorArgs);
  }

  /*
   * @see com.ti.debug.engine.IApplication#getComponent(java.lang.String, java.lang.String)
   */
  @Override
  public IGenericComponent getComponent(String taskName, String componentName) {
    // Returns null when nothing matches, which includes the periods before configuration and after
    // shutdown.
    return genericComponents.get(taskName + componentName);
  }

  /*
   * @see com.ti.debug.engine.IApplication#onDispose()
   */
  @Override
  public ISimpleEvent onDispose() {
    return onDisposeEvent;
  }

  /*
   * @see com.ti.debug.engine.IApplication#onMessageDialog()
   */
  @Override
  public IObjectEvent<IBaseDialog> onMessageDialog() {
    return managedOnMessageDialog;
  }

  /**
   * @see com.ti.debug.engine.IApplication#beginDebuggerAccess()
   */
  @Override
  public ITransaction beginDebuggerAccess() {
    // Each call returns a new EmptyTransaction.
    return new EmptyTransaction();
  }

  /**
   * This static set, shared by every Application instance, holds each pending OnDeconfigure
   * listener until that listener runs or is unregistered.
   */
  private static Collection<ISimpleEventListener> listenerReferences =
      Collections.synchronizedSet(new HashSet<ISimpleEventListener>());

  /*
   * @see com.ti.debug.engine.IApplication#deConfigure(com.ti.debug.engine.events.types.ISimpleEventListener)
   */
  @Override
  public ICancelable deConfigure(final ISimpleEventListener callback) {
    // A one-shot listener: it forwards the deconfigured event to the caller's callback, then
    // removes itself from the event and from listenerReferences.
    class OnDeconfigure implements ISimpleEventListener {

      public OnDeconfigure() {
        listenerReferences.add(this);
      }

      public void unregister() {
        listenerReferences.remove(this);
        managedOnDeConfigured.removeISimpleEventListener(this);
      }

      @Override
      public void onEvent() {
        try {
          if (null != callback)
            callback.onEvent();
        } finally {
          // Make sure unregister is called even if an exception is thrown
          loggerInstance = null;
          unregister();
        }

      }
    }

    OnDeconfigure onDeconfigure = new OnDeconfigure();
    // The listener is registered before shutdown so that a deconfigured event raised during the
    // native deConfigure is not missed. If shutdown throws, the listener is removed again and the
    // exception propagates.
    managedOnDeConfigured.addISimpleEventListener(onDeconfigure);
    try {
      shutdown();
    } catch (RuntimeException e) {
      onDeconfigure.unregister();
      throw e;
    }

    // Deconfiguration cannot be cancelled once started.
    return new ICancelable() {
      @Override
      public boolean cancel() {
        return false;
      }
    };
  }

  /**
   * The blocking form returns only after the deconfigured event fires. Both the cancel handle from
   * configure and postConfigure's failure path use it.
   */
  protected void deConfigure() {
    class WaitForSimpleEvent implements ISimpleEventListener {
      /**
       * Both methods are synchronized and waitForEvent loops on gotEvent, so an event arriving
       * before the wait starts is not lost; the interrupt status is restored after the event
       * arrives.
       */
      private volatile boolean gotEvent = false;

      @Override
      public synchronized void onEvent() {
        gotEvent = true;
        this.notify();
      }

      public synchronized void waitForEvent() {
        boolean interrupted = false;
        while (!gotEvent) {
          try {
            this.wait();
          } catch (InterruptedException e) {
            interrupted = true;
          }
        }
        if (interrupted)
          Thread.currentThread().interrupt();
      }
    }

    WaitForSimpleEvent waiter = new WaitForSimpleEvent();
    deConfigure(waiter);
    waiter.waitForEvent();
  }

  private void shutdown() {
    synchronized (postConfigureLock) {
      // Activity providers exist only after a successful postConfigure, so they are destroyed only
      // in that case.
      if (isConfigured())
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();

      isConfigured = false;

      // Each component is terminated in turn. An exception from one component is printed, or trips
      // the assertion when assertions are enabled, and the loop continues with the rest.
      for (IGenericComponent component : genericComponents.values()) {
        try {
          component.terminate();
        } catch (Exception e) {
          // if a component implementation does not properly shutdown, we should fix that
          assert (false);
          e.printStackTrace();
        }
      }
      // The map is emptied, and the native deConfigure runs only after all components have been
      // terminated.
      genericComponents.clear();

      wrappedObject.deConfigure();
    }
  }

  /*
   * @see com.ti.debug.engine.IApplication#isConfigured()
   */
  @Override
  public boolean isConfigured() {
    return isConfigured;
  }

  /*
   * @see com.ti.debug.engine.IApplication#getConfiguration()
   */
  @Override
  public String getConfiguration() {
    // Returns null until postConfigure succeeds, and again after shutdown.
    if (isConfigured())
      return currentConfiguration.getPath();
    else
      return null;
  }

  /**
   * This contract ID is passed to the XPCOM runtime in the constructor.
   */
  private static final String NS_XDEBUGSERVERCONTRACTID = "@ti.com/DebugServer;1";

  protected dsIProgressTasks wrappedProgressTasks;
  protected ManagedObjectEvent<IEventData<IProgressTask>> managedOnTaskStart;

  private final FunctionResultCache<IDspBoards> boardsCache;
  protected dsIMessageDialogs wrappedMessageDialogs;
  protected ManagedObjectEvent<IBaseDialog> managedOnMessageDialog;

  private dsIErrorOutput wrappedErrorOutput;
  protected ManagedStringEvent managedOnError;
  protected ManagedStringEvent managedOnFatal;
  protected ManagedStringEvent managedOnWarning;
  protected ManagedStringEvent managedOnInfo;

  protected ActivityProviderServer wrappedActivityProvider;

  /** The current configuration */
  private File currentConfiguration;
  protected boolean bUsingXPCOMRuntime;
  private ManagedSimpleEvent managedOnConfigureFailed;
  private ManagedSimpleEvent managedOnConfigured;
  private ManagedSimpleEvent managedOnDeConfigured;

  private ISimpleEventListener onConfigureListener;

  private final SimpleEvent onDisposeEvent = new SimpleEvent();

  /**
   * Shared by all instances; kickPolling does nothing while this field is null.
   */
  protected static CCEDebugEngine.PollingThread pollingThread = null;

  private void kickPolling() {
    if (null != pollingThread)
      pollingThread.wakeUp();
  }

  /**
   *
   * Testconnection implementation. In the command line, %boarddatafile% is replaced with the quoted path of a
   * generated board data file and %ccs_base% with the base directory; the command is then started.
   * @throws IOException if the board data file cannot be generated or the process cannot be started
   * @see com.ti.debug.engine.IApplication#testConnection(java.lang.String, int,
   * java.lang.String)
   */
  @Override
  public Process testConnection(String ccxmlFile, int connectionNumber, String commandLine)
      throws IOException {
    // The board data file is substituted first, then %ccs_base%. For example, "%ccs_base%/tool
    // %boarddatafile%" becomes the base directory followed by "/tool", then the generated file
    // path in double quotes.
    commandLine = replaceBoardDataFile(ccxmlFile, connectionNumber, commandLine);
    commandLine = replaceCcsBase(commandLine);
    return Runtime.getRuntime().exec(commandLine,null,workingDirectory(commandLine));
  }

  private File workingDirectory(String commandLine) {
    // The first whitespace-separated token is taken as the program path. If it is an absolute path
    // to an existing file, the process runs in that file's directory; otherwise null is returned
    // and the child inherits the current working directory. An empty command line makes nextToken
    // throw NoSuchElementException.
    File commandPath = new File(new StringTokenizer(commandLine).nextToken());
    if(commandPath.isAbsolute() && commandPath.isFile())
      return commandPath.getParentFile();
    return null;
  }

  private String replaceCcsBase(String commandLine) {
    return commandLine.replace("%ccs_base%", DirectoryService.instance().getBaseDir());
  }

  /**
   * if commandline contains a string %boarddatafile% replace that string with
   * the name of a file that ccs generated as a board data files
   *
   * @throws IOException if the board data file cannot be generated
   */
  private String replaceBoardDataFile(String ccxmlFile, int connectionNumber, String commandLine)
      throws IOException {
    // The board data file is generated only when the placeholder appears. The native call reports
    // failure through the one-element errorMessage array, and a non-null entry becomes an
    // IOException. Every occurrence of the placeholder is replaced with the path in double quotes.
    if (commandLine.contains("%boarddatafile%")) {
      String[] errorMessage = new String[1];
      String sBoardDataFile = wrappedObject.generateBoardDataFile(ccxmlFile, connectionNumber, errorMessage);
      if (null != errorMessage[0]) {
        throw new IOException(errorMessage[0]);
      }
      commandLine = commandLine.replace("%boarddatafile%", "\"" + sBoardDataFile + "\"");
    }
    return commandLine;
  }

  /**
   * A package-private accessor for the deconfigured event, the same event that deConfigure and the
   * board cache rely on.
   */
  ISimpleEvent onDeconfigured() {
    return managedOnDeConfigured;
  }

  static Application getInstance() {
    return instance;
  }

  private IDSLogger loggerInstance = DSLogger.getLogger();

  protected Logger traceLog;

  protected static Application instance;
}
