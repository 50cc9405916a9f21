/*
 * Gives the labels as one text, or counted and fetched one at a time by index.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmLabelList extends nsISupports {
  final static String DSIDISASMLABELLIST_IID =
    "{f424cb07-4edb-4a10-a3be-608a551c99fb}";

  String getText();

  int getCount();

  String getLabel(int pIndex);
}
