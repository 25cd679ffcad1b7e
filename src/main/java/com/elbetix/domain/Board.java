/*
 * Turns a board JSON string into a Board holding category data, display settings and a list of
 * BoardPerson entries. jsonToBoard reads the top-level keys and sets text_bg from the caller's
 * memberListLayout rather than from the JSON. It passes each element of the persons array,
 * serialized back to text, to BoardPerson.jsonToBoardPerson. The remaining members are plain
 * accessors, and gender and title_bg are filled only by callers, not by the parser.
 */
package com.elbetix.domain;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Board implements Serializable {

    private String titleImage;
    private int category;
    private int subcategory;
    private String category_name;
    private int style_type;
    private boolean text_bg;
    private String category_img;
    private List<BoardPerson> persons;

    /**
     * Not read by jsonToBoard, so it stays 0 unless setGender is called.
     */
    private int gender;

    /**
     * Public and assigned directly by callers; jsonToBoard leaves it null.
     */
    public Bitmap title_bg;

    /**
     * Returns null only when json is null. Otherwise the Board is created before parsing, so
     * malformed JSON yields a non-null Board with default fields once the JSONException is logged.
     * Missing keys come back from optString as empty strings and from optInt as 0.
     */
    public static Board jsonToBoard(String json, int memberListLayout) {
        Board board = null;
        if ((json != null)) {
            board = new Board();
            try {
                JSONObject jso = new JSONObject(json);
                board.setTitleImage(jso.optString("titleimage"));
                board.setCategory(jso.optInt("category"));
                board.setSubcategory(jso.optInt("subcategory"));
                board.setCategory_name(jso.optString("category_name"));
                board.setStyle_type(jso.optInt("style_type"));

                // The layout flag maps to text_bg: 0 gives true, and any other value, such as 1 or
                // -1, gives false.
                if (memberListLayout == 0) {
                    board.setText_bg(true);
                } else {
                    board.setText_bg(false);
                }

                board.setCategory_img(jso.optString("category_image"));

                JSONArray persons = jso.optJSONArray("persons");
                // When the persons key is absent or not an array, persons stays null rather than
                // becoming an empty list.
                if (persons != null) {
                    List<BoardPerson> personList = new ArrayList<BoardPerson>();
                    int length = persons.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = persons.optJSONObject(i);

                        // Each element is serialized back to text so the per-person parser can be
                        // reused. Entries it returns as null are dropped, so the list may be
                        // shorter than the array.
                        BoardPerson p = BoardPerson
                                .jsonToBoardPerson(obj.toString());
                        if (p != null) {
                            personList.add(p);
                        }
                    }
                    board.setPersons(personList);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return board;
    }

    public int getCategory() {
        return category;
    }

    public String getCategory_img() {
        return category_img;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getGender() {
        return gender;
    }

    public List<BoardPerson> getPersons() {
        return persons;
    }

    public int getStyle_type() {
        return style_type;
    }

    public int getSubcategory() {
        return subcategory;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public boolean isText_bg() {
        return text_bg;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPersons(List<BoardPerson> persons) {
        this.persons = persons;
    }

    public void setStyle_type(int style_type) {
        this.style_type = style_type;
    }

    public void setSubcategory(int subcategory) {
        this.subcategory = subcategory;
    }

    public void setText_bg(boolean text_bg) {
        this.text_bg = text_bg;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

}
