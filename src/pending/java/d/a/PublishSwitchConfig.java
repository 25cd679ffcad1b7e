package d.a;

/** Which engine publishes: 2 for Agora, any other value for Zego. */
public final class PublishSwitchConfig {
    public static final int DEFAULT_PUBLISH_TYPE = 1;
    public static int CURRENT_PUBLISH_TYPE = DEFAULT_PUBLISH_TYPE;

    private PublishSwitchConfig() {
    }
}
