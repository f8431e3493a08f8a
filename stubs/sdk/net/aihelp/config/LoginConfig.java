/*
 * Stand-in for the AIHelp support SDK's LoginConfig (an AAR): the login as the builder was given it.
 */
package net.aihelp.config;

public final class LoginConfig {
    public final String userId;
    public final UserConfig userConfig;
    public final boolean enterpriseAuth;

    private LoginConfig(Builder builder) {
        userId = builder.userId;
        userConfig = builder.userConfig;
        enterpriseAuth = builder.enterpriseAuth;
    }

    public static final class Builder {
        private String userId;
        private UserConfig userConfig;
        private boolean enterpriseAuth;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserConfig(UserConfig userConfig) {
            this.userConfig = userConfig;
            return this;
        }

        public Builder setEnterpriseAuth(boolean enterpriseAuth) {
            this.enterpriseAuth = enterpriseAuth;
            return this;
        }

        public LoginConfig build() {
            return new LoginConfig(this);
        }
    }
}
