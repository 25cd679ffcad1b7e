/*
 * Holds a board record: a title image, a category id, name and image, a list of BoardPerson
 * entries and a Drawable. Its static jsonToBoard reads a JSON object string but builds and returns
 * a Board, filling it through Board's setters. Each person element is handed to
 * BoardPerson.jsonToBoardPerson.
 */
package com.elbetix.domain;

import android.graphics.drawable.Drawable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RedBoard {
    private String titleImage;

    private int category;

    private String category_name;

    private String category_img;

    private List<BoardPerson> persons;

    /**
     * Public, and not set by the parsing code here; callers assign it.
     */
    public Drawable bm;

    public static Board jsonToBoard(String json) {
        Board result = null;
        // Null input gives null; any other input gives a Board, which is returned even if parsing
        // fails partway.
        if (json != null)
        {
            result = new Board();
            try {
                // A missing or non-numeric category makes parseInt throw NumberFormatException
                // below, which the JSONException catch does not take.
                JSONObject resultJson = NBSJSONObjectInstrumentation.init(json);
                //标题图片
                result.setTitleImage(resultJson.optString("titleimage"));

                //分类ID
                result.setCategory(Integer.parseInt(resultJson.optString("category")));

                //分类名称
                result.setCategory_name(resultJson.optString("category_name"));

                result.setCategory_img(resultJson.optString("category_image"));

                // When persons is absent, setPersons is not called, so the Board keeps whatever
                // list it started with.
                JSONArray persons = resultJson.optJSONArray("persons");
                if (persons != null) {
                    List<BoardPerson> boardPersons = new ArrayList<BoardPerson>();
                    for (int i = 0; i < persons.length(); i++) {
                        Object object = persons.opt(i);

                        // BoardPerson.jsonToBoardPerson takes a string, so each element is turned
                        // back into JSON text: objects go through the instrumentation toString,
                        // and anything else through its own toString.
                        String jsonString = "";
                        if(object instanceof JSONObject)
                        {
                            jsonString = NBSJSONObjectInstrumentation.toString((JSONObject) object);
                        }
                        else
                        {
                            jsonString = object.toString();
                        }
                        BoardPerson boardPerson = BoardPerson.jsonToBoardPerson(jsonString);
                        // Elements that the person parser rejects with null are dropped, so the
                        // list can be shorter than the array.
                        if (boardPerson != null) {
                            boardPersons.add(boardPerson);
                        }
                    }
                    result.setPersons(boardPersons);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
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

    public List<BoardPerson> getPersons() {
        return persons;
    }

    public String getTitleImage() {
        return titleImage;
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

    public void setPersons(List<BoardPerson> persons) {
        this.persons = persons;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }
}
