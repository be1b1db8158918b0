package com.cyvivex.hancciar.agora;

/**
 * What the worker thread's engine is in: the channel joined last, null when none.
 */
public class EngineConfig {
    public volatile String mChannel;
}
