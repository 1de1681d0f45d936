/*
 * Holds one question and its answer under an id, as plain Strings that stay null until set.
 */
package com.pelriria.model;

public class FaqModel {
    private String Id;
    private String Ques;
    private String Ans;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getQues() {
        return Ques;
    }

    public void setQues(String ques) {
        Ques = ques;
    }

    public String getAns() {
        return Ans;
    }

    public void setAns(String ans) {
        Ans = ans;
    }
}
