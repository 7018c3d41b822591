/*
 * Event payload made of an integer tag, an optional position and two untyped objects. Each
 * constructor fills a chosen subset of these, and only position can change afterwards.
 */
package com.ixtalio.traight.scale.entity.event;

public class EventBusBean {
    /**
     * Receivers branch on this value, so each kind of event needs its own distinct tag.
     */
    private int tag;//跟EventTagConfig配合使用
    private int position;
    /**
     * Stored as Object, so a receiver must know from the tag which type to cast to.
     */
    private Object object1;
    private Object object2;
    public EventBusBean(int tag) {
        this.tag = tag;
    }
    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public EventBusBean(int tag, int position, Object object1) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
    }
    public EventBusBean(int tag, int position, Object object1, Object object2) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
        this.object2 = object2;
    }
    public EventBusBean(int tag, int position) {
        this.tag = tag;
        this.position = position;
    }
    /**
     * Position stays 0 here, which a receiver cannot tell apart from an explicit position of 0.
     */
    public EventBusBean(int tag, Object object1) {
        this.tag = tag;
        this.object1 = object1;
    }
    public EventBusBean(int tag, Object object1, Object object2) {
        this.tag = tag;
        this.object1 = object1;
        this.object2 = object2;
    }
}
