// Stand-in for the ad SDK's load request: it carries nothing, as no ad service is reached.
package unnamed;

public class AdLoadRequest {
    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
