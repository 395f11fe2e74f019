/*
 * Update info for the master device, split into a force part and an unforce part, each holding a
 * Pudding with a list of strings. Force and UnForce have the same shape, so callers tell forced
 * updates from optional ones only by which getter returns data.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:篮子更新bean
 */
public class MasterUpdateData implements Serializable {

    private static final long serialVersionUID = 1L;
    private Force force;
    /**
     * Gson binds this field to the JSON key unforce.
     */
    @SerializedName("unforce")
    private UnForce unForce;

    public Force getForce() {
        return force;
    }

    public void setForce(Force force) {
        this.force = force;
    }

    public UnForce getUnForce() {
        return unForce;
    }

    public void setUnForce(UnForce unForce) {
        this.unForce = unForce;
    }


    public static class UnForce implements Serializable {
        private static final long serialVersionUID = 1L;
        private Pudding pudding;

        public Pudding getPudding() {
            return pudding;
        }

        public void setPudding(Pudding pudding) {
            this.pudding = pudding;
        }
    }

    public static class Force implements Serializable {
        private static final long serialVersionUID = 1L;
        private Pudding pudding;

        public Pudding getPudding() {
            return pudding;
        }

        public void setPudding(Pudding pudding) {
            this.pudding = pudding;
        }

    }

    public static class Pudding implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The JSON key pudding1s.android contains a dot and cannot be a Java name, so the
         * annotation maps it onto updateProduction.
         */
        @SerializedName("pudding1s.android")
        private List<String> updateProduction;

        public List<String> getUpdateProduction() {
            return updateProduction;
        }

        public void setUpdateProduction(List<String> updateProduction) {
            this.updateProduction = updateProduction;
        }
    }


}
