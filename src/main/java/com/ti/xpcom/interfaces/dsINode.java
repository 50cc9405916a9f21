/*
 * A property holding child properties, shaped exactly like dsIGroup.
 */
package com.ti.xpcom.interfaces;

public interface dsINode extends dsIProperty {
   public static final String DSINODE_IID = "{bd2faf2a-481e-4189-95d0-477be52c878f}";

   public dsIProperties getChildren();
}
