package com.ti.xpcom.interfaces;

/**
 * A call stack: the current one of a target, or one built for a request or found by a stack
 * analysis.
 */
public interface dsICallStack extends nsISupports {
   public static final String DSICALLSTACK_IID = "{f38bf654-bad9-48a9-9370-2ea0e83d27f8}";

   /**
    * Number of frames.
    */
   public int getCount();

   /**
    * One printable line for the frame at pLevel, 0 being the innermost frame.
    */
   public String getFrameText(int pLevel);

   /**
    * Empty when the stack was built, else why it could not be.
    */
   public String getErrorMessage();
}
