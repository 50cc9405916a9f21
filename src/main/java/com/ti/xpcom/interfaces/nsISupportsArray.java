/*
 * Declares index lookup, removal and compaction over a collection of nsISupports elements; index
 * arguments are Java long while returned indexes are int.
 */
package com.ti.xpcom.interfaces;

public interface nsISupportsArray extends nsICollection {
  public final static String NS_ISUPPORTSARRAY_IID =
    "{791eafa0-b9e6-11d1-8031-006008159b5a}";


	public int getIndexOf(nsISupports elem);

	public int getIndexOfStartingAt(nsISupports elem, long startIndex);

	public int getLastIndexOf(nsISupports elem);

	public void deleteLastElement(nsISupports elem);

	public void deleteElementAt(long index);

	public void compact();

	public nsISupportsArray _clone();

}
