// Stands in for the SDK backend's push path user-center/v1/user/firebase/notice: it takes a device's FCM token
// (firebase_token, with the session token, empty before a login) and refuses a request without one;
// SdkServer.requests() keeps each report.
package server;

public class PanelBackend {
    static void install(SdkServer server) {
        server.handle("user-center/v1/user/firebase/notice", true, request -> {
            if (request.params.getOrDefault("firebase_token", "").isEmpty()) {
                throw new SdkServer.Failure(1, "firebase_token is required");
            }
            return null;
        });
    }
}
