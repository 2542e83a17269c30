/*
 * Describes one entry of a form built at run time: the int type picks one of seven kinds, and the
 * data, imageView, text and answer strings carry the entry's content and reply.
 */
package com.jalsazo.dvaracattlehealth.models;

public class DynamicFormModel {
    public String data;
    public String imageView;
    public String text;
    /**
     * Meant to hold one of the constants below (0 to 6), but nothing here enforces that; a new
     * object starts at 0, which is TEXT_TYPE.
     */
    public int type;
    public static final int TEXT_TYPE = 0, IMAGE_TYPE = 1,YOUTUBE_TYPE =2 ,
            EDIT_TYPE = 3,BUTTON_TYPE =4,
            SPINNER_TYPE =5,CAMERA_TYPE = 6;



    /**
     * Starts null and is filled only through the field or setAnswer.
     */
    public String answer;

    public String getAnswer() {
        return answer;
    }

    public String getData() {
        return data;
    }

    public String getImageView() {
        return imageView;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setImageView(String imageView) {
        this.imageView = imageView;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
