package com.ti.debug.engine.tracing;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IServerObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class manages tracing, module debugging, and tracking of C[C]OM object
 * instances for DSO engine implementations.
 * 
 */
public class TraceManager {

  /**
   * A static final instance of this class, for use by all of the packages
   */
  public static final TraceManager INSTANCE = new TraceManager();

  /**
   * The list of C[C]OM object instances managed here.
   */
  private List<IServerObject> serverObjects = Collections
      .synchronizedList(new LinkedList<IServerObject>());

  /**
   * A mapping of C[C]OM object instances to their stackframe origins.
   */
  private Map<IServerObject, StackTraceElement[]> serverObjectDebugInfos = Collections
      .synchronizedMap(new IdentityHashMap<IServerObject, StackTraceElement[]>());

  /**
   * The trace notifier to use for firing both canned and simple strings as
   * events to registered listeners.
   * 
   */
  private TraceNotifier traceNotifier;

  /**
   * The current master controller instance which will be polled as trace
   * messages are consumed.
   */
  private ITraceController controller;

  /**
   * Creates a new master controller.
   */
  private TraceManager() {
    traceNotifier = new TraceNotifier();
  }

  /**
   * Provides the internal instance of TraceNotifier which can be used to
   * provide canned tracing messages or use of registered listeners.
   * 
   * @return The notifier to use for canned and simple string trace representations.
   */
  public TraceNotifier getTraceNotifier() {
    return traceNotifier;
  }

  /**
   * Master controller routine which sets the current tracing configuration
   * provider to use by this instance.
   * 
   * @param controller The tracing configuration provider.
   */
  public void setController(ITraceController controller) {
    this.controller = controller;
  }

  /**
   * Determines if a specific module debug trace option has been enabled.
   * 
   * @param traceCategory The category of the trace option.
   * @return True if the option has been enabled, false otherwise.
   */
  public boolean isOptionEnabled(String traceCategory) {
    // null check to avoid NPE when this method is hit before the
    // controller has been set
    if (controller == null)
      return false;
    
    return controller.isOptionEnabled(traceCategory);
  }

  /**
   * Prints an arbitrary string to the registered trace stream which does not
   * internally append a new line.
   * 
   * @param traceOutput
   *          The string to print.
   */
  public void print(String traceOutput) {
    // A controller must have been set first, because unlike isOptionEnabled this method has no
    // null check.
    controller.getTraceStream().print(traceOutput);
  }

  /**
   * Prints and arbitrary string to the registered trace stream which does
   * internally append a new lines.
   * 
   * @param traceOutput
   *          The string to print.
   */
  public void println(String traceOutput) {
    // A controller must have been set first, as with print.
    controller.getTraceStream().println(traceOutput);
  }

  /**
   * Registers the creation of a C\COM object. This information can later be
   * used for describing the origins of those object instances still laying
   * around by the time the trace manager is disposed.
   * 
   * @param serverObject
   *          The C[C]OM object which has been created.
   */
  public void registerServerObjectCreation(IServerObject serverObject) {
    serverObjects.add(serverObject);

    // Get the stackframe elements as a way to note object origins and put them
    // in the debug object mapping
    Throwable t = new Throwable();
    // The trace is captured here, so element 0 is this method and later elements are its callers,
    // innermost first.
    StackTraceElement[] elements = t.getStackTrace();

    // At most the first 10 frames are kept. For example, a 25-frame trace keeps 10 and a 4-frame
    // trace keeps all 4.
    int length = Math.min(10, elements.length);

    StackTraceElement[] stackEls = new StackTraceElement[length];
    for (int i = 0; i < length; i++)
      stackEls[i] = elements[i];

    // The map is keyed by reference, so two objects that are equal by equals() still get separate
    // origin records.
    serverObjectDebugInfos.put(serverObject, stackEls);
  }

  /**
   * Informs the trace manager that a C[C]OM object has been disposed. The C[C]OM
   * object is removed from the local per-DSO records.
   * 
   * @param serverObject
   *          The C[C]OM object to dispose.
   */
  public void registerServerObjectDisposal(IServerObject serverObject) {
    // List removal matches by equals() and drops only the first match, while the map removal below
    // matches by reference.
    serverObjects.remove(serverObject);
    serverObjectDebugInfos.remove(serverObject);
  }

  /**
   * Dumps the counts of each C[C]OM object type for this DSO.
   * 
   * @return A string representing a dump of the current tracked C\COM object
   *         type counts.
   */
  public String dumpServerObjectCounts() {
    /**
     * Private class used to make the incrementable data type's returning easier
     * to deal with when dealing with the internal map of C[C]OM objects vs counts
     */
    final class IntegerObject {
      /**
       * A count starts at 1 because an entry is only created on the first occurrence of its class.
       */
      public int count = 1;
    }

    Map<String, IntegerObject> objectCounts = new HashMap<String, IntegerObject>();

    // Create a snapshot of the current counts
    Set<IServerObject> serverObjectsCopy = null;
    // Copying iterates the synchronized list, so it must hold the list's lock. The set also
    // collapses an object registered twice into a single count.
    synchronized (serverObjects) {
      serverObjectsCopy = new LinkedHashSet<IServerObject>(serverObjects);
    }
    for (IServerObject serverObject : serverObjectsCopy) {
      String className = serverObject.getClass().getName();
      if (objectCounts.containsKey(className)) {
        objectCounts.get(className).count++;
      } else
        objectCounts.put(className, new IntegerObject());
    }

    // Construct the dump of the C[C]OM object types and their respective
    // counts as a string.
    StringBuffer buf = new StringBuffer();
    // HashMap order is unspecified, so lines come out in no fixed order. With nothing tracked the
    // result is an empty string, which disposeAll relies on.
    Object[] keys = objectCounts.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      buf.append(keys[i] + " = " + objectCounts.get(keys[i]).count + "\n");
    }

    return buf.toString();
  }

  /**
   * Gets information about the origins of C[C]OM objects that are (still)
   * active.
   * 
   * @param showDetail
   *          Makes the stackframe output shown as tabulated in order to give
   *          clarification as to how the method's arrived.
   * @return The origins of the currently tracked C[C]OM object instances.
   */
  public String dumpServerObjectOrigins(boolean showDetail) {
    StringBuffer buf = new StringBuffer();

    Map<IServerObject, StackTraceElement[]> serverObjectDebugInfosCopy = null;
    // Copying iterates the synchronized map, so it must hold the map's lock. IdentityHashMap order
    // is unspecified, so entries are not in creation order.
    synchronized (serverObjectDebugInfos) {
      serverObjectDebugInfosCopy = new LinkedHashMap<IServerObject, StackTraceElement[]>(
          serverObjectDebugInfos);
    }

    /*
     * Create the origin information based on the information recorded at the
     * time at which the C[C]OM was created.
     */

    for (StackTraceElement[] elements : serverObjectDebugInfosCopy.values()) {
      if (showDetail) {
        for (int frame = 0; frame < elements.length; frame++) {
          // Frame 0 gets no prefix, frame 1 gets "|-", frame 2 gets "|--", and so on.
          for (int nTab = 0; nTab < frame; nTab++) {
            if (nTab == 0)
              buf.append("|");
            buf.append("-");
          }
          buf.append(constructObjectStackframeMsg(elements[frame]) + "\n");
        }
        buf.append("\n");
      } else
        buf.append(constructObjectStackframeMsg(elements[elements.length - 1])
            + "\n");
    }
    return buf.toString();
  }

  /**
   * Reports any leaked C[C]OM objects and clears the tracked C[C]OM objects
   * for a particular DSO instance.
   * 
   * @param coApplication
   *          The C[C]OM object instance for the server. In other words, the
   *          server factory application object.
   */
  public void disposeAll(IApplication coApplication) {
    String COMDumpString = dumpServerObjectCounts();
    // An empty count dump means no objects are tracked, so nothing is reported.
    if (COMDumpString.length() != 0) {
      System.out.println("COM object leak detected...\n");
      COMDumpString = COMDumpString + "\n"
          + INSTANCE.dumpServerObjectOrigins(true) + "\n";
      System.out.println(COMDumpString);
    }

    // Walk a snapshot of the tracked objects, skipping the application object
    Set<IServerObject> serverObjectsCopy = null;
    synchronized (serverObjects) {
      serverObjectsCopy = new LinkedHashSet<IServerObject>(serverObjects);
    }
    for (Iterator<IServerObject> it = serverObjectsCopy.iterator(); it
        .hasNext();) {
      IServerObject next = it.next();
      if (next == coApplication)
        continue;
      it.remove();
    }
    
    serverObjects.clear();
    serverObjectDebugInfos.clear();
  }

  /**
   * Constructs the mask used for describing a stackframe origin message.
   * 
   * @param element
   *          The stackframe data element to predicate on.
   * @return The string which describes the stackframe element origin.
   */
  private static String constructObjectStackframeMsg(StackTraceElement element) {
    String filename = element.getFileName();
    int lineNumber = element.getLineNumber();

    String className = element.getClassName();
    String methodName = element.getMethodName();

    // The result looks like "Foo.java, line 42 {com.x.Foo::bar})". The file name prints as "null"
    // when unknown, and the line number is negative when unavailable.
    return new StringBuilder().append(filename).append(", line ")
        .append(Integer.toString(lineNumber)).append(" {").append(className)
        .append("::").append(methodName).append("}").append(")").toString();
  }
}
