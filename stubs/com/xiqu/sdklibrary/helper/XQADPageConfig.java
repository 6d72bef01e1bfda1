/* Stand-in for the xiqu ad-wall SDK's page settings; only the user ID is used by the stand-in. */
package com.xiqu.sdklibrary.helper;

public class XQADPageConfig {
    final String userId;

    private XQADPageConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final String userId;

        public Builder(String userId) {
            this.userId = userId;
        }

        /**
         * This stub drops each page setting, which the SDK's builder keeps for its page.
         */
        public Builder pageType(int pageType) {
            return this;
        }

        public Builder actionBarBgColor(String color) {
            return this;
        }

        public Builder actionBarTitle(String title) {
            return this;
        }

        public Builder actionBarTitleColor(String color) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            return this;
        }

        public XQADPageConfig build() {
            return new XQADPageConfig(userId);
        }
    }
}
