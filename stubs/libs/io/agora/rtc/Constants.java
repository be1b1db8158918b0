// Stand-in for Agora RTC's Constants (io.agora.rtc): the values the app passes to the engine.
package io.agora.rtc;

public final class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;

    private Constants() {
    }
}
