/*
 * Front end to a dsIRegisterServer for one DspTask: it finds registers by name or address, lists
 * register groups, searches, and saves groups of registers. Lookups and searches wrap the server's
 * results in Register, RegisterList, RegisterGroup or RegisterSearchResults. Saving instead builds
 * a GEL_SystemSaveRegisters expression and runs it through the task's expression evaluator, which
 * is why the task is kept.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.IRegisterSearchResult;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIRegisterServer;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * All Doc in {@link IRegisterServer}
 *
 */
class RegisterServer extends AComparableDisposable<dsIRegisterServer> implements IRegisterServer {
       
    /**
     * Used only by saveRegistersByGroup to reach the expression evaluator.
     */
    private DspTask task;
    
    RegisterServer(dsIRegisterServer registerServer, DspTask task) {
        super(registerServer);
        this.task = task;
    }

    @Override
    public IRegister findRegisterByName(String name) {
        // Stays null, and is returned as null, when the wrapped lookup finds no register of that
        // name.
        IRegister register = null;
        dsIRegisterInfo registerInfo = wrappedObject.findRegisterByName(name);
        if(null != registerInfo) {
            register  = new Register(registerInfo);
        }
        return register;
    }
    
    @Override
    public List<IRegister> findRegisters(long address, int page) {
        return new RegisterList(wrappedObject.findRegistersByAddress(address, page));
    }
    
    @Override
    public List<IRegisterGroup> getGroups() {
        // A view over the server: size asks getNumGroups on every call, and each get builds a new
        // RegisterGroup wrapper.
        return new XpcomList<IRegisterGroup, dsIRegisterServer>(
                wrappedObject) {
            /* (non-Javadoc)
             * @see com.ti.debug.engine.framework.XpcomList#get(int)
             */
            @Override
            public IRegisterGroup get(int index) {
                return new RegisterGroup(wrappedObject.getGroup(index));               
            }

            /* (non-Javadoc)
             * @see com.ti.debug.engine.framework.XpcomList#size()
             */
            @Override
            public int size() {
                return (int) wrappedObject.getNumGroups();
            }            
        };
    }

    @Override
    public ICancelable saveRegistersByGroup(File file, Collection<IRegisterGroup> groups, IStringEventListener callback) {
        // GEL_SystemSaveRegisters( "filename", 0, "Group1", "Group2", ... )
        String expression = "GEL_SystemSaveRegisters( \""; 
        // The path is passed through convertFilenameForEval before it is placed inside the quotes.
        expression += ExpressionEvaluator.convertFilenameForEval(file.toString()) + "\", 0";
        // Each group adds its name as a quoted argument, e.g. groups named CPU and FPU give
        // GEL_SystemSaveRegisters( "<converted path>", 0, "CPU", "FPU" ); an empty collection
        // leaves only the path and 0.
        for(IRegisterGroup s : groups) {
            expression += ", \"" + s.getName() + "\"";
        }
        expression += " )";
        return task.getExpressionEvaluator().evaluateGELBuiltinAsAPI(expression, callback);
    }
    
    @Override
    public List<IRegisterSearchResult> search(String searchString, boolean searchDescriptions) {
        // Defaults registersOnly to false.
        return search(searchString, searchDescriptions, false);
    }
    
    @Override
    public List<IRegisterSearchResult> search(String searchString, boolean searchDescriptions, boolean registersOnly) {
        return new RegisterSearchResults(wrappedObject.search(searchString, searchDescriptions, registersOnly));
    }
}
