package com.ti.xpcom.interfaces;

public interface dsITarget extends dsIDebuggable {
   public static final String DSITARGET_IID = "{17058871-2fba-46eb-a7aa-8e95031c90d0}";

   public String getName();

   public String getPathName();

   public String getTargetType();

   /**
    * Group membership uses int ids. addToGroup and removeFromGroup change what memberOfGroup
    * reports.
    */
   public boolean memberOfGroup(int groupId);

   public void addToGroup(int groupId);

   public void removeFromGroup(int groupId);

   public dsIPinConnect getPinConnect();

   public dsIPortConnect getPortConnect();

   public dsILegacyDisassembler getDisassembler();

   public dsIDisAsmManager createDisAsmManager();

   public dsIGelFiles getGelFiles();

   public dsITarget getParent();
}
