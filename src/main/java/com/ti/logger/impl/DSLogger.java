package com.ti.logger.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.logger.DSLoggerTypes;
import com.ti.logger.IDSLogger;
import com.ti.logger.IDSLoggerConfiguration;
import com.ti.xpcom.Mozilla;
import com.ti.xpcom.interfaces.dsILogger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DSLogger extends AComparableDisposable<dsILogger> implements IDSLogger, IDSLoggerConfiguration
{
	private static final String NS_DSLOGGERCODERCONTRACTID =
        "@ti.com/DSLogger;1";

	 /**
	  * This field initializer runs after the super constructor call, which supplies the wrapped
	  * object. EnabledCache reads that object while it is being constructed.
	  */
	 private EnabledCache enabledCache = new EnabledCache();

	private DSLogger()
	{
        super((dsILogger) com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent(
        		NS_DSLOGGERCODERCONTRACTID, dsILogger.DSILOGGER_IID));
	}


    private static WeakReference<DSLogger> instance = new WeakReference<DSLogger>(null);

    /**
     * Held only weakly, so the logger can be collected once no caller keeps it. The next call then
     * creates a fresh native component.
     */
    static DSLogger instance()
    {
    	DSLogger logger = instance.get();
    	if (null == logger)
    		instance = new WeakReference<DSLogger>(logger = new DSLogger());

        return logger;
    }

    public static IDSLogger getLogger()
	{
		return instance();
	}

    public static IDSLoggerConfiguration getLoggerConfiguration()
    {
    	return instance();
    }

    ///
    /// IDSLogger
    ///
    public void log(IDspTask context,
    				DSLoggerTypes.LogComponent eComponent,
					int nLevel,
					DSLoggerTypes.LogMessageType eType,
					String message)
	{
    	// Messages are dropped while disabled. isEnabled usually answers from the cache without a
    	// native call.
    	if(isEnabled())
    		Mozilla.getInstance().logMessage(eComponent.getValue(), nLevel, eType.getValue(), message);
	}

    ///
    /// IDSLoggerConfiguration
    ///
    public boolean isEnabled()
    {
    	if (enabledCache.isCacheDirty())
    	{
	    	enabledCache.cacheEnableValue(this.wrappedObject.isEnabled());
    	}
    	return enabledCache.isEnabled();
    }

    public void enable(boolean f)
    {
    	// Enable native layer only if we have to.
    	if (enabledCache.isCacheDirty() || f != enabledCache.isEnabled())
    	{
        	// Dirty the cache to force reset when event is fired.
    		enabledCache.markCacheDirty();
	    	this.wrappedObject.enable(f);
	    	// The cache is made clean again with f, which re-registers the change listener.
	    	enabledCache.cacheEnableValue(f);
    	}
    }

    public void setLogFile(File file) throws IOException
	{
		// A null file sends an empty name, the same value that redirectToStdOut(false) sends.
		String absFileName = "";
		if(file != null)
    	{
			File parentDir = file.getParentFile();

			// Make sure the file exists (try to create if necessary)
    		if (!file.exists())
			{
    			// Check if we have directories to create
    			if (null != parentDir && !parentDir.exists()){
    				parentDir.mkdirs();
    			}
    			file.createNewFile();
			}
    		else  // Make sure it is a file and not a directory
    		{
    				if (file.isDirectory())
    				{
    					throw new IOException("The file specified is a directory: " + file.getAbsolutePath());
    				}
    				if (!file.canWrite()){
    					throw new IOException("File is not writable: " + file.getAbsolutePath());
    				}
    		}

    		absFileName = file.getAbsolutePath();

    		//Check for directories requiring virtualization by Windows - file-logger will fail in these cases
    		//thus we throw an error message up rather than let it fail silently
    		if(System.getProperty("os.name").contains("Windows"))
    		{
    			String appData = System.getenv("LOCALAPPDATA");
    			if(null != appData)
    			{
    				File virtStore = new File(appData, "virtualStore");
    				// substring(2) drops the drive prefix. For example, "C:\logs\a.log" is checked
    				// as "<LOCALAPPDATA>\virtualStore\logs\a.log".
    				File virtFile = new File(virtStore.getAbsolutePath()+absFileName.substring(2));
    				if(virtFile.exists())
    				{
    					throw new IOException("File is not writable: "+ absFileName);
    				}
    			}
    		}

    	}

		wrappedObject.redirect(absFileName);

	}

    public void redirectToStdOut(boolean fEnable)
    {
    	if(fEnable)
    		wrappedObject.redirect("stdout");
    	else
    		wrappedObject.redirect("");

    }

    public File getLogFile()
    {
    	return new File(wrappedObject.getLogFile());
    }

    // Public members for logging buffered messages.
    public void bufferInMemory(long maxBufferSize)
    {
    	this.wrappedObject.bufferInMemory(maxBufferSize);
    }

    public void writeBufferedOutput()
    {
    	this.wrappedObject.writeBufferedOutput();
    }



    /**
	 * EnabledCache encapsulates a local, cached copy of the enabled value.
	 * It automatically listens for changes to the value and dirties the cache upon changes.
	 * Clients of the enabled cache should call isCacheDirty to see if the value should be recomputed
	 * They should recompute the value into the cache using cacheEnableValue
	 */
	private class EnabledCache
	{
		private boolean isEnabledCacheDirty = true;
		private volatile boolean isEnabledCachedValue = false;
		/**
		 * The listener is attached only while the cache is clean and removed when it is dirtied.
		 * Each change event can therefore dirty the cache at most once per cached value.
		 */
		private ManagedSimpleEvent managedEnableEvent = new ManagedSimpleEvent(getWrappedObject().onEnabledChanged());
		private ISimpleEventListener enableChangedListner = new ISimpleEventListener()
		{
			public void onEvent()
			{
				enabledCache.markCacheDirty();
			}
		};

		public void cacheEnableValue(boolean value)
		{
			this.isEnabledCachedValue = value;
			this.isEnabledCacheDirty = false;
			this.managedEnableEvent.addISimpleEventListener(enableChangedListner);
		}

		public void markCacheDirty()
		{
			isEnabledCacheDirty = true;
			this.managedEnableEvent.removeISimpleEventListener(enableChangedListner);
		}

		public boolean isEnabled()
		{
			return isEnabledCachedValue;
		}

		public boolean isCacheDirty()
		{
			return isEnabledCacheDirty;
		}

	}



}
