/*
 * Holds a native profile-data server in the comparable-disposable base behind IProfDataServer, and
 * only this package can construct it.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfDataServer;

/**
 * Wrap dsIProfDataServer and expose it via IProfDataServer.
 */
public class ProfileDataServer extends AComparableDisposable<dsIProfDataServer> implements IProfDataServer {

    ProfileDataServer(dsIProfDataServer profDataServer) {
        super(profDataServer);
    }
}
