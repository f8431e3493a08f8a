/*
 * Stand-in for the AIHelp support SDK's ApiConfig (an AAR): which support entrance to open, and its welcome text.
 */
package net.aihelp.config;

public final class ApiConfig {
    public final String entranceId;
    public final String welcomeMessage;

    private ApiConfig(Builder builder) {
        entranceId = builder.entranceId;
        welcomeMessage = builder.welcomeMessage;
    }

    public static final class Builder {
        private String entranceId;
        private String welcomeMessage;

        public Builder setEntranceId(String entranceId) {
            this.entranceId = entranceId;
            return this;
        }

        public Builder setWelcomeMessage(String welcomeMessage) {
            this.welcomeMessage = welcomeMessage;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
