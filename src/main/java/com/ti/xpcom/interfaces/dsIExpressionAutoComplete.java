/*
 * Completion candidates: size counts them, and each index yields a selection and its replacement
 * text.
 */
package com.ti.xpcom.interfaces;

public interface dsIExpressionAutoComplete extends nsISupports {
   public static final String DSIEXPRESSIONAUTOCOMPLETE_IID = "{88feebc4-b87c-4b97-acc3-f016fe4976e6}";

   public long size();

   public String getSelection(int index);

   public String getReplacedText(int index);
}
