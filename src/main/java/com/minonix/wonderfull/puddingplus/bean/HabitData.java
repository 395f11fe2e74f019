/*
 * Models a habit sentence with its collection time and defines how habits sort and compare.
 * setCollection writes a timestamp or 0 into coll, and isCollection reads it back. compareTo
 * orders by that value, so sorting shows the latest collected first. equals and hashCode look only
 * at id and content.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * A habit sentence the robot can say; from custom/list and stored in the HABIT table (greenDAO
 * entity of HabitDataDao). coll is the time it was collected in milliseconds, 0 or null when it
 * is not collected. Sorting puts collected habits first, the most recently collected on top, and
 * keeps the order of the rest.
 */
public class HabitData implements Serializable, Comparable<HabitData> {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String mcid;
    /**
     * A boxed Long, so a row without a value can hold null; isCollection treats null, 0 and
     * negatives as not collected.
     */
    private Long coll;
    private String content;

    public HabitData() {
    }

    public HabitData(Long id, String mcid, Long coll, String content) {
        this.id = id;
        this.mcid = mcid;
        this.coll = coll;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public Long getColl() {
        return coll;
    }

    public void setColl(Long coll) {
        this.coll = coll;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCollection() {
        return coll != null && coll > 0;
    }

    /**
     * Collecting stamps the current time, so the habit collected last sorts first.
     */
    public void setCollection(boolean collection) {
        coll = collection ? System.currentTimeMillis() : 0L;
    }

    @Override
    public int compareTo(HabitData other) {
        // Uncollected habits map to 0. For example, coll 2000 against coll 1000 gives
        // Long.compare(1000, 2000) = -1, so the 2000 one comes first; two uncollected habits
        // compare as 0.
        long mine = isCollection() ? coll : 0L;
        long theirs = other.isCollection() ? other.coll : 0L;
        return Long.compare(theirs, mine);
    }

    /**
     * Two habits are the same when id and content match, so a habit read again from the cache or
     * the server equals the one shown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HabitData)) {
            return false;
        }
        HabitData that = (HabitData) o;
        // mcid and coll are left out, so collecting or uncollecting a habit changes neither its
        // equality nor its hash.
        return (id == null ? that.id == null : id.equals(that.id))
                && (content == null ? that.content == null : content.equals(that.content));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal habits always hash alike.
        int result = id != null ? id.hashCode() : 0;
        return 31 * result + (content != null ? content.hashCode() : 0);
    }
}
