/*
 * Flat row model for the lesson detail list that mirrors the fields of CourseDetailData and adds
 * type and nameType, so one class can serve every row kind. A row fills only the fields its kind
 * needs, and the rest stay null or 0. Unlike the data classes it mirrors, it does not implement
 * Serializable.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One row of the lesson detail list. type: 0 header, 1 part title (nameType 1 word, 2 sentence,
 * 3 listen), 2 words, 3 sentences, 4 stories, 5 divider, 6 spacer.
 */
public class CourseDetailViewBean {
    /**
     * Row kind from 0 to 6; an unset bean reads 0, which is the header kind.
     */
    private int type;
    private String name;
    /**
     * Only meaningful on part title rows (type 1); for example, the sentence part title uses 2.
     */
    private int nameType;
    private String description;
    private String img;
    private int star;
    /**
     * A plain field; the star_total name mapping is on CourseDetailData, and this class has no
     * such annotation.
     */
    private int starTotal;
    private CourseDetailItem word;
    private CourseDetailItem sentence;
    private CourseDetailItem listen;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    public CourseDetailItem getWord() {
        return word;
    }

    public void setWord(CourseDetailItem word) {
        this.word = word;
    }

    public CourseDetailItem getSentence() {
        return sentence;
    }

    public void setSentence(CourseDetailItem sentence) {
        this.sentence = sentence;
    }

    public CourseDetailItem getListen() {
        return listen;
    }

    public void setListen(CourseDetailItem listen) {
        this.listen = listen;
    }
}
