package com.zenderix.ledscrollerpro.model;

/**
 * Plain row id and text pair. Both fields start null and accept null.
 */
public final class LedTextItem {
    private String id;
    private String text;

    public final String getId() {
        return this.id;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }
}
