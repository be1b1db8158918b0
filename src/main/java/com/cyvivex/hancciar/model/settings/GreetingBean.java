/*
 * Holds the user's greetings; each ListBean is server data plus one local flag.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

public class GreetingBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One greeting (a text, or a voice clip of dur seconds); status 0 while under review.
     */
    public static class ListBean {
        private int id;
        private String title;
        private int status;
        private int dur;
        /**
         * Local UI state rather than server data: starts false and changes only through
         * setPlaying, so a list can mark which entry's clip is playing and redraw it.
         */
        private boolean playing;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public int getDur() {
            return dur;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
