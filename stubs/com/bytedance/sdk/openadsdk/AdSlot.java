// Stand-in for the ByteDance/Pangle ad SDK (not served): an ad request. The stand-in never serves an ad,
// so the slot's settings are accepted and not kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /**
         * Keeps none of the settings given to the builder; the real AdSlot carries them to the
         * request.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
