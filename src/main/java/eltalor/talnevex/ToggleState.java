package eltalor.talnevex;

public class ToggleState {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ToggleState.enabled = enabled;
    }
}
