package com.ti.debug.engine.scripting.setup;

import java.util.ArrayList;
import java.util.Map;

/**
 * A parsed target configuration file, seen as a flat list of CPUs.
 */
public interface IFlatSystemSetupFile {
    
    /**
     * @param all - Not used: every CPU of the file is listed
     * @return The CPUs of the file, in document order
     */
    public ArrayList<SystemSetupReader.Cpu> getListofCpus(boolean all);
    
    /**
     * @param cpu - A CPU of this file, or null
     * @return The properties of the CPU's device, or null for a null CPU
     */
    public Map<String, String> getDeviceProperties(SystemSetupReader.Cpu cpu);
    
    /**
     * @param cpu - A CPU of this file, or null
     * @return The properties of the CPU, or null for a null CPU
     */
    public Map<String, String> getCpuProperties(SystemSetupReader.Cpu cpu);
    
}
