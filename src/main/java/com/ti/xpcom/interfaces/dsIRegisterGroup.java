/*
 * A register group element that inherits getName and adds its own interface id.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterGroup extends dsIRegisterGroupElement {
   public static final String DSIREGISTERGROUP_IID = "{bd5070f6-25c9-4f5a-92a2-7ab3d4083de0}";
}
