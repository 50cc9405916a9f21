/*
 * Wraps one dsIProcessorInfo and exposes its five target identifiers (processor ID, family,
 * sub-family, revision and type) through the IProcessorInfo getters. Every getter first calls
 * cacheIfNeeded, which fetches all five values together in one getProcessorInfo call and stores
 * them in fields. The fetch only counts as final when the wrapped call returns true. Otherwise the
 * values just read are returned, and the next getter fetches again. finalDispose hands the wrapped
 * interface to disposeSingleWrappedInterface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProcessorInfo;

/**
 * 
 * Represents the data of one target processor.  Target processors 
 * are listed in GEL Files.
 * 
 */
public class ProcessorInfo 
    extends AComparableDisposable<dsIProcessorInfo>
	implements IProcessorInfo
{
    public ProcessorInfo(dsIProcessorInfo object) {
        super(object);
    }
    
    /************************************************************************************************************
     * 
     * Lazy-cache the values in the wrapped interface.
     * 
     ***********************************************************************************************************/
    
    private boolean cached = false;
    
    /**
     * Skips the fetch once a call has reported the values stable, so repeated getters make no
     * further wrapped calls.
     */
    private void cacheIfNeeded() {
        if(!cached) {
            cache();
        }
    }

    private void cache() {
        // Each one-element array acts as an out parameter that getProcessorInfo fills in.
        int[] processorIDArray = new int[1]; 
        int[] targetFamilyIDArray = new int[1];
        int[] targetRevArray = new int[1]; 
        int[] targetSubFamilyIDArray = new int[1];
        int[] targetTypeArray = new int[1]; 

        boolean safeToCache = wrappedObject.getProcessorInfo(targetFamilyIDArray, targetSubFamilyIDArray, targetRevArray, targetTypeArray, processorIDArray);
        // The fields are written even when the call returned false, so getters still return the
        // latest values in that case.
        processorID = processorIDArray[0]; 
        targetFamilyID = targetFamilyIDArray[0];
        targetRev = targetRevArray[0]; 
        targetSubFamilyID = targetSubFamilyIDArray[0];
        targetType = targetTypeArray[0]; 

        // Stays false after a failed read, so the next getter fetches again instead of keeping
        // these values for good.
        cached = safeToCache;
    }

    
    /************************************************************************************************************
     * 
     * Implement interface
     * 
     ***********************************************************************************************************/
    
    @Override
    public int getProcessorID() {
        cacheIfNeeded();
        return processorID;
    }
    private int processorID; 

    @Override
    public int getTargetFamilyID() {
        cacheIfNeeded();
        return targetFamilyID;
    }
    private int targetFamilyID;

    @Override
    public int getTargetRev() {
    	cacheIfNeeded();
    	return targetRev;
    }
    private int targetRev; 
    
    @Override
    public int getTargetSubFamilyID() {
        cacheIfNeeded();
        return targetSubFamilyID;
    }
    private int targetSubFamilyID; 
    
    @Override
    public int getTargetType() {
        cacheIfNeeded();
        return targetType;
    }
    private int targetType; 
    
    @Override
    protected void finalDispose() {
        disposeSingleWrappedInterface(wrappedObject);
    }
}
