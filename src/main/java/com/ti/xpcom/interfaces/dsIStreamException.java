package com.ti.xpcom.interfaces;

/**
 * A stream error of the debug server. Its type code tells the kind of error and its explanation
 * describes it.
 */
public interface dsIStreamException extends nsISupports {
   public static final String DSISTREAMEXCEPTION_IID = "{3ae51ee0-8c95-4516-9dab-0112ea36bbf5}";

   public int getType();

   public String getExplanation();
}
