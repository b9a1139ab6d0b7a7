// Stand-in for the Mintegral (MBridge) SDK container (not served here): only the fields its volume listener reads.
package com.mbridge.msdk.video.bt.module;

public class MBTempContainer {

    static String TAG = "MBTempContainer";

    CampaignInfo campaign;

    EndCardHolder endCard;

    /** What campaign holds: whether the current ad is an MRAID ad. */
    static class CampaignInfo {

        private boolean mraid;

        boolean isMraid() {
            return mraid;
        }
    }

    /** What endCard holds: the H5 end card, if any. */
    static class EndCardHolder {

        private H5EndCardView h5EndCardView;

        H5EndCardView getH5EndCardView() {
            return h5EndCardView;
        }
    }

    /** The H5 end card that receives volume changes; ignores them. */
    static class H5EndCardView {

        void volumeChange(double volume) {
        }
    }
}
