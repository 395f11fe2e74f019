/*
 * Holds one user bound to a master, with a flag for whether that user manages the master. Identity
 * is the userId alone, so lists and sets of users treat two records with the same id as the same
 * user, whatever their name, avatar or manager flag.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * A user bound to a master. Two users are equal when their user ids are equal.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String name;
    private String phone;
    private String avatar;
    // manager of the master
    private boolean manager;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    /**
     * Only userId is compared. Two users with null ids are equal, and subclasses with the same id
     * also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        return Objects.equals(userId, ((User) o).userId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0. Changing userId while the user sits in a
        // hash set leaves it unreachable there.
        return userId == null ? 0 : userId.hashCode();
    }
}
