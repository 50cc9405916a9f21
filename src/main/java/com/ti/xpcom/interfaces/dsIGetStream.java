/*
 * Creates input and output streams over a target buffer described by page, read and write
 * pointers, queue start, length, pointer type and offset. The stream factories report failure in a
 * one-element exception array. The update-location methods return their dsIStreamException
 * directly.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetStream extends nsISupports {
   public static final String DSIGETSTREAM_IID = "{4cd844c4-d111-46b6-b5db-e39e553f7125}";

   /**
    * exception[0] receives any stream error. The flags and priority are passed through as given.
    */
   public dsIInputStream getInputStream(int page, dsITargetData readPointer, dsITargetData writePointer, dsITargetData queueStart, long length, short pointerType, long pointerOffset, boolean packData, boolean blockUntilAccessesAllowed, boolean contiguousBlocks, int priority, dsITargetData errorCount, dsIStreamException[] exception);

   /**
    * Takes none of the blocking flag, priority or errorCount that getInputStream has.
    */
   public dsIInputStream getStopModeInputStream(int page, dsITargetData readPointer, dsITargetData writePointer, dsITargetData queueStart, long length, short pointerType, long pointerOffset, boolean packData, boolean contiguousBlocks, dsIStreamException[] exception);

   /**
    * Unlike getInputStream, adds an interrupt register and value and drops contiguousBlocks and
    * errorCount.
    */
   public dsIOutputStream getOutputStream(int page, dsITargetData readPointer, dsITargetData writePointer, dsITargetData queueStart, long length, short pointerType, long pointerOffset, boolean packData, boolean blockUntilAccessesAllowed, int priority, dsIRegisterInfo interruptRegister, dsITargetData interruptValue, dsIStreamException[] exception);

   public dsIStreamException addStreamUpdateLocation(dsITargetData location);

   public dsIStreamException clearStreamUpdateLocations();

   /**
    * Data comes from a byte array with its length rather than from target pointers.
    */
   public dsIInputStream getGTIInputStream(long length, byte[] data, dsIStreamException[] exception);

   public boolean recommendStopModeStreams();
}
