/*
 * Holds the attributes of one chat room as plain String fields with getter and setter pairs and no
 * logic. Every value stays text, including mute, membersonly, maxusers and affiliations_count, so
 * callers must compare or parse the strings themselves. A null means the value was never set. The
 * snake_case spelling of affiliations_count carries through to its accessors, so a parser that
 * maps by property name looks for that exact spelling.
 */
package com.example.shulu.app.appointment.bean;

public class ResultChatRoomBean {

    private String id;
    private String name;
    private String description;
    private String allowinvites;
    private String membersonly;
    private String mute;
    private String owner;
    private String created;
    private String custom;
    /**
     * These are held as String like every other field, so any arithmetic on them needs a parse
     * that handles null or non-digit text.
     */
    private String maxusers;
    private String affiliations_count;
    /**
     * isInGroup is also a String and is read through getIsInGroup, not through a boolean
     * is-accessor.
     */
    private String isInGroup;


    public String getAffiliations_count() {
        return affiliations_count;
    }

    public void setAffiliations_count(String affiliations_count) {
        this.affiliations_count = affiliations_count;
    }

    public String getAllowinvites() {
        return allowinvites;
    }

    public void setAllowinvites(String allowinvites) {
        this.allowinvites = allowinvites;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(String maxusers) {
        this.maxusers = maxusers;
    }

    public String getMembersonly() {
        return membersonly;
    }

    public void setMembersonly(String membersonly) {
        this.membersonly = membersonly;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }
}
