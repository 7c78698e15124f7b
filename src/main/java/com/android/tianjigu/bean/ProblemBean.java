/*
 * Carries one question entry as title, brief and full content strings, each exposed by a getter
 * and never set inside the class.
 */
package com.android.tianjigu.bean;

/*常见问题*/
public class ProblemBean {

    private String question_content;
    private String question_title;
    private String brief;

    public String getQuestion_content() {
        return question_content;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public String getBrief() {
        return brief;
    }
}
