/*
 * One disassembled line: its address and text, an index into the owning result's source file
 * names, a line number, a memory hit code, error details and labels.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmSourceLine extends nsISupports {
  final static String DSIDISASMSOURCELINE_IID =
    "{4b6c7029-c53b-44f7-8444-4118e7a40209}";

  long getAddress();

  String getText();

  int getSourceFileIndex();

  int getSoureceFileLineNumber();

  int getMemoryHitTypeCode();

  int getError();

  String getErrorString();

  dsIDisAsmLabelList getLabelList();
}
