package com.ti.debug.engine;

/**
 * Operations are chosen by command-name strings. getTargetSupported covers both target support and
 * extension loading, so a false result does not say which of the two failed.
 */
public interface IFlashProgrammerManager extends IServerObject
{
    /**
     * This method will return true if the target is supported by the FlashProgrammer and the extension
     * was loaded correctly.
     */
    boolean getTargetSupported();

    /**
     * This method will return true if the performOperation was run well.
     */
    boolean performOperation(String commandName);

    /**
     * Returns the data produced by the given command.
     */
    int getData(String command);

    /**
     * returns this list of operations supported.
     */
    String listSupportedOperation();

    void multiLoadMode(boolean enable);
}
