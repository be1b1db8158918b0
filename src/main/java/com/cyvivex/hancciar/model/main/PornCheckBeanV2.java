/*
 * Implements Serializable together with its nested period class, so a whole check config, periods
 * included, can pass through Java serialization. The nested class must stay Serializable, and the
 * list filled in must be a serializable implementation, or serializing the outer bean fails.
 */
package com.cyvivex.hancciar.model.main;

import java.io.Serializable;
import java.util.List;

/**
 * Screenshot check of a call: on/off, interval and the periods to check.
 */
public class PornCheckBeanV2 implements Serializable {
    private int is_open;
    private int interval;
    private int check_from_user;
    private List<PornCheckV2> periodArray;

    public int getIs_open() {
        return is_open;
    }

    public int getInterval() {
        return interval;
    }

    public int getCheck_from_user() {
        return check_from_user;
    }

    public List<PornCheckV2> getPeriodArray() {
        return periodArray;
    }

    /**
     * Each period is a pair of longs, start and end, read-only once filled.
     */
    public static class PornCheckV2 implements Serializable {
        private long start;
        private long end;

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }
    }
}
