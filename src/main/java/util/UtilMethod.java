package util;

public class UtilMethod {

    /**
     * Whether an event is running, during which a finished sale countdown starts no new round.
     * Nothing in the game sets one up, so the countdown restarts as soon as it runs out.
     */
    public static boolean isEvent() {
        return false;
    }
}
