/*
 * Callback for d.b that logs each volume value it receives and, for MRAID campaigns, passes it to
 * the H5 end card view of the enclosing MBTempContainer.
 */
package com.mbridge.msdk.video.bt.module;

import com.mbridge.msdk.foundation.tools.y;
import com.mbridge.msdk.mbsignalcommon.mraid.d;

final class MBTempContainer$6 implements d.b {
   final MBTempContainer container;
   
   MBTempContainer$6(MBTempContainer container) {
      this.container = container;
   }
   
   @Override
   public final void a(double volume) {
      y.d(MBTempContainer.TAG, "volume is : " + volume);

      // Exceptions, including one from a null campaign, are logged here and never reach the
      // caller.
      try {
         // Forward the volume change to the H5 end card of MRAID ads
         if (this.container.campaign.isMraid() && this.container.endCard != null && this.container.endCard.getH5EndCardView() != null) {
            this.container.endCard.getH5EndCardView().volumeChange(volume);
         }
      } catch (Exception e) {
         y.d(MBTempContainer.TAG, e.getMessage());
      }
   }
}
