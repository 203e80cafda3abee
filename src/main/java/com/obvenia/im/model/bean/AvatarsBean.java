/*
 * Pairs a decs string with a list of Avatar entries that each hold one address, and gives both
 * levels a readable toString.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class AvatarsBean {

    private String decs;
    private List<Avatar> avatars;

    /**
     * A non-static inner class, so each Avatar keeps a reference to its enclosing AvatarsBean and
     * must be created as outer.new Avatar(address).
     */
    public class Avatar{
        private String address;

        public Avatar(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            return "Avatar{" +
                    "address='" + address + '\'' +
                    '}';
        }
    }

    /**
     * Leaves decs and avatars null.
     */
    public AvatarsBean() {

    }

    public List<Avatar> getAvatars() {
        return avatars;
    }

    public String getDecs() {
        return decs;
    }

    public void setAvatars(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    public void setDecs(String decs) {
        this.decs = decs;
    }

    @Override
    public String toString() {
        // The list part comes from List.toString, which calls Avatar.toString on each element, or
        // prints null when no list was set.
        return "AvatarsBean{" +
                "decs='" + decs + '\'' +
                ", avatars=" + avatars +
                '}';
    }

    public AvatarsBean(String decs, List<Avatar> avatars) {
        this.decs = decs;
        this.avatars = avatars;
    }
}
