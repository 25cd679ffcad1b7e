/*
 * Plain holder for one selectable language entry, with a getter and setter for each field and no
 * parsing or validation of its own.
 */
package com.elbetix.domain;

public class LanguageBean {

    private int id;
    private String languageName;
    private String displayText;
    /**
     * displayOrder is kept as a String, so comparing two values as text would put "10" before "9".
     * Convert it to a number before ordering by it.
     */
    private String displayOrder;
    private int status;
    private boolean text_bg;

    public String getDisplayOrder() {
        return this.displayOrder;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public int getId() {
        return this.id;
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isText_bg() {
        return this.text_bg;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText_bg(boolean text_bg) {
        this.text_bg = text_bg;
    }
}
