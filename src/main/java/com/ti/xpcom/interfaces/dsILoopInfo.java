/*
 * Describes one loop by its source start and end, and by a counted set of address ranges read by
 * index through the start and end accessors. It also holds a counted list of nested loops that are
 * again dsILoopInfo, so loops form a tree.
 */
package com.ti.xpcom.interfaces;

public interface dsILoopInfo extends nsISupports {
   public static final String DSILOOPINFO_IID = "{865935ff-adae-4bfc-b699-8b61fccde5a9}";

   public String getLoopName();

   public dsISourceFileName getStartSourceFileName();

   public dsISourceFileName getEndSourceFileName();

   public String getStartFileName();

   public String getEndFileName();

   public int getStartLine();

   public int getEndLine();

   public int getNumNestedLoops();

   public int getNumRanges();

   public int getRangeStartAddress(int index);

   public int getRangeEndAddress(int index);

   public dsILoopInfo getNestedLoop(int index);
}
