// Stand-in for Agora RTC's EglBase (io.agora.rtc.gl): only its shared-context type is used.
package io.agora.rtc.gl;

public abstract class EglBase {

    public interface Context {
    }
}
