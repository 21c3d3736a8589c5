package com.zenderix.ledscrollerpro.model;

/**
 * Plain name and text pair. Both fields start null and accept null.
 */
public final class LedTextItem {
    private String name;
    private String text;

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }
}
