package com.ti.xpcom.interfaces;

public interface dsIGetStream extends nsISupports {
   public static final String DSIGETSTREAM_IID = "{4cd844c4-d111-46b6-b5db-e39e553f7125}";

   /**
    * exception[0] receives any stream error. The three flags and options are passed through as
    * given.
    */
   public dsIInputStream getInputStream(int streamId, dsITargetData address, dsITargetData readIndex, dsITargetData writeIndex, long size, short page, long elementSize, boolean flag1, boolean flag2, boolean flag3, int options, dsITargetData updateLocation, dsIStreamException[] exception);

   public dsIInputStream getStopModeInputStream(int streamId, dsITargetData address, dsITargetData readIndex, dsITargetData writeIndex, long size, short page, long elementSize, boolean flag1, boolean flag2, dsIStreamException[] exception);

   public dsIOutputStream getOutputStream(int streamId, dsITargetData address, dsITargetData readIndex, dsITargetData writeIndex, long size, short page, long elementSize, boolean flag1, boolean flag2, int options, dsIRegisterInfo registerInfo, dsITargetData updateLocation, dsIStreamException[] exception);

   /**
    * Errors come back as a returned object, not as a throw. clearStreamUpdateLocations() is the
    * counterpart to this method.
    */
   public dsIStreamException addStreamUpdateLocation(dsITargetData location);

   public dsIStreamException clearStreamUpdateLocations();

   public dsIInputStream getGTIInputStream(long length, byte[] data, dsIStreamException[] exception);

   public boolean recommendStopModeStreams();
}
