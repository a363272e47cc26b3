/*
 * Maps a train chat group record, read through Gson as the SerializedName annotation shows, into
 * fields for membership, limits, flags, owner and train details. It also holds a nested list of
 * AffiliationsBean member and owner pairs. Fields are plain and mutable, and no accessor validates
 * or derives anything.
 */
package com.example.shulu.app.matching.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainChatGroupBean {

    /**
     * A separate stored count that nothing here computes from affiliations, so it is not kept
     * equal to affiliations.size().
     */
    private int affiliations_count;
    private boolean allowinvites;
    private long created;
    private String custom;
    private String description;
    private String id;
    /**
     * An int rather than a boolean, unlike allowinvites and membersonly, so callers compare it
     * with a number.
     */
    private int isInGroup;
    private int maxusers;
    private boolean membersonly;
    private String name;
    private String owner;
    // "public" is a Java keyword, so the JSON key is mapped onto publicX
    @SerializedName("public")
    private boolean publicX;
    /**
     * trainTime and trainno sit beside their accessors in the middle of the class. Gson maps by
     * field name, so their place in the class does not change deserialization.
     */
    private long trainTime;

    public long getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(long trainTime) {
        this.trainTime = trainTime;
    }

    public String getTrainno() {
        return trainno;
    }

    public void setTrainno(String trainno) {
        this.trainno = trainno;
    }

    /**
     * Declared after the accessors that use it, which Java allows.
     */
    private String trainno;
    /**
     * Null until set. Each element is an AffiliationsBean.
     */
    private List<AffiliationsBean> affiliations;

    public List<AffiliationsBean> getAffiliations() {
        return affiliations;
    }

    public int getAffiliations_count() {
        return affiliations_count;
    }

    public long getCreated() {
        return created;
    }

    public String getCustom() {
        return custom;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getIsInGroup() {
        return isInGroup;
    }

    public int getMaxusers() {
        return maxusers;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isAllowinvites() {
        return allowinvites;
    }

    public boolean isMembersonly() {
        return membersonly;
    }

    /**
     * Reads the field filled from the JSON key public. The accessor keeps the X suffix of the
     * field name.
     */
    public boolean isPublicX() {
        return publicX;
    }

    public void setAffiliations(List<AffiliationsBean> affiliations) {
        this.affiliations = affiliations;
    }

    public void setAffiliations_count(int affiliations_count) {
        this.affiliations_count = affiliations_count;
    }

    public void setAllowinvites(boolean allowinvites) {
        this.allowinvites = allowinvites;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInGroup(int isInGroup) {
        this.isInGroup = isInGroup;
    }

    public void setMaxusers(int maxusers) {
        this.maxusers = maxusers;
    }

    public void setMembersonly(boolean membersonly) {
        this.membersonly = membersonly;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPublicX(boolean publicX) {
        this.publicX = publicX;
    }

    /**
     * Static, so it can be built without an enclosing TrainChatGroupBean instance. Each element
     * pairs a member string with an owner string.
     */
    public static class AffiliationsBean {

        private String member;
        private String owner;

        public String getMember() {
            return member;
        }

        public String getOwner() {
            return owner;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }


    }
}
