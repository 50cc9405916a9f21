/*
 * A property that also holds child properties, so groups can nest.
 */
package com.ti.xpcom.interfaces;

public interface dsIGroup extends dsIProperty {
   public static final String DSIGROUP_IID = "{f8e9c111-0a8b-44a3-9869-0befad087f22}";

   public dsIProperties getChildren();
}
