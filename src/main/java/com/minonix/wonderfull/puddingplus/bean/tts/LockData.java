/*
 * Serializable holder of the robot's anti-addiction locks as a list of ListBean entries; the list
 * is null until set. Each entry only stores what was set: nothing here decides whether a lock is
 * active or counts down its time. Callers read lock_status and lock_time themselves.
 */
package com.minonix.wonderfull.puddingplus.bean.tts;

import java.io.Serializable;
import java.util.List;

/**
 * The anti-addiction locks of the robot (action wallow/list).
 */
public class LockData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One lock: the mode it is named after ("休息", "吃饭", "睡觉", "刷牙", "出门", "喝水"), its code,
     * the sentence the robot says, the lock time in minutes, and lock_status 1 while it is locked.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Identifies this lock entry. It is separate from mode_type, which is the code of its
         * mode.
         */
        private int id;
        private String mode;
        private int mode_type;
        private String content;
        private String icon;
        /**
         * Minutes, for example 30 for a half-hour lock; it reads 0 when never set.
         */
        private int lock_time;
        /**
         * Uses the same rule as the lock_status of StateListData, where 1 means locked; an unset
         * value reads 0.
         */
        private int lock_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public int getMode_type() {
            return mode_type;
        }

        public void setMode_type(int mode_type) {
            this.mode_type = mode_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getLock_time() {
            return lock_time;
        }

        public void setLock_time(int lock_time) {
            this.lock_time = lock_time;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }
    }
}
