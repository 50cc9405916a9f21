/*
 * Decides whether the user may perform an access of a given type or reach a given location, and
 * signals when the allowed accesses change. It also registers views by name and brackets refreshes
 * with beginRefresh and endRefresh.
 */
package com.ti.xpcom.interfaces;

public interface dsIRefreshControl extends nsISupports {
   public static final String DSIREFRESHCONTROL_IID = "{59bc7eec-3db4-42a5-a5bd-6a1b8d48b043}";
   public static final int ACCESS_TYPE_MEMORY_READ = 0;
   public static final int ACCESS_TYPE_MEMORY_WRITE = 1;
   public static final int ACCESS_TYPE_REGISTER_READ = 2;
   public static final int ACCESS_TYPE_REGISTER_WRITE = 3;
   public static final int ACCESS_TYPE_EXPRESSION_EVALUATION = 4;
   public static final int ACCESS_TYPE_LOCAL_LOOKUP = 5;
   public static final int ACCESS_TYPE_PHYSICAL_MEMORY_READ = 6;
   public static final int ACCESS_TYPE_PHYSICAL_MEMORY_WRITE = 7;
   /**
    * Equals the highest type, 7, so looping from 0 to ACCESS_TYPE_LAST inclusive visits all eight
    * types.
    */
   public static final int ACCESS_TYPE_LAST = 7;

   public boolean allowUserToPerform(int accessType);

   public dsISimpleEvent onAllowedUserAccessesChanged();

   public dsIRefreshableView registerViewForRefresh(String viewName);

   public int beginRefresh();

   public int endRefresh();

   public boolean allowUserToAccessLocation(boolean write, dsITargetLocation location);
}
