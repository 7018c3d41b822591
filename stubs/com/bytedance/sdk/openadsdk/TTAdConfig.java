// Stand-in for the ByteDance/Pangle ad SDK (not served): the SDK configuration. The stand-in accepts the
// settings and does not keep them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        /**
         * Keeps none of the builder's settings, while the real TTAdConfig holds them for init.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
